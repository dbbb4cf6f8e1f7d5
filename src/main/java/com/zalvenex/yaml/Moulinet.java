/*
 * Value holder of two strings, marque and modele, both null until set, with nothing beyond what
 * YamlObject holds.
 */
package com.zalvenex.yaml;

public class Moulinet extends YamlObject {

	private static final long serialVersionUID = -2462310875286896908L;
	
	private String marque = null;
	private String modele = null;
	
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

}
