/*
 * ORMLite DAO type for tide rows keyed by integer id.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.Dao;

public interface MareeDAO extends Dao<MareeDB, Integer> {
	
}
