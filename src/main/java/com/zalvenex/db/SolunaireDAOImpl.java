/*
 * Provides the ORMLite data-access object for solunar records; its own lookup, findById, prints
 * SQL errors and returns null instead of throwing.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class SolunaireDAOImpl extends BaseDaoImpl<SolunaireDB, Integer> implements
	SolunaireDAO 
{
	
	SolunaireDAO SolunaireDao;
	
	public SolunaireDAOImpl(ConnectionSource connectionSource, Class<SolunaireDB> dataClass) throws SQLException
	{
		super(connectionSource, SolunaireDB.class);
	}

	public SolunaireDAOImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<SolunaireDB> tableConfig)
			throws android.database.SQLException, SQLException {
		super(connectionSource, tableConfig);
		// Stores the source in the inherited field returned by getConnectionSource.
		this.connectionSource = connectionSource;
	}
	
	@Override
	public ConnectionSource getConnectionSource() 
	{
		return this.connectionSource;
	}

	/**
	 * Returns null both for an unknown id and when either SQL exception type is raised.
	 */
	public SolunaireDB findById(int id) {
		SolunaireDB solunaire= null;
		try 
		{
			solunaire = this.queryForId(id);
		} catch (android.database.SQLException e) 
		{
			e.printStackTrace();
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return solunaire;
	}

}
