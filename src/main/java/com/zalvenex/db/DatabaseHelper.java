/*
 * Opens the app's SQLite database through ORMLite and keeps one cached DAO for each entity:
 * locality, solunar, daily forecast, tide and weather. onCreate builds all five tables and then
 * fills the DAO fields. onUpgrade drops every table and rebuilds it, so an upgrade discards all
 * stored rows. Each getter builds its DAO on the first call and returns the cached instance after
 * that.
 */
package com.zalvenex.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalvenex.utils.LogMessage;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "FischNPecheDB";

    /**
     * Raising this number makes the open helper call onUpgrade on an existing database, which
     * drops and recreates every table.
     */
    private static final int DATABASE_VERSION = 1;

    private LocaliteDAOImpl localiteDAO = null;
    
    private SolunaireDAOImpl solunaireDAO = null;
    
    private PrevisionJourDAOImpl previsionJourDAO = null;
    
    private MareeDAOImpl mareeDAO = null;
    
    private MeteoDAOImpl meteoDAO = null;
    
    /**
     * No cursor factory is passed, so the default one is used.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
        	TableUtils.createTable(connectionSource, LocaliteDB.class);
        	TableUtils.createTable(connectionSource, SolunaireDB.class);
			TableUtils.createTable(connectionSource, MareeDB.class);
			TableUtils.createTable(connectionSource, MeteoDB.class);
			TableUtils.createTable(connectionSource, PrevisionJourDB.class);
        } catch (SQLException e) {
        	LogMessage.Error("Can't create database tables");
        	e.printStackTrace();
            throw new RuntimeException(e);
		} catch (java.sql.SQLException e) {
			LogMessage.Error("Can't create database tables");
			e.printStackTrace();
		}
        
        // Runs after table creation so the DAOs are built once the tables exist; each getter
        // returns its cached DAO if one is already set.
        localiteDAO  = getLocaliteDAO();
        solunaireDAO = getSolunaireDAO();
        previsionJourDAO = getPrevisionJourDAO();
        mareeDAO = getMareeDAO();
        meteoDAO = getMeteoDAO();
    }
    
    
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
        	// The true argument ignores errors, so a table that does not exist does not stop the
        	// remaining drops or the rebuild that follows.
        	TableUtils.dropTable(connectionSource, LocaliteDB.class, true);
			TableUtils.dropTable(connectionSource, PrevisionJourDB.class, true);
			TableUtils.dropTable(connectionSource, SolunaireDB.class, true);
			TableUtils.dropTable(connectionSource, MareeDB.class, true);
			TableUtils.dropTable(connectionSource, MeteoDB.class, true);
			
            // after we drop the old databases, we create the new ones
            onCreate(db);
        } catch (SQLException e) {
        	LogMessage.Error("Can't drop database : ");
        	e.printStackTrace();
            throw new RuntimeException(e);
		} catch (java.sql.SQLException e) {
			LogMessage.Error("Can't drop database : ");
			e.printStackTrace();			
		}
    }
    
    /**
     * DaoManager builds the class named in the entity's daoClass annotation, here LocaliteDAOImpl,
     * which is why the result fits this field type. On failure the trace is printed and null is
     * returned; the field stays null, so the next call tries again.
     */
    public LocaliteDAOImpl getLocaliteDAO() {
        if (localiteDAO == null) {
            try {
				localiteDAO = DaoManager.createDao(getConnectionSource(), LocaliteDB.class);
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}
        }
        return localiteDAO;
    }
    
    /**
     * Uses the same lazy creation as getLocaliteDAO and returns null if the DAO could not be
     * built.
     */
    public PrevisionJourDAOImpl getPrevisionJourDAO() {
        if (previsionJourDAO == null) {
            try {
				previsionJourDAO = DaoManager.createDao(getConnectionSource(), PrevisionJourDB.class);
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}
        }
        return previsionJourDAO;
    }
    
    /**
     * Uses the same lazy, cached creation; null means building the DAO failed.
     */
    public MeteoDAOImpl getMeteoDAO() {
        if (meteoDAO == null) {
            try {
				meteoDAO = DaoManager.createDao(getConnectionSource(), MeteoDB.class);
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}
        }
        return meteoDAO;
    }
    
    public MareeDAOImpl getMareeDAO() {
        if (mareeDAO == null) {
            try {
				mareeDAO = DaoManager.createDao(getConnectionSource(), MareeDB.class);
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}
        }
        return mareeDAO;
    }
    
    public SolunaireDAOImpl getSolunaireDAO() {
        if (solunaireDAO == null) {
            try {
				solunaireDAO = DaoManager.createDao(getConnectionSource(), SolunaireDB.class);
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}
        }
        return solunaireDAO;
    }
}
