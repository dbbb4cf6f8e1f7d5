/*
 * Holds one catch: a creation time, free text, a link to its Lancer, and many numeric and string
 * readings stored as plain get/set pairs with no checks or conversions. Only the constructor
 * computes anything: it stamps the current time and derives both the inherited name and the photo
 * folder path from it. Nothing afterwards keeps heure, name and dirPhotos in step, so changing one
 * leaves the other two as they were.
 */
package com.zalvenex.yaml;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Prise extends YamlObject {
	
	private static final long serialVersionUID = -6559144789454133740L;
	
	//Infos générales
	private Date heure;
	private String localite = null;
	private String espece = null;
	/**
	 * Session counts catches per equipment through lancer.getEnsemble().getName(), so this and its
	 * Ensemble must be set before the Prise is counted there.
	 */
	private Lancer lancer = null;
	private String description = null;
	/**
	 * Built by the constructor and ending with a file separator, so a photo's file name can be
	 * appended directly.
	 */
	private String dirPhotos = null;
	
	private float poids = 0.0f;
	private float taille = 0.0f;
	/**
	 * A string independent of heure: setDate leaves heure untouched, and setHeure leaves this
	 * untouched.
	 */
	private String date = null;
	private String couverture = null;
	private int temperature = 0;
	/**
	 * vDir is an int and strVDire a separate string; neither setter derives one from the other.
	 */
	private int vDir = 0;
	private String strVDire = null;
	private int vForce = 0;
	private int vRaf = 0;
	private String merEtat = null;
	private float merHaut = 0.0f;
	private float merTemp = 0.0f;
	private int houleDire = 0;
	private float houleHaut = 0.0f;
	private float sunRise = 0.0f;
	private float sunSet = 0.0f;
	private int sunDegre = 0;
	/**
	 * moonRise and moonSet have no initializer, but as float fields they still start at 0.0f like
	 * the others.
	 */
	private float moonRise;
	private float moonSet;
	private int moonDegree = 0;
	private float monnPercent = 0.0f;
	private String moonPhase = null;
	private int activite = 0;
	private String activitePhase = null;
	private String typeMaree = null;
	private int pourcentMaree = 0;
	private boolean estMaillee = false;
	/**
	 * Declared as Object, so any value or null can be stored, and callers of getEstGardee must
	 * cast the result themselves.
	 */
	private Object estGardee = null;
	
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Runs the YamlObject constructor first and then overwrites name, so any name set there is
	 * replaced by the timestamp.
	 */
	public Prise() {
		super();
		// the name is the creation timestamp; photos go in a folder of that name
    	this.heure = new Date();
    	// The pattern yields a 15-character name: eight date digits, an underscore and six time
    	// digits, in the default time zone. Two Prise objects built within the same second
    	// therefore get the same name and photo folder.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
    	this.name = sdf.format(this.heure);
		// The base path is concatenated as given, so it must already end with a separator for the
		// name to form its own path component. Only the path string is built; no folder is
		// created.
		this.dirPhotos = YamlDBHelper.yamlPhotosPathName + this.name + File.separator;
	}


	public Date getHeure() {
		return heure;
	}
	
	/**
	 * Changes only the stored time; name and dirPhotos keep the values derived at construction.
	 */
	public void setHeure(Date heure) {
		this.heure = heure;
	}
	
	public String getLocalite() {
		return localite;
	}
	public void setLocalite(String localite) {
		this.localite = localite;
	}
	public String getEspece() {
		return espece;
	}
	public void setEspece(String espece) {
		this.espece = espece;
	}
	public Lancer getLancer() {
		return lancer;
	}
	public void setLancer(Lancer lancer) {
		this.lancer = lancer;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription( String description) {
		this.description = description;
	}
	
	public String getDirPhotos() {
		return dirPhotos;
	}

	public void setDirPhotos(String dirPhotos) {
		this.dirPhotos = dirPhotos;
	}
	
	public float getPoids() {
		return poids;
	}

	public void setPoids(float poids) {
		this.poids = poids;
	}

	public float getTaille() {
		return taille;
	}

	public void setTaille(float taille) {
		this.taille = taille;
	}

	public String getCouverture() {
		return couverture;
	}

	public void setCouverture(String couverture) {
		this.couverture = couverture;
	}

	public float getHouleHaut() {
		return houleHaut;
	}

	public void setHouleHaut(float houleHaut) {
		this.houleHaut = houleHaut;
	}

	public int getvDir() {
		return vDir;
	}

	public void setvDir(int vDir) {
		this.vDir = vDir;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getvForce() {
		return vForce;
	}

	public void setvForce(int vForce) {
		this.vForce = vForce;
	}

	public int getvRaf() {
		return vRaf;
	}

	public void setvRaf(int vRaf) {
		this.vRaf = vRaf;
	}

	public String getStrVDire() {
		return strVDire;
	}

	public void setStrVDire(String strVDire) {
		this.strVDire = strVDire;
	}

	public String getMerEtat() {
		return merEtat;
	}

	public void setMerEtat(String merEtat) {
		this.merEtat = merEtat;
	}

	public float getMerTemp() {
		return merTemp;
	}

	public void setMerTemp(float merTemp) {
		this.merTemp = merTemp;
	}

	public float getMerHaut() {
		return merHaut;
	}

	public void setMerHaut(float merHaut) {
		this.merHaut = merHaut;
	}

	public int getHouleDire() {
		return houleDire;
	}

	public void setHouleDire(int houleDire) {
		this.houleDire = houleDire;
	}

	public float getSunRise() {
		return sunRise;
	}

	public void setSunRise(float sunRise) {
		this.sunRise = sunRise;
	}

	public float getSunSet() {
		return sunSet;
	}

	public void setSunSet(float sunSet) {
		this.sunSet = sunSet;
	}

	public float getMoonRise() {
		return moonRise;
	}

	public void setMoonRise(float moonRise) {
		this.moonRise = moonRise;
	}

	public float getMoonSet() {
		return moonSet;
	}

	public void setMoonSet(float moonSet) {
		this.moonSet = moonSet;
	}


	public float getMonnPercent() {
		return monnPercent;
	}

	public void setMonnPercent(float monnPercent) {
		this.monnPercent = monnPercent;
	}

	public String getMoonPhase() {
		return moonPhase;
	}

	public void setMoonPhase(String moonPhase) {
		this.moonPhase = moonPhase;
	}

	public int getActivite() {
		return activite;
	}

	public void setActivite(int activite) {
		this.activite = activite;
	}

	public String getActivitePhase() {
		return activitePhase;
	}

	public void setActivitePhase(String activitePhase) {
		this.activitePhase = activitePhase;
	}

	public String getTypeMaree() {
		return typeMaree;
	}

	public void setTypeMaree(String typeMaree) {
		this.typeMaree = typeMaree;
	}

	public int getPourcentMaree() {
		return pourcentMaree;
	}

	public void setPourcentMaree(int pourcentMaree) {
		this.pourcentMaree = pourcentMaree;
	}

	public boolean isEstMaillee() {
		return estMaillee;
	}

	public void setEstMaillee(boolean estMaillee) {
		this.estMaillee = estMaillee;
	}

	public Object getEstGardee() {
		return estGardee;
	}

	public void setEstGardee(Object estGardee) {
		this.estGardee = estGardee;
	}

	public int getSunDegre() {
		return sunDegre;
	}

	public void setSunDegre(int sunDegre) {
		this.sunDegre = sunDegre;
	}

	public int getMoonDegree() {
		return moonDegree;
	}

	public void setMoonDegree(int moonDegree) {
		this.moonDegree = moonDegree;
	}

	/**
	 * Static, so it returns the class constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
