package com.sollevo.ukcatofficial.db;

/**
 * Package-private, so implementations must live in the db package.
 */
interface DBHelperI {
	/**
	 * This method will add a table that does not already exist
	 * If table already exists, will do nothing
	 */
	public void addTable(String tableName, TablesQueries tablesQueries);
}
