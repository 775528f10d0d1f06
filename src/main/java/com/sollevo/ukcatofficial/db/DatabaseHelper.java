package com.sollevo.ukcatofficial.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.sollevo.ukcatofficial.SolleVoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Used Singleton pattern to ensure only one instance of DatabaseHelper exists
 * so that only one connection to the DB opens
 * 
 * Implemented double checked locking with synchronized block to avoid
 * lock-step instance checking of INSTANCE for multi-thread environments
 */
public class DatabaseHelper extends SQLiteAssetHelper implements DBHelperI{

	private static volatile DatabaseHelper INSTANCE;
	private static final String DB_NAME = "sollevo";
	private static final int DB_VERSION = 1;
	private static final String PREFS_TABLE_INFO = "PREFRENCE_TABLE_INFO";

	/**
	 * Throws RuntimeException if the application context is not yet set, so call it only after
	 * SolleVoApplication has initialised it.
	 */
	public static DatabaseHelper getInstance() {
		// double check lock
		if (INSTANCE == null) {
			synchronized (DatabaseHelper.class) {
				// only the first request will fall in if block and change
				// the value of instance... request followed that time
				// will have a non-null value 1st if block skipped
				if (INSTANCE == null) {
					if (SolleVoApplication.context != null)
						INSTANCE = new DatabaseHelper(SolleVoApplication.getAppContext());
					else throw new RuntimeException("Context is null!");
				}
			}
		}
		return INSTANCE;
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Locking is off only while the alter queries run; the finally block turns it back on
			// even if one fails.
			db.setLockingEnabled(false);
			// retrieve stored tables info (both create and alter table queries)
			HM_TblsInfo.getInstance().putAll(retrieveTableInfoParams(SolleVoApplication.getAppContext()));
			for (Map.Entry<String, TablesQueries> entry : HM_TblsInfo.getInstance().entrySet()) {
				// Exec the alter query of each known table
				db.execSQL(entry.getValue().getAlterQuery());
				// The asset helper's onCreate is empty, so the table is created again here.
				db.execSQL(entry.getValue().getCreateQuery());
			}
		} catch (Exception e) {
			// A failing alter query ends the upgrade with an error, so its transaction is rolled
			// back whole and the schema stays as it was.
			throw new RuntimeException(e);
		} finally {
			db.setLockingEnabled(true);
		}
		onCreate(db);
	}
	
	/*
	 * This method is called by the call made for each table.
	 */
	@Override
	public void addTable(String tableName, TablesQueries tablesQueries) {
		// Table not in App HM, can add to DB
		if (HM_TblsInfo.getInstance().get(tableName) == null) {
			// Table not in App HM, add
			HM_TblsInfo.getInstance().put(tableName, tablesQueries);
			// Table not in Pref HM, add
			storeTableInfoParams(SolleVoApplication.getAppContext(), tableName, tablesQueries);

			// Runs only the first time a table name is seen, so the new table gets created in the
			// current database. The asset helper's onCreate is empty, so the query runs here.
			getWritableDatabase().execSQL(tablesQueries.getCreateQuery());
		}
	}
	
	/*
	 * Stores the HashMap elements into two preferences. One is for creating the specific Table 
	 * another one is for altering.
	 */
	private void storeTableInfoParams(Context ctx, String tableName, TablesQueries tablesQueries) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_TABLE_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		// Keys are the table name plus a suffix; for example, table exam gives "exam create_query"
		// and "exam alter_query".
		editor.putString(tableName+" create_query", tablesQueries.getCreateQuery());
		editor.putString(tableName+" alter_query", tablesQueries.getAlterQuery());
		editor.apply();
	}
	
	/**
	 * Retrieves HashMap values from System-Preferences
	 */
	private Map<String, TablesQueries> retrieveTableInfoParams(Context ctx) {
		Map<String, TablesQueries> map = new HashMap<>();
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_TABLE_INFO, Context.MODE_PRIVATE);
		
		for	(String table_name : SolleVoApplication.PREFS_TABLE_NAME) {
			// A table is restored only when both queries were saved, and only names in
			// PREFS_TABLE_NAME are read.
			if (preferences.getString(table_name+" create_query", null) != null
					&& preferences.getString(table_name+" alter_query", null) != null) {
				map.put(table_name, new TablesQueries(preferences.getString(table_name+" create_query", null), 
						preferences.getString(table_name+" alter_query", null)));
			}
		}
		
		return map;
	}	
}
