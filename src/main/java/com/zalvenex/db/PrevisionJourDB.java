/*
 * Maps one locality's forecast for one day to an ORMLite table, together with its solunar record
 * and its tide and meteo readings. createFromJSON builds the whole graph from JSON, storing the
 * solunar row at once but keeping tides and readings in in-memory lists. addToDB then inserts or
 * updates the day row matched by date and locality, and inserts each child with a link back to it.
 * A static DAO is refreshed from DatabaseManager on each constructor and getDAO call. Static
 * helpers query or delete days by locality and date range.
 */
package com.zalvenex.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.utils.LogMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(daoClass = PrevisionJourDAOImpl.class)
public class PrevisionJourDB implements Comparable<PrevisionJourDB>
{
	@DatabaseField(generatedId = true)
	private int rowid;
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private LocaliteDB localite; 
	/**
	 * The date is stored as an indexed float. getIdforDate compares it for exact equality, while
	 * queryForLocaliteAndDate uses a widened range.
	 */
	@DatabaseField(canBeNull = false, columnName = "date", index = true)
	private float date;
	@DatabaseField 
	private float updateDate;
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private SolunaireDB solunaire;
	/**
	 * Both collections are loaded with the row and ordered by each child's heure column, whatever
	 * order the children were added in.
	 */
	@ForeignCollectionField(eager=true, orderColumnName="heure")
	private Collection<MareeDB> marees;
	@ForeignCollectionField(eager=true, orderColumnName="heure")
	private Collection<MeteoDB> meteos;
	
	public int getID() 
	{
		return rowid;
	}

	public void setID(int rowid) 
	{
		this.rowid = rowid;
	}	
	
	public LocaliteDB getLocalite() 
	{
		return localite;
	}

	public void setLocalite(LocaliteDB localite) 
	{
		this.localite = localite;
	}

	public float getDate() 
	{
		return date;
	}
	
	public void setDate(float date) 
	{
		this.date = date;
	}
	
	public float getUpdateDate() 
	{
		return updateDate;
	}
	
	public void setUpdateDate(float updateDate) 
	{
		this.updateDate = updateDate;
	}
	
	public SolunaireDB getSolunaire() 
	{
		return solunaire;
	}
	
	public void setSolunaire(SolunaireDB solunaire) 
	{
		this.solunaire = solunaire;
	}	
	
	public Collection<MareeDB> getMarees() 
	{
		return marees;
	}

	public void setMarees(Collection<MareeDB> marees) 
	{
		this.marees = marees;
	}
	
	public Collection<MeteoDB> getMeteos() 
	{
		return meteos;
	}

	public void setMeteos(Collection<MeteoDB> meteos) 
	{
		this.meteos = meteos;
	}
	
	static PrevisionJourDAO previsionDAO;

	/**
	 * Starts with ArrayLists, which createFromJSON appends to.
	 */
	public PrevisionJourDB() 
	{
		PrevisionJourDB.createDAO();
		ArrayList<MeteoDB> listmeteos = new ArrayList<MeteoDB>();
		this.setMeteos(listmeteos);
		ArrayList<MareeDB> listmarees = new ArrayList<MareeDB>();
		this.setMarees(listmarees);
	}
	
	/**
	 * Shallow copy: the localite, the solunaire and both collections become shared with the
	 * source. The argument must be non-null.
	 */
	public void copyFrom(PrevisionJourDB prevision)
	{
		this.rowid = prevision.rowid;
		this.localite = prevision.localite;
		this.date = prevision.date;
		this.updateDate = prevision.updateDate;
		this.solunaire = prevision.solunaire;
		this.marees = prevision.marees;
		this.meteos  = prevision.meteos;
	}
	
	@Override
	public int compareTo(PrevisionJourDB prevision)
	{
		// Orders days by ascending date, returning 0 for equal dates.
		return this.getDate() < prevision.getDate() ? -1 : (this.getDate() > prevision.getDate() ? 1 : 0);
	}
	
	private static void createDAO() 
	{
		 PrevisionJourDB.previsionDAO = DatabaseManager.getInstance().getHelper().getPrevisionJourDAO();
	}

