/*
 * Maps one tide event (hour, height and type) that belongs to a daily forecast and sorts by hour.
 * It also carries its own persistence helpers. Each helper fetches the shared DAO from
 * DatabaseManager again into a static field, runs one ORMLite call and prints failures instead of
 * throwing, falling back to -1 or 0.
 */
package com.zalvenex.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(daoClass = MareeDAOImpl.class)
public class MareeDB implements Comparable<MareeDB> {

	@DatabaseField(generatedId = true)
    private int rowid;
	
    /**
     * Stored as the forecast's id; the column is non-null, so the forecast must be set before
     * addToDB.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private PrevisionJourDB prevision;
	
    @DatabaseField(columnName = "heure")
    private float heure;
    
    @DatabaseField
    private float hauteur;
    
    @DatabaseField
    private String type;
    
    public int getID() {
  		return rowid;
  	}
  	
  	public void setID(int id) {
  		this.rowid = id;
  	}
  	
  	public PrevisionJourDB getPrevision() {
		return prevision;
	}

	public void setPrevision(PrevisionJourDB prevision) {
		this.prevision = prevision;
	}

	public float getHeure() {
  		return heure;
  	}

  	public void setHeure(float heure) {
  		this.heure = heure;
  	}
  	
  	public float getHauteur() {
  		return hauteur;
  	}

  	public void setHauteur(float hauteur) {
  		this.hauteur = hauteur;
  	}
  	
  	public String getType() {
  		return type;
  	}

  	public void setType(String type) {
  		this.type = type;
  	}

  	/**
  	 * Every construction, including those ORMLite makes when loading rows, refreshes the static
  	 * DAO, so DatabaseManager must be usable before any instance is created.
  	 */
  	public MareeDB() { createDAO(); }
  	
  	/**
  	 * Copies every field, including the id and the forecast reference, so this object then stands
  	 * for the same row.
  	 */
  	public void copyFrom(MareeDB maree) {
		this.rowid 				= maree.rowid;
		this.prevision 			= maree.prevision;
		this.heure 				= maree.heure;
		this.hauteur 			= maree.hauteur;
		this.type 				= maree.type;
  	}
  	
  	/**
  	 * Orders by hour, ascending: 3.5 against 12.0 gives -1, and equal hours give 0.
  	 */
  	@Override
    public int compareTo(MareeDB maree) {
    	return (this.getHeure() < maree.getHeure()) ? -1 : 
    			((this.getHeure() > maree.getHeure() ) ? 1 : 
    			0 );
    }
  	
  	/* DATABASE */
  	
	static MareeDAO mareeDAO;
	
	private static void createDAO() {
		mareeDAO = DatabaseManager.getInstance().getHelper().getMareeDAO();
	}
	
	public static MareeDAO getDAO() {
		createDAO();
		
		return mareeDAO;
	}
  	
  	public void createFromDB(int id) {
		boolean exist = false;
		
		try {
			exist = MareeDB.getDAO().idExists(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		if (exist) {
			MareeDB maree = null;
			try {
				maree = MareeDB.getDAO().queryForId(id);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			this.copyFrom(maree);
		}
	}
	
	/**
	 * Returns the id that ORMLite writes into rowid on insert, or -1 if the insert threw.
	 */
	public int addToDB() {
		int id = -1;
		
		try {
			MareeDB.getDAO().create(this);
			id = this.getID();
		} catch (SQLException e) {
			e.printStackTrace();
		}
			
		return id;
	}
	
	public static long countOf() {
		long count = 0;
		
		try {
			count =  MareeDB.getDAO().countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return count;
	}
	
	public void deleteFromDB() {
		try {
			MareeDB.getDAO().delete(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Hour and height arrive as text and are parsed with Float.valueOf, which throws
	 * NumberFormatException on non-numeric text, while a missing key throws JSONException. The
	 * forecast link is not set here.
	 */
	public void createFromJSON(JSONObject mareeJson) throws JSONException {
		float fheure = Float.valueOf(mareeJson.getString("heure"));
		float fheight = Float.valueOf(mareeJson.getString("level"));
		type = mareeJson.getString("type");
		
		setHeure(fheure);
		setHauteur(fheight);
		setType(type);
	}
	
  	
}
