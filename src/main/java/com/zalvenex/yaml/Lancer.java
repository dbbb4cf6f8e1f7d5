/*
 * Records one cast: the Ensemble used, a time, an integer distance, a type string and a list of
 * Appat. Session matches casts to equipment and orders them using only ensemble and heure.
 */
package com.zalvenex.yaml;

import java.util.Date;
import java.util.List;

public class Lancer extends YamlObject {

	private static final long serialVersionUID = 4261633153784624695L;
	
	/**
	 * Session's equipment queries call getEnsemble().getName() on every cast, so this must be set
	 * before the cast is added to a session.
	 */
	private Ensemble ensemble = null;
	private Date heure = null;
	private int distanceDeLancer = 0;
	private String typeDeLancer = null;
	private List<Appat> appats = null;
	
	public Date getHeure() {
		return heure;
	}
	public void setHeure(Date heure) {
		this.heure = heure;
	}
	public Ensemble getEnsemble() {
		return ensemble;
	}
	public void setEnsemble(Ensemble ensemble) {
		this.ensemble = ensemble;
	}
	public int getDistanceDeLancer() {
		return distanceDeLancer;
	}
	public void setDistanceDeLancer(int distanceDeLancer) {
		this.distanceDeLancer = distanceDeLancer;
	}
	/**
	 * getType and setType read and write typeDeLancer, and getAppat and setAppat read and write
	 * appats.
	 */
	public String getType() {
		return typeDeLancer;
	}
	public void setType(String type) {
		this.typeDeLancer = type;
	}
	public List<Appat> getAppat() {
		return appats;
	}
	public void setAppat(List<Appat> appats) {
		this.appats = appats;
	}


}
