/*
 * Value holder with marque and model strings that start null, a forme string that starts empty and
 * a float poid that starts at zero; its accessors are getModel and setModel, not Modele.
 */
package com.zalvenex.yaml;

public class Plomb extends YamlObject {

	private static final long serialVersionUID = 7583286795126420505L;
	
	private String marque = null;
	private String model = null;
	private String forme = "";
	private float poid;
	
	public String getMarque() {
		return marque;
	}
	public void setMarque(String marque) {
		this.marque = marque;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getForme() {
		return forme;
	}
	public void setForme(String forme) {
		this.forme = forme;
	}
	public float getPoid() {
		return poid;
	}
	public void setPoid(float poid) {
		this.poid = poid;
	}

}
