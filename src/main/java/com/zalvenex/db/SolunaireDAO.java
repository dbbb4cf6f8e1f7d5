/*
 * Declares the ORMLite DAO type for solunar records, keyed by Integer ids.
 */
package com.zalvenex.db;

import com.j256.ormlite.dao.Dao;

public interface SolunaireDAO extends Dao<SolunaireDB, Integer> 
{
}
