/*
 * Maps one locality row (name, coordinates, last update time and a tide offset) and carries its
 * own persistence helpers. Each helper gets the shared DAO from DatabaseManager's helper and runs
 * one ORMLite call. Any SQLException is printed and a fallback value is returned instead of an
 * exception, so callers must read -1, 0, null or false as a possible failure.
 */
package com.zalvenex.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

@DatabaseTable(daoClass = LocaliteDAOImpl.class)
public class LocaliteDB implements Serializable {

    private static final long serialVersionUID = -718436716394234209L;
    
    /**
     * ORMLite fills this in on create, and addToDB relies on that to report the new id.
     */
    @DatabaseField(generatedId = true)
    private int rowid;
    
    @DatabaseField
    private String name;
    
    @DatabaseField
    private long lastUpdateDate;
    
    @DatabaseField
    private double latitude;
    
    @DatabaseField
    private double longitude;
    
    @DatabaseField
    private int mareeOffset;
    
	public int getID() {
		return rowid;
	}
	
	public void setID(int id) {
		this.rowid = id;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public long getlastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(long lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public int getMareeOffset() {
		return mareeOffset;
	}

	public void setMareeOffset(int mareeOffset) {
		this.mareeOffset = mareeOffset;
	}

	/**
	 * ORMLite needs a no-argument constructor to build objects from query rows, and then
	 * overwrites the mapped fields with the row's values.
	 */
	public LocaliteDB() { 
		this.name 				= "NA";
		this.lastUpdateDate 	= -1;
		this.latitude			= 0;
		this.longitude			= 0;
		this.mareeOffset		= 0;
	}
	
	public LocaliteDB(String name, long lastUpdateDate, double latitude, double longitude, int mareeOffset) { 
		this.name = name;
		this.lastUpdateDate = lastUpdateDate;
		this.latitude = latitude;
		this.longitude = longitude;
		this.mareeOffset = mareeOffset;
	}
	
	/**
	 * Checks that the row exists first, then copies every field, id included, from the stored row
	 * into this object; if the id is unknown or a query fails, this object keeps its current
	 * values.
	 */
	public void createFromDB(int id) {
		boolean exist = false;
		
		try {
			exist = DatabaseManager.getInstance().getHelper().getLocaliteDAO().idExists(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		if (exist) {
			LocaliteDB localite = null;
			try {
				localite = DatabaseManager.getInstance().getHelper().getLocaliteDAO().queryForId(id);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			if (localite != null) {
				setName(localite.getName());
				setLastUpdateDate(localite.getlastUpdateDate());
				setLatitude(localite.getLatitude());
				setLongitude(localite.getLongitude());
				setID(localite.getID());
				setMareeOffset(localite.getMareeOffset());
			}
		}
	}
	
	/**
	 * Returns the id that ORMLite writes back into rowid after the insert, or -1 if the insert
	 * threw.
	 */
	public long addToDB() {
		long id = -1;
		
		try {
			DatabaseManager.getInstance().getHelper().getLocaliteDAO().create(this);
			id = this.getID();
		} catch (SQLException e) {
			e.printStackTrace();
		}
			
		return id;
	}
	
	/**
	 * Updates the row that matches rowid, so the object must have come from the database or from
	 * addToDB.
	 */
	public void upDate() {
		try {
			DatabaseManager.getInstance().getHelper().getLocaliteDAO().update(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns 0 both for an empty table and for a failed count.
	 */
	public static long countOf() {
		long count = 0;
		
		try {
			count =  DatabaseManager.getInstance().getHelper().getLocaliteDAO().countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return count;
	}
	
	/**
	 * Returns null when the query fails.
	 */
	public static List<LocaliteDB> queryAllFromDB() {
		List<LocaliteDB> localites = null;
		try {
			localites = DatabaseManager.getInstance().getHelper().getLocaliteDAO().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return localites;
	}
	
	public void deleteFromDB() {
		try {
			DatabaseManager.getInstance().getHelper().getLocaliteDAO().delete(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes row by row, with one delete call per stored locality.
	 */
	public static void deleteAllFromDB() {
		List<LocaliteDB> localites = queryAllFromDB();
		
		for (int i = 0 ; i < localites.size() ; i++) {
			LocaliteDB localite = localites.get(i);

			localite.deleteFromDB();
		}
	}
	
	/**
	 * Looks for an exact match on the name column; a query error reports false, the same as no
	 * match.
	 */
	public static boolean existsWithSameName(String name) {
		
		List<LocaliteDB> localiteList = null;
		try {
			localiteList = DatabaseManager.getInstance().getHelper().getLocaliteDAO().queryBuilder().where().eq("name", name).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		
		
		if (localiteList != null && localiteList.size() > 0) {
			return true;
		}
		
		return false;
	}

}
