/*
 * ORMLite DAO type for weather rows keyed by integer id.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.Dao;

public interface MeteoDAO extends Dao<MeteoDB, Integer> {

}
