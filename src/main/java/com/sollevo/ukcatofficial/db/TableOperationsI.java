package com.sollevo.ukcatofficial.db;

import java.util.List;

/**
 * Stores the common methods across the tables
 */
public interface TableOperationsI {
	
	// -------------------------------------------------------------------------------------------

	/**
	 * Finds the records of the table matching the filter.
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @return List All the records matching the filter
	 */
	public <T> List<T> findRecordsFromList(Object selection, Object selectionArgs);
	
	/**
	 * Returns the complete records of the table.
	 * @param text
	 * @return List
	 */
	public <T> List<T> getCompleteRecordsInList(Object text);
	
	/**
	 * This method ensures that all the data are fetched from the table
	 * 
	 * @return List All the table records in list form
	 */
	public <T> List<T> getAllRecordsInList();
	
	/**
	 * Returns all the records of the table as JSON.
	 */
	public String getAllRecordsInJson();
	
	/**
	 * Adds the given list of records to the table.
	 */
	public <T> void addRecordsFromList(List<T> records, Object optionalData);
	
	/**
	 * Adds the records given as JSON to the table.
	 */
	public void addRecordsFromJson(String json, Object optionalData);
	
	/**
	 * This method performs the bulk operation delete request for the table.
	 */
	public void deleteAllRecords();

	/**
	 * This method performs the add operation request for record passed in the parameter.
	 */
	public <T> void addRecord(T record, Object optionalData);

	/**
	 * Reports whether the table has no rows. Unlike TableOperationsA, these methods take no table
	 * type, so the table is implied by the implementing object. The caller picks the list element
	 * type T, so it must match that table's records.
	 */
	public boolean isTableEmpty();
}
