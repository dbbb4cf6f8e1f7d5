/*
 * Value holder that links one Hamecon and one Fil by reference, with two int fields and a type
 * string; both links and type stay null until their setters run, and nothing is checked or copied.
 */
package com.zalvenex.yaml;

public class Empile extends YamlObject {

	/**
	 * Fixed Java serialization id of the class.
	 */
	private static final long serialVersionUID = 5402834818281918811L;
	
	private Hamecon hamecon = null;
	private Fil fil = null;
	private int longueur;
	private int position;
	private String type = null;
	
	public Hamecon getHamecon() {
		return hamecon;
	}
	public void setHamecon(Hamecon hamecon) {
		this.hamecon = hamecon;
	}
	public Fil getFil() {
		return fil;
	}
	public void setFil(Fil fil) {
		this.fil = fil;
	}
	public int getLongueur() {
		return longueur;
	}
	public void setLongueur(int longueur) {
		this.longueur = longueur;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
