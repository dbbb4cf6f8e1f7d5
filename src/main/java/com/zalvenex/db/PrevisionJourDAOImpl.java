/*
 * Provides the ORMLite data-access object for day forecasts, turning SQL errors into printed stack
 * traces and null results. findByLocaliteIdAndDate builds one where clause on the table's own date
 * and localite_id columns, prepares it and runs it. Each of those three steps returns null if it
 * throws.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

public class PrevisionJourDAOImpl extends BaseDaoImpl<PrevisionJourDB, Integer> implements
	PrevisionJourDAO 
{
	PrevisionJourDAO previsionDao;
	
	public PrevisionJourDAOImpl(ConnectionSource connectionSource, Class<PrevisionJourDB> dataClass) throws SQLException
	{
		super(connectionSource, PrevisionJourDB.class);
	}

	public PrevisionJourDAOImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<PrevisionJourDB> tableConfig)
			throws android.database.SQLException, SQLException {
		super(connectionSource, tableConfig);
		// Stores the source in the inherited field that getConnectionSource returns.
		this.connectionSource = connectionSource;
	}
	
	@Override
	public ConnectionSource getConnectionSource() 
	{
		return this.connectionSource;
	}

	/**
	 * Returns every day row, or null on either SQL exception type.
	 */
	public List findAll() 
	{
		List<PrevisionJourDB> previsions = null; 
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

	/**
	 * Returns null both when no row has this id and when the query throws.
	 */
	public PrevisionJourDB findById(int id) {
		
		PrevisionJourDB prevision= null;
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
		QueryBuilder<PrevisionJourDB, Integer> qBuilder = queryBuilder();
		List<PrevisionJourDB> previsions = null;
			
        try 
        {
			// Both bounds of BETWEEN are inclusive: for date1 = 10 and date2 = 12, rows dated 10,
			// 11.5 and 12 match for the given locality.
			qBuilder.where().between("date", date1, date2).and().eq("localite_id", localiteid);
		} catch (SQLException e) 
		{
			e.printStackTrace();
			return previsions;
		}
		
		PreparedQuery<PrevisionJourDB> preparedQuery;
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
