/*
 * Serializable value holder kept in the YAML store and filled only through its setters; marque and
 * modele stay null and the three int fields stay zero until set, and no setter checks its value.
 */
package com.zalvenex.yaml;

public class Canne extends YamlObject {

	/**
	 * Fixed Java serialization id of the class.
	 */
	private static final long serialVersionUID = -6207967333509424759L;
	
	private String marque = null;
	private String modele = null;
	private int taille;
	private int poidMin;
	private int poidMax;
	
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
	public int getTaille() {
		return taille;
	}
	public void setTaille(int taille) {
		this.taille = taille;
	}
	public int getPoidMin() {
		return poidMin;
	}
	public void setPoidMin(int poidMin) {
		this.poidMin = poidMin;
	}
	public int getPoidMax() {
		return poidMax;
	}
	public void setPoidMax(int poidMax) {
		this.poidMax = poidMax;
	}

}
