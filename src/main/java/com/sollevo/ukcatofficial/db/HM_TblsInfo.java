package com.sollevo.ukcatofficial.db;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Singleton class that stores all tables information
 */
public class HM_TblsInfo extends HashMap<String, TablesQueries> {
	
	/**
	 * One shared instance holds every registered table for the process.
	 */
	private static HM_TblsInfo INSTANCE;
	
	/**
	 * Hash map containing entries for tables
	 * Key 	   -> TableName
	 * Value   -> TableQueries 
	 */
	private HashMap<String, TablesQueries> hm_tables = null;
	
	private HM_TblsInfo() {
		super();
		hm_tables = new HashMap<>();
	}
	
	/**
	 * Returns the default instance of HM_TblsInfo 
	 */
	public static HM_TblsInfo getInstance() {
		if (HM_TblsInfo.INSTANCE == null) {
			HM_TblsInfo.INSTANCE = new HM_TblsInfo();
		}
		return HM_TblsInfo.INSTANCE;
	}

	/**
	 * put, putAll, get and entrySet all use hm_tables, so entries written through them are read
	 * back through them.
	 */
	@Override
	public TablesQueries put(String tableName, TablesQueries tablesQueries) {
		return hm_tables.put(tableName, tablesQueries);
	}

	@Override
	public void putAll(Map<? extends String, ? extends TablesQueries> map) {
		hm_tables.putAll(map);
	}

	@Override
	public TablesQueries get(Object tableName) {
		return hm_tables.get(tableName);
	}

	@Override
	public Set<java.util.Map.Entry<String, TablesQueries>> entrySet() {
		return hm_tables.entrySet();
	}
	
}
