/*
 * Value holder whose marque and modele start null while taille starts as an empty string, so
 * getTaille returns null only after setTaille(null).
 */
package com.zalvenex.yaml;

public class Hamecon extends YamlObject {

	private static final long serialVersionUID = 3464297134400818239L;
	
	private String marque = null;
	private String modele = null;
	private String taille = "";
	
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
	public String getTaille() {
		return taille;
	}
	public void setTaille(String taille) {
		this.taille = taille;
	}

}
