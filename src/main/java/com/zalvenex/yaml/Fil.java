/*
 * Value holder kept in the YAML store: three strings that start null and two floats that start at
 * zero, stored and returned exactly as set with no checking.
 */
package com.zalvenex.yaml;

public class Fil extends YamlObject {

	/**
	 * Fixed Java serialization id of the class.
	 */
	private static final long serialVersionUID = -4580784018632519883L;
	
	private String marque = null;
	private String modele = null;
	private String type = null;
	private float diametre;
	private float poidMaxi;
	
	public String getMarque() {
		return marque;
	}
	public void setMarque(String marque) {
		this.marque = marque;
	}
	public String getModele() {
		return modele;
	}
	public void setModele(String modele) {
		this.modele = modele;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public float getDiametre() {
		return diametre;
	}
	public void setDiametre(float diametre) {
		this.diametre = diametre;
	}
	public float getPoidMaxi() {
		return poidMaxi;
	}
	public void setPoidMaxi(float poidMaxi) {
		this.poidMaxi = poidMaxi;
	}

}
