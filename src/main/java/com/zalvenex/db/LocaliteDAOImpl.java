/*
 * Concrete ORMLite DAO for locality rows, created through the entity's daoClass annotation, with
 * lookups that print errors and return null instead of throwing.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

public class LocaliteDAOImpl extends BaseDaoImpl<LocaliteDB, Integer> implements LocaliteDAO {

	/**
	 * The dataClass argument is ignored, and LocaliteDB.class is always passed up.
	 */
	public LocaliteDAOImpl(ConnectionSource connectionSource, Class<LocaliteDB> dataClass) throws SQLException {
		super(connectionSource, LocaliteDB.class);
	}
	
	public LocaliteDAOImpl(ConnectionSource connectionSource, DatabaseTableConfig<LocaliteDB> tableConfig) throws android.database.SQLException, SQLException {
		super(connectionSource, tableConfig);
        // Keeps the connection source in the inherited field, so getConnectionSource reports the
        // one this DAO was built with.
        this.connectionSource = connectionSource;
    }

	@Override
	public ConnectionSource getConnectionSource() {
		return connectionSource;
	}
	
	/**
	 * Returns null, not an empty list, when the query fails.
	 */
	public List<LocaliteDB> findAll() {
		List<LocaliteDB> localites = null;
        try {
			localites = this.queryForAll();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return localites;
	}
	
	/**
	 * Null means either that no row has this id or that the query failed.
	 */
	public LocaliteDB findById(int id) {
		LocaliteDB localite = null;
        try {
			localite = this.queryForId(id);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return localite;
	}
}
