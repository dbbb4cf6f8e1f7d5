/*
 * Provides the ORMLite data-access object for meteo rows, with lookups that print SQL errors and
 * return null instead of throwing. Both constructors go through BaseDaoImpl with the connection
 * source, and getConnectionSource hands back the stored source. findByLocaliteIdAndDate narrows
 * meteo rows through a join with the day-forecast table, so its date and locality filters apply to
 * the joined day rows.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

public class MeteoDAOImpl extends BaseDaoImpl<MeteoDB, Integer> implements
		MeteoDAO 
{
	MeteoDAO meteoDao;
	
	public MeteoDAOImpl(ConnectionSource connectionSource, Class<MeteoDB> dataClass) throws SQLException
	{
		super(connectionSource, MeteoDB.class);
	}

	public MeteoDAOImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<MeteoDB> tableConfig)
			throws android.database.SQLException, SQLException {
		super(connectionSource, tableConfig);
		// Stores the source in the inherited field that getConnectionSource reads back.
		this.connectionSource = connectionSource;
	}
	
	@Override
	public ConnectionSource getConnectionSource() 
	{
		return this.connectionSource;
	}

	/**
	 * Returns every meteo row, or null when either SQL exception type is raised, so callers must
	 * test for null rather than for an empty list.
	 */
	public List findAll() 
	{
		List<MeteoDB> previsions = null; 
		try 
		{
			previsions = this.queryForAll();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return previsions;
	}

	public MeteoDB findById(int id) {
		
		MeteoDB prevision= null;
		try 
		{
			prevision = this.queryForId(id);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return prevision;
	}

	public List findByLocaliteIdAndDate(int localiteid, long date1, long date2) 
	{
		QueryBuilder<MeteoDB, Integer> qBuilder = queryBuilder();
		List<MeteoDB> previsions = null;
			
        try 
        {
			// The date and the locality are those of the day that owns the meteo row.
			QueryBuilder<PrevisionJourDB, Integer> jours = PrevisionJourDB.getDAO().queryBuilder();
			// BETWEEN is inclusive at both ends, so days dated exactly date1 or date2 are kept.
			jours.where().between("date", date1, date2).and().eq("localite_id", localiteid);
			qBuilder.join(jours);
		} catch (SQLException e) 
		{
			e.printStackTrace();
			// Each failing step returns null at once and skips the remaining steps.
			return previsions;
		}
		
		PreparedQuery<MeteoDB> preparedQuery;
		try 
		{
			preparedQuery = qBuilder.prepare();
		} catch (SQLException e) 
		{
			e.printStackTrace();
			return previsions;
		}
		try 
		{
			previsions = this.query(preparedQuery);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return previsions;
	}
}
