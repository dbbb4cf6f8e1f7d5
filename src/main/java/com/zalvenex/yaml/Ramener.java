/*
 * Records the retrieval of a Lancer: the cast, a time and two free-text states, each null until
 * set. The field EtatDeAppat is a plain String even though it shares its name with a class in this
 * package.
 */
package com.zalvenex.yaml;

import java.util.Date;

public class Ramener extends YamlObject {

	private static final long serialVersionUID = -789245458319019567L;
	private Lancer lancer = null;
	private Date heure = null;
	private String etatDuFil = null;
	private String EtatDeAppat = null;
	
	public Date getHeure() {
		return heure;
	}
	public void setHeure(Date heure) {
		this.heure = heure;
	}
	public Lancer getLancer() {
		return lancer;
	}
	public void setLancer(Lancer lancer) {
		this.lancer = lancer;
	}

	public String getEtatDuFil() {
		return etatDuFil;
	}

	public void setEtatDuFil(String etatDuFil) {
		this.etatDuFil = etatDuFil;
	}

	public String getEtatDeAppat() {
		return EtatDeAppat;
	}

	public void setEtatDeAppat(String etatDeAppat) {
		EtatDeAppat = etatDeAppat;
	}
}
