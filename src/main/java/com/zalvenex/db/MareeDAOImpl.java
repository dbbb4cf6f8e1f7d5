/*
 * Concrete ORMLite DAO for tide rows, created through the entity's daoClass annotation, with an id
 * lookup that prints errors and returns null.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class MareeDAOImpl extends BaseDaoImpl<MareeDB, Integer> implements MareeDAO {

    MareeDAO MareeDao;

    /**
     * The dataClass argument is ignored in favour of MareeDB.class.
     */
    public MareeDAOImpl(ConnectionSource connectionSource, Class<MareeDB> dataClass) throws SQLException {
        super(connectionSource, MareeDB.class);
    }
    
    public MareeDAOImpl(ConnectionSource connectionSource, DatabaseTableConfig<MareeDB> tableConfig) throws android.database.SQLException, SQLException {
        super(connectionSource, tableConfig);
        
        // Stores the connection source in the inherited field that getConnectionSource reads.
        this.connectionSource = connectionSource;
    }
    
    @Override
	public ConnectionSource getConnectionSource() {
		return connectionSource;
	}
    
	/**
	 * Null means either no row with this id or a failed query.
	 */
	public MareeDB findById(int id) {
		MareeDB maree = null;
        try {
			maree = this.queryForId(id);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return maree;
	}
}
