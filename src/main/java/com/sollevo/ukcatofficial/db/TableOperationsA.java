package com.sollevo.ukcatofficial.db;

import com.sollevo.ukcatofficial.db.bll.DatabaseFactory;

import java.util.List;

/**
 * Stores the common operations across the tables, each taking the table type to work on
 */
public abstract class TableOperationsA {

	// -------------------------------------------------------------------------------------------

	/**
	 * Finds the records of the given table matching the filter.
	 *
	 * @param selection the filter criteria
	 * @param selectionArgs the values for the filter's placeholders
	 * @return List All the records matching the filter
	 */
    public abstract <T> List<T> findRecordsFromList(DatabaseFactory.TableType tableType, Object selection, Object selectionArgs);

	/**
	 * Finds the records of the given table matching the filter.
	 *
	 * @param joinRawQuery
	 * @return List All the records matching the filter
	 */
	public abstract <T> List<T> findRecordsFromList(String joinRawQuery, DatabaseFactory.TableType tableType);

	/**
	 * Returns the complete records of the given table.
	 *
	 * @param tableType
	 * @param text a text value filter for tables having a text field
	 * @return List
	 */
	public abstract <T> List<T> getCompleteRecordsInList(DatabaseFactory.TableType tableType, Object text);

	/**
	 * This method ensures that all the data are fetched from the table
	 *@param tableType
	 *@return List All the table records in list form
	 */
	public abstract <T> List<T> getAllRecordsInList(DatabaseFactory.TableType tableType);

	/**
	 * Adds the given list of records to the table.
	 */
	public abstract <T> void addRecordsFromList(List<T> records ,DatabaseFactory.TableType tableType, Object optionalData);

	/**
	 * Performs the bulk delete request for the table.
	 */
	public abstract void deleteAllRecords(DatabaseFactory.TableType tableType);

	/**
	 * Adds the given record to the table.
	 */
	public abstract <T> void addRecord(T record ,DatabaseFactory.TableType tableType, Object optionalData);

	/**
	 * Returns all the records of the table as JSON.
	 */
	public abstract String getAllRecordsInJson(DatabaseFactory.TableType tableType);

	/**
	 * Adds the records given as JSON to the table.
	 */
	public abstract void addRecordsFromJson(String json, DatabaseFactory.TableType tableType, Object optionalData);

	/**
	 * Checks whether the table has no records.
	 */
	public abstract boolean isTableEmpty(DatabaseFactory.TableType tableType);

}
