/*
 * Maps one timed weather reading of a day forecast to an ORMLite table and carries its own
 * persistence helpers. Every constructor call and every getDAO call refreshes the static meteoDAO
 * from DatabaseManager's helper. The database manager must therefore be ready before any instance
 * is built, including the instances ORMLite creates when it loads rows. createFromJSON fills the
 * reading fields from JSON, the day forecast attaches itself through setPrevision, and addToDB
 * inserts the row. compareTo orders readings by hour.
 */
package com.zalvenex.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(daoClass = MeteoDAOImpl.class) 
public class MeteoDB implements Comparable<MeteoDB>
{
	@DatabaseField(generatedId = true)
	private int rowid;
	/**
	 * Each reading must belong to a day forecast: the column is a non-null foreign key, so a row
	 * without a prevision cannot be inserted.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	private PrevisionJourDB prevision;
	@DatabaseField(columnName = "heure")
	private float heure;
	@DatabaseField 
	private String nebu; 
	@DatabaseField 
	private float temp;
	@DatabaseField 
	private String visib; 
	@DatabaseField 
	private float press; 
	@DatabaseField
	private int v_dir;
	@DatabaseField
	private int v_for;
	@DatabaseField
	private int v_raf;
	@DatabaseField
	private String m_etat;
	@DatabaseField
	private float m_haut;
	@DatabaseField
	private float m_temp;
	@DatabaseField
	private float h_haut;
	@DatabaseField
	private int h_dir;
	
	private float fNA = 0.0f;
	private String sNA = "NA";
	private long lNA = 0;
	private int iNA = 0;
	
	public int getID() 
	{
		return rowid;
	}

	public void setID(int rowid) 
	{
		this.rowid = rowid;
	}
	
	public PrevisionJourDB getPrevision() 
	{
		return prevision;
	}

	public void setPrevision(PrevisionJourDB prevision) 
	{
		this.prevision = prevision;
	}
	
	public float getHeure() 
	{
		return heure;
	}

	public void setHeure(float heure) 
	{
		this.heure = heure;
	}

	public String getNebu() 
	{
		return nebu;
	}

	public void setNebu(String nebu) 
	{
		this.nebu = nebu;
	}
	
	public float getTemp() 
	{
		return temp;
	}

	public void setTemp(float temp) 
	{
		this.temp = temp;
	}

	public String getVisib() 
	{
		return visib;
	}

	public void setVisib(String visib) 
	{
		this.visib = visib;
	}

	public float getPress() 
	{
		return press;
	}

	public void setPress(float press) 
	{
		this.press = press;
	}
	
	public int getV_dir() 
	{
		return v_dir;
	}

	public void setV_dir(int v_dir) 
	{
		this.v_dir = v_dir;
	}

	public int getV_for() 
	{
		return v_for;
	}

	public void setV_for(int v_for) 
	{
		this.v_for = v_for;
	}

	public int getV_raf() 
	{
		return v_raf;
	}

	public void setV_raf(int v_raf) 
	{
		this.v_raf = v_raf;
	}
	
	public String getM_etat() 
	{
		return m_etat;
	}

	public void setM_etat(String m_etat) 
	{
		this.m_etat = m_etat;
	}
	
	public float getM_haut() 
	{
		return m_haut;
	}

	public void setM_haut(float m_haut) 
	{
		this.m_haut = m_haut;
	}
	
	public float getM_temp() 
	{
		return m_temp;
	}

	public void setM_temp(float m_temp) 
	{
		this.m_temp = m_temp;
	}	
	
	public float getH_haut() 
	{
		return h_haut;
	}

	public void setH_haut(float h_haut) 
	{
		this.h_haut = h_haut;
	}	
	
	public int getH_dir() 
	{
		return h_dir;
	}

	public void setH_dir(int h_dir) 
	{
		this.h_dir = h_dir;
	}	
	
	static MeteoDAO meteoDAO;
	
	public static MeteoDAO getMeteoDAO() 
	{
		return meteoDAO;
	}
	
	public static void setMeteoDAO(MeteoDAO meteoDAO) 
	{
		MeteoDB.meteoDAO = meteoDAO;
	}	
	
	public MeteoDB() 
	{
		MeteoDB.createDAO();
	}
	
	private static void createDAO() 
	{
		MeteoDB.meteoDAO = DatabaseManager.getInstance().getHelper().getMeteoDAO();
	}

    public static MeteoDAO getDAO() 
    {
    	MeteoDB.createDAO();
    	return MeteoDB.meteoDAO;
    }

    /**
     * Copies every persisted field except the prevision link; a null argument leaves this object
     * unchanged.
     */
    public void CopyFrom(MeteoDB meteo) 
    {
		if (meteo != null)
		{
			setID(meteo.getID());
			setHeure(meteo.getHeure());
			setNebu(meteo.getNebu());
			setTemp(meteo.getTemp());
			setVisib(meteo.getVisib());
			setPress(meteo.getPress());
			setV_dir(meteo.getV_dir());
			setV_for(meteo.getV_for());
			setV_raf(meteo.getV_raf());
			setM_etat(meteo.getM_etat());
			setM_haut(meteo.getM_haut());
			setM_temp(meteo.getM_temp());
			setH_haut(meteo.getH_haut());
			setH_dir(meteo.getH_dir());
		}
	}	
    