    public static PrevisionJourDAO getDAO() 
    {
    	PrevisionJourDB.createDAO();
    	return PrevisionJourDB.previsionDAO;
    }
    
	
	/**
	 * Copies row id into this object only when idExists reports it; an SQL error is printed and
	 * leaves the fields unchanged.
	 */
	public void createFromDB(int id) 
	{
		boolean exist = false;
		try 
		{
			exist = PrevisionJourDB.getDAO().idExists(id);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		if (exist == true) 
		{
			PrevisionJourDB prevision = null;
			try 
			{
				prevision = PrevisionJourDB.getDAO().queryForId(id);
				this.copyFrom(prevision);
			} catch (SQLException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Matches on the date and on this day's locality, using exact float equality. Returns the
     * first match's id, or -1 when none match.
     */
    public int getIdforDate(float dt) 
    {
    	int id = -1;
    	
		List<PrevisionJourDB> exists = null;
		try 
		{
			// SelectArg passes both values as bound parameters. The locality must already be set,
			// since its id is read here.
			exists = PrevisionJourDB.getDAO().queryBuilder().where().eq("date", new SelectArg(dt))
					.and().eq("localite_id", new SelectArg(this.getLocalite().getID())).query();
		} catch (SQLException e1) 
		{
			e1.printStackTrace();
		}
		if (exists != null && exists.size() > 0)
		{
			id = exists.get(0).getID();
		}
		return id;
    }
    
	/**
	 * Save keyed on date and locality: a row of the same locality and date is updated, otherwise
	 * a new row is inserted.
	 * After either path, every meteo and tide in the lists is inserted as a new row.
	 */
	public int addToDB() 
	{
		float dt = this.getDate(); // Date du jour de la prévision
		int id;
		// Si la prévision existe déjà
		id = getIdforDate(dt);
		// getIdforDate returns -1 when nothing matches or the query fails, so only a found row
		// takes the update path.
		if (id > 0) 
		{
			this.setID(id);
			try 
			{
				// An update failure is only printed; the children below are still inserted and the
				// found id is returned.
				PrevisionJourDB.getDAO().update(this);
			} catch (SQLException e) 
			{
				e.printStackTrace();
			}	
		} else 
		{
			try 
			{
				PrevisionJourDB.getDAO().create(this);
				id = this.getID();
			} catch (SQLException e) 
			{
				e.printStackTrace();
				// Returns the value from getIdforDate, -1 when nothing matched, before any child
				// is written, since a failed insert leaves no row for the children to reference.
				return id;
			}
			this.setID(id);
		}
		
		Collection<MeteoDB> listmeteos = this.getMeteos();
		for (MeteoDB meteo : listmeteos) 
		{
			// Setting the link first gives each child the non-null foreign key its table requires.
			// A child whose insert fails prints the error and the loop goes on.
			meteo.setPrevision(this);
			meteo.addToDB();
		}

		Collection<MareeDB> listmarees = this.getMarees();
		for (MareeDB maree : listmarees) 
		{
			maree.setPrevision(this);
			maree.addToDB();
		}
		
		return id;
	}
	
    public static long countOf() 
    {
		long count = 0;
		try 
		{
			count = PrevisionJourDB.getDAO().countOf();
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return count;
	}
	
	public void deleteFromDB() 
	{
		try 
		{
			PrevisionJourDB.getDAO().delete(this);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the days of one locality whose date lies in [date1 - 0.0001, date2], or null if
	 * building or running the query throws. The lowered bound also admits a date stored slightly
	 * below date1: for date1 = 10 the bound is about 9.9999, computed in double.
	 */
	public static List<PrevisionJourDB> queryForLocaliteAndDate(int localiteID, float date1, float date2)
	{
		PrevisionJourDAO prevDAO = PrevisionJourDB.getDAO();
		QueryBuilder<PrevisionJourDB, Integer> qBuilder = prevDAO.queryBuilder();
		Where<PrevisionJourDB, Integer> where = qBuilder.where();
		List<PrevisionJourDB> list = null;
        try 
        {
        	where.between("date", date1 - 0.0001, date2);
		} catch (SQLException e) 
		{
			e.printStackTrace();
			return list;
		}
		where.and();
        try 
        {
			where.eq("localite_id", localiteID);
		} catch (SQLException e) 
		{
			e.printStackTrace();
			return list;
		}
		PreparedQuery<PrevisionJourDB> preparedQuery;
		try 
		{
			preparedQuery = qBuilder.prepare();
		} catch (SQLException e) 
		{
			e.printStackTrace();
			return list;
		}
		try 
		{
			list = prevDAO.query(preparedQuery);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return list;
	}
	
    /**
     * Loads every day of the locality and deletes each one through deleteFromDB; if the lookup
     * throws, nothing is deleted.
     */
    public static void deleteAllForLocality(int localiteID) 
    {
    	List<PrevisionJourDB> previsions = null;
    	PrevisionJourDB.createDAO();
    	PrevisionJourDB.getDAO();
		try 
		{
			previsions = PrevisionJourDB.getDAO().queryForEq("localite_id", localiteID);
		} catch (SQLException e1) 
		{
			e1.printStackTrace();
		}
		if (previsions != null)
		{
			for (PrevisionJourDB prevision : previsions)
			{
				prevision.deleteFromDB();
			}
		}
    }
    
	/**
	 * Expects localiteID, date, solu, tides and meteo keys, the last two being objects keyed by
	 * time strings. Returns false at the first JSON error after logging it, and keeps whatever was
	 * already set or appended. Calling it again appends to the same lists.
	 */
	public boolean createFromJSON(JSONObject json) 
	{ // Structure de données sur 1 jour complet d'une localité 
		Collection<MeteoDB> listMeteos;
		Collection<MareeDB> listMarees;
		LocaliteDB localite = new LocaliteDB();
		int localiteID = -1;
		try 
		{
			localiteID = json.getInt("localiteID");
			localite.createFromDB(localiteID);
		} catch (JSONException e) 
		{
			// When getInt itself fails, localiteID is still -1, so the message shows -1 rather
			// than the bad value.
			LogMessage.Error("Traitement de la localité " + Integer.toString(localiteID) +  " : Exception : " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		this.setLocalite(localite);
		float fdate = -1;
		try 
		{
			fdate = (float) json.getDouble("date");
			this.setDate(fdate);
		} catch (JSONException e) 
		{
			LogMessage.Error("Traitement de la date " + Float.toString(fdate) +  " : Exception : " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		try 
		{
			JSONObject solunJson = (JSONObject) json.get("solu");
			SolunaireDB solunaire = new SolunaireDB();
			solunaire.createFromJSON(solunJson);
			// The solunar row is inserted now, before tides and readings are parsed, because this
			// day's solunaire column is a non-null foreign key that needs its id. It stays stored
			// even if parsing later returns false.
			solunaire.addToDB();
			this.setSolunaire(solunaire);
		} catch (JSONException e) 
		{
			LogMessage.Error("Traitement des Solunaire Exception : " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		JSONObject tidesJson;
		try 
		{
			tidesJson = (JSONObject) json.get("tides");
		} catch (JSONException e2) 
		{
			LogMessage.Error("Traitement des Tides, récupération de tidesJson Exception : " + e2.getMessage());
			e2.printStackTrace();
			return false;
		}
		Iterator<?> times = tidesJson.keys();
		String sheure;
		float fheure;
		while (times.hasNext()) 
		{
			sheure = (String) times.next();
			try 
			{
				JSONObject tideJson = (JSONObject) tidesJson.get(sheure);
				// The time key is converted and written into the child JSON as heure, which
				// changes the input object; the child parser reads heure from it.
				fheure = FnPDateTime.stringTimeHHMMSSToFloat(sheure);
				tideJson.put("heure", fheure);
				MareeDB maree = new MareeDB();
				try 
				{
					maree.createFromJSON(tideJson);
				} catch (JSONException e1) 
				{
					LogMessage.Error("Tides, ne peux créer la marée pour l'heure " + sheure +  " Exception : " + e1.getMessage());
					e1.printStackTrace();
					return false;
				}
				maree.setPrevision(this);
				listMarees = this.getMarees();
				listMarees.add(maree);
			} catch (JSONException e) 
			{
				LogMessage.Error("Tides, ne peux pas les récupérer pour l'heure " + sheure +  " Exception : " + e.getMessage());
				e.printStackTrace();
				return false;
			}
		}
		
		try 
		{
			JSONObject meteosJson = (JSONObject) json.get("meteo");
			times = meteosJson.keys();
			while (times.hasNext()) 
			{
				sheure = (String) times.next();
				fheure = FnPDateTime.stringTimeHHMMSSToFloat(sheure);
				JSONObject meteoJson = (JSONObject) meteosJson.get(sheure);
				// heure must be put before parsing, because MeteoDB.createFromJSON reads heure
				// first and throws if it is missing.
				meteoJson.put("heure", fheure);
				MeteoDB meteo = new MeteoDB();
				meteo.createFromJSON(meteoJson);
				meteo.setPrevision(this);
				listMeteos = this.getMeteos();
				// In-memory order follows the key iteration of the JSON object; the heure ordering
				// applies only when the collection is loaded from the database.
				listMeteos.add(meteo);
			}
		} catch (JSONException e) 
		{
			LogMessage.Error("Traitement des Meteos Exception : " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
