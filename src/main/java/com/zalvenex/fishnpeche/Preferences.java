package com.zalvenex.fishnpeche;

import android.content.Context;
import android.content.SharedPreferences;

/********************************************************************
 *  Contient les parametres de l'application, lu depuis les preferences
 *******************************************************************/
public class Preferences {
	public static final String className = "Preferences";
	// metric System
	static public final int METRIC_SI = 0;
	static public final int METRIC_IMP = 1;
	
	// les strings de base
	public static final String[] disponiblesLangues = {"Français","English","Español"};
	
	/**
	 * All settings live in one private SharedPreferences file.
	 */
	private String mPrefName ="FNPPrefs"; 
	private SharedPreferences prefs;
	/**
	 * Defaults returned when a key has never been written.
	 */
	public String NA_S = "NA";
	public float  NA_F = 0;
	public int    NA_I = -1;
	
	// Constructor basique
	public Preferences(Context context) {
	 prefs= context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
	}
	
	public int getLocaliteID () {
		// Returns -1 (NA_I) when no localite has been saved yet.
		return this.prefs.getInt("Localite", NA_I);
	}
	public void setLocaliteID (int nID) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("Localite", nID);
		// commit() writes synchronously, so the value is stored before this returns.
		editor.commit();
	}
	
	
	// Retourne la prefrence metric/imperial
	public int getMetricSystem () {
		return prefs.getInt("Metric", METRIC_SI);
	}
	
	// set la préférence metric/imperial
	public void setMetricSystem (int metric) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("Metric", metric);
		editor.commit();
	}
	
	// recupere la preference Langue
	public String getLangueCode () {
	
		// The stored index follows the order of disponiblesLangues: 0 Français, 1 English, 2
		// Español.
		int langueID = prefs.getInt("Langue", 0);
		String lang;
		switch (langueID) {
			case 0: {	// Francais
				lang = "fr";
				break;
			}
			case 1: {	// English
				lang = "en";
				break;
			}
			case 2: {	// Spanish
				lang = "es";
				break;
			}
			default: {// Il y a un clairement probleme !! fait du français
				lang = "Français";
			}
		}
		return lang;
	}
		
	// recupere la preference Langue
	public int getLangueID () {
		return prefs.getInt("Langue", 0);
	}
		
	// set la préférence Langue
	public void setLangue (int langue) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("Langue", langue);
		editor.commit();
	}
	
	
	// recupere la date de la forecast en cours sous forme d'un long 
	public long getForcastDate () {
		// NA_I is widened to long, so this returns -1 when no forecast date was ever saved.
		return prefs.getLong("ForecastDate", this.NA_I);
	}
	
	// set la date de la forecast en cours sous forme d'un long 
	public void setForcastDate (long nDate) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong("ForecastDate", nDate);
		editor.commit();
	}
}
