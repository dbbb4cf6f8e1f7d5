/*
 * Locality backed by LocaliteDB. createPrefered loads the locality saved in preferences, or
 * creates and stores a default one and saves its id. It always returns true.
 */
package com.zalvenex.fishnpeche;

import com.zalvenex.db.LocaliteDB;

public class Localite extends LocaliteDB {

	
	public Localite(){
		// Appel au parent
		super();
	}
	
	public Localite(String name, long lastUpdateDate, double latitude, double longitude, int mareeOffset) {
		// Appel au parent
		super(name,lastUpdateDate,latitude,longitude,mareeOffset);
	}

	public Boolean createPrefered(Preferences prefs) {
		int nPref = prefs.getLocaliteID();
		if ( nPref == prefs.NA_I) {
			// Valeur par defaut
			this.setName("Test");
			this.setLatitude(43.4d);
			this.setLongitude(3.68d);
			this.setLastUpdateDate(-1);
			this.setMareeOffset(0);
			this.addToDB();
			// Read after addToDB, so the saved id is the stored record's id.
			prefs.setLocaliteID(this.getID());
		} else {
			this.createFromDB(nPref);
		}
		return true;
	}
	
}
