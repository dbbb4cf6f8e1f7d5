/*
 * Groups a session's equipment, casts, retrievals and catches in four lists that start empty, with
 * start and end dates both set at construction. The four query methods scan one list in order and
 * match equipment by equal getName() values, so two distinct Ensemble objects with the same name
 * count as the same equipment. Each scanned element must reach an Ensemble whose name is non-null,
 * or the comparison throws NullPointerException.
 */
package com.zalvenex.yaml;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Session extends YamlObject {

	private static final long serialVersionUID = 2248426432442039361L;
	private String localite = null;
	/**
	 * Both dates default to the construction time, so an end date that is never set equals the
	 * start date rather than being null.
	 */
	private Date dateDebut = new Date();
	private Date dateFin = new Date();
	/**
	 * The setters replace these lists wholesale, and the getters return the live lists, so callers
	 * can add items through them.
	 */
	private List<Ensemble> ensembles = new ArrayList<Ensemble>();
	private List<Lancer> lancers = new ArrayList<Lancer>();
	private List<Ramener> rameners = new ArrayList<Ramener>();
	private List<Prise> prises = new ArrayList<Prise>();


	
	public Date getDateDebut() {
		return dateDebut;
	}


	public void setDateDebut(Date dateDebut) {
		this.dateDebut = dateDebut;
	}


	public Date getDateFin() {
		return dateFin;
	}


	public void setDateFin(Date dateFin) {
		this.dateFin = dateFin;
	}


	public String getLocalite() {
		return localite;
	}


	public void setLocalite(String localite) {
		this.localite = localite;
	}


	public List<Ensemble> getEnsembles() {
		return ensembles;
	}


	public void setEnsembles(List<Ensemble> ensembles) {
		this.ensembles = ensembles;
	}


	public List<Lancer> getLancers() {
		return lancers;
	}


	public void setLancers(List<Lancer> lancers) {
		this.lancers = lancers;
	}


	public List<Ramener> getRameners() {
		return rameners;
	}


	public void setRameners(List<Ramener> rameners) {
		this.rameners = rameners;
	}


	public List<Prise> getPrises() {
		return prises;
	}


	public void setPrises(List<Prise> prises) {
		this.prises = prises;
	}


	// most recent cast made with the given equipment
	public Lancer getLastLancetForEquipement(Ensemble equipement) {
		// _date holds the latest heure seen among matches. It stays null until a match supplies a
		// time, so a first match without a heure is replaced by the next match. For example,
		// heures t1 < t2 = t3 return the cast holding t2.
		Date _date = null;
		Lancer lanceret = null;
		for (Lancer lancer : this.lancers) {
			
			if ((lancer.getEnsemble().getName()).equals(equipement.getName())) {
				
				if (_date == null) {
					_date = lancer.getHeure();
					lanceret = lancer;
				} else {
					// Only a strictly later time replaces the current one, so on equal times the
					// earlier match in list order is kept, and a cast with no heure never does.
					if (lancer.getHeure() != null && _date.compareTo(lancer.getHeure()) < 0) {
						_date = lancer.getHeure();
						lanceret = lancer;
					}
				}
				
			}
		}
		// Null when no cast's Ensemble name matches.
		return lanceret;
	}


	/**
	 * Counts casts whose Ensemble name equals equipement's; a null name on equipement matches
	 * nothing, since equals(null) is false.
	 */
	public int getLancersCountForEquipement(Ensemble equipement) {
		int icount = 0;
		for (Lancer lancer : this.lancers) {

			if ((lancer.getEnsemble().getName()).equals(equipement.getName())) {
				
				icount += 1;
				
			}
		}
		return icount;
	}


	/**
	 * Uses the same name test, reached through each Ramener's Lancer, so every Ramener must have a
	 * Lancer with an Ensemble.
	 */
	public int getRamenersCountForEquipement(Ensemble equipement) {
		int icount = 0;
		for (Ramener ramener : this.rameners) {

			if ((ramener.getLancer().getEnsemble().getName()).equals(equipement.getName())) {
				
				icount += 1;
				
			}
		}
		return icount;
	}


	/**
	 * Uses the same name test through each Prise's Lancer; a Prise whose lancer was never set
	 * makes this throw NullPointerException.
	 */
	public int getPrisesCountForEquipement(Ensemble equipement) {
		int icount = 0;
		for (Prise prise : this.prises) {
	
			if ((prise.getLancer().getEnsemble().getName()).equals(equipement.getName())) {
				
				icount += 1;
				
			}
		}
		return icount;
	}
	
}
