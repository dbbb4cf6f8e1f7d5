/*
 * Bundles six parts (Canne, Moulinet, Fil, Plomb, Hamecon, BasDeLigne) that the constructor fills
 * with fresh default instances. The getters therefore return null only after a setter has been
 * passed null. Session identifies an Ensemble by comparing getName() values, not object identity.
 */
package com.zalvenex.yaml;

public class Ensemble extends YamlObject {

	private static final long serialVersionUID = 6650161411289698336L;
	
	private Canne canne = null;
	private Moulinet moulinet = null;
	private Fil fil = null;
	private Plomb plomb = null;
	private Hamecon hamecon = null;
	private BasDeLigne basDeLigne = null;
	
	
	public Ensemble() {
		super();
		this.canne = new Canne();
		this.moulinet = new Moulinet();
		// This Fil and the Plomb below are separate from the BasDeLigne's own fil and plomb, which
		// stay null, so setting one does not affect the other.
		this.fil = new Fil();
		this.plomb = new Plomb();
		this.hamecon = new Hamecon();
		this.basDeLigne = new BasDeLigne();
	}
	public Canne getCanne() {
		return canne;
	}
	public void setCanne(Canne canne) {
		this.canne = canne;
	}
	public Moulinet getMoulinet() {
		return moulinet;
	}
	public void setMoulinet(Moulinet moulinet) {
		this.moulinet = moulinet;
	}
	public Fil getFil() {
		return fil;
	}
	public void setFil(Fil fil) {
		this.fil = fil;
	}
	public Plomb getPlomb() {
		return plomb;
	}
	public void setPlomb(Plomb plomb) {
		this.plomb = plomb;
	}
	public Hamecon getHamecon() {
		return hamecon;
	}
	public void setHamecon(Hamecon hamecon) {
		this.hamecon = hamecon;
	}
	public BasDeLigne getBasDeLigne() {
		return basDeLigne;
	}

	public void setBasDeLigne(BasDeLigne basDeLigne) {
		this.basDeLigne = basDeLigne;
	}

}
