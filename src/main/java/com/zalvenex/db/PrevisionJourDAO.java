/*
 * Declares the ORMLite DAO type for day forecasts, keyed by Integer ids.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.Dao;

public interface PrevisionJourDAO extends Dao<PrevisionJourDB, Integer> 
{
}