	@Override
	public int compareTo(MeteoDB meteo) 
	{
		// Sorts ascending by heure: 6.5 against 12.0 gives -1, equal hours give 0, and a NaN hour
		// compares as 0 with anything.
		return this.getHeure() < meteo.getHeure() ? -1 : (this.getHeure() > meteo.getHeure() ? 1 : 0);
	}
	
	/**
	 * Loads row id into this object only when idExists reports it. If either query throws, the
	 * error is printed and the fields stay as they were, since CopyFrom ignores null.
	 */
	public void createFromDB(int id) 
	{
		boolean exist = false;
		try 
		{
			exist = MeteoDB.getDAO().idExists(id);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		if (exist == true) 
		{
			MeteoDB meteo = null;
			try {
				meteo = DatabaseManager.getInstance().getHelper().getMeteoDAO().queryForId(id);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			this.CopyFrom(meteo);
		}
	}
	
	/**
	 * Always inserts a new row. ORMLite writes the generated id back into rowid, which is
	 * returned, or -1 if the insert throws.
	 */
	public int addToDB() 
	{
		int id = -1;
		try 
		{
			MeteoDB.getDAO().create(this);
			id = this.getID();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}
	
    /**
     * Returns 0 when the count query fails, so a result of 0 does not prove the table is empty.
     */
    public static long countOf() 
    {
		long count = 0;
		try 
		{
			count = MeteoDB.getDAO().countOf();
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Deletes by this object's id; failures are only printed.
	 */
	public void deleteFromDB() 
	{
		try 
		{
			MeteoDB.getDAO().delete(this);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the keys in a fixed order and rethrows the first JSONException. A missing or mistyped
	 * key therefore leaves the earlier fields already set and the later ones untouched. rowid and
	 * prevision are never set here, and numbers read with getDouble are narrowed to float.
	 */
	public void createFromJSON(JSONObject meteoJson) throws JSONException 
	{
		float flt;
		String str;
		int intgr;
		
		try 
		{
			flt = (float) meteoJson.getDouble("heure");
			this.setHeure(flt);
		} catch (JSONException e) 
		{
			throw e;
		}
		
		try 
		{
			str = meteoJson.getString("nebu");
			this.setNebu(str);
		} catch (JSONException e) 
		{
			throw e;
		}
		
		try 
		{
			flt = (float) meteoJson.getDouble("temp");
			this.setTemp(flt);
		} catch (JSONException e) 
		{
			throw e;
		}

		try 
		{
			str = meteoJson.getString("visib");
			this.setVisib(str);
		} catch (JSONException e) 
		{
			throw e;
		}

		try 
		{
			flt = (float) meteoJson.getDouble("press");
			this.setPress(flt);
		} catch (JSONException e) 
		{
			throw e;
		}		
		
		try 
		{
			// getInt accepts any JSON number and keeps only its integer part, so a direction of
			// 270.9 is stored as 270.
			intgr = meteoJson.getInt("v_dir");
			this.setV_dir(intgr);
		} catch (JSONException e) 
		{
			throw e;
		}
		
		try 
		{
			intgr = meteoJson.getInt("v_for");
			this.setV_for(intgr);
		} catch (JSONException e) 
		{
			throw e;
		}
		
		try 
		{
			intgr = meteoJson.getInt("v_raf");
			this.setV_raf(intgr);
		} catch (JSONException e) 
		{
			throw e;
		}

		try 
		{
			str = meteoJson.getString("m_etat");
			this.setM_etat(str);
		} catch (JSONException e) 
		{
			throw e;
		}
		
		try 
		{
			flt = (float) meteoJson.getDouble("m_haut");
			this.setM_haut(flt);
		} catch (JSONException e) 
		{
			throw e;
		}
		
		try 
		{
			flt = (float) meteoJson.getDouble("m_temp");
			this.setM_temp(flt);
		} catch (JSONException e) 
		{
			throw e;
		}		

		try 
		{
			flt = (float) meteoJson.getDouble("h_haut");
			this.setH_haut(flt);
		} catch (JSONException e) 
		{
			throw e;
		}		
		
		try 
		{
			intgr = meteoJson.getInt("h_dir");
			this.setH_dir(intgr);
		} catch (JSONException e) 
		{
			throw e;
		}
	}
}
