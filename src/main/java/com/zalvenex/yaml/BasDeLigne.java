/*
 * Holds a type string, a Fil, a Plomb, a list of Empile objects and a list of location strings,
 * each null until its setter runs. The getters hand back the stored references themselves, so
 * edits to a returned list change this object.
 */
package com.zalvenex.yaml;

import java.util.List;

public class BasDeLigne extends YamlObject {

	private static final long serialVersionUID = -1821277325122845624L;
	
	private String type = null;
	private Fil fil = null;
	private List<Empile> empiles = null;
	/**
	 * Kept apart from empiles; no code here ties the two lists' sizes or orders together.
	 */
	private List<String> emplacementEmpiles = null;
	private Plomb plomb = null;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<Empile> getEmpiles() {
		return empiles;
	}
	public void setEmpiles(List<Empile> empiles) {
		this.empiles = empiles;
	}
	public Plomb getPlomb() {
		return plomb;
	}
	public void setPlomb(Plomb plomb) {
		this.plomb = plomb;
	}
	public Fil getFil() {
		return fil;
	}
	public void setFil(Fil fil) {
		this.fil = fil;
	}
	public List<String> getEmplacementEmpiles() {
		return emplacementEmpiles;
	}
	public void setEmplacementEmpiles(List<String> emplacementEmpiles) {
		this.emplacementEmpiles = emplacementEmpiles;
	}

}
