/*
 * ORMLite DAO type for locality rows keyed by integer id.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.Dao;

public interface LocaliteDAO extends Dao<LocaliteDB, Integer> {

}
