/*
 * Pairs one table's create and alter SQL strings; DatabaseHelper saves both to preferences when a
 * table is first added, and on upgrade runs each alter query before its create query.
 */
package com.sollevo.ukcatofficial.db;

public class TablesQueries {
	private String createQuery;
	private String alterQuery;
	
	public TablesQueries(String createQuery, String alterQuery) {
		this.createQuery = createQuery;
		this.alterQuery = alterQuery;
	}
	
	/**
	 * The getters are package-private, so only db classes read the queries back.
	 */
	String getCreateQuery() {
		return createQuery;
	}
	
	String getAlterQuery() {
		return alterQuery;
	}

	@Override
	public String toString() {
		return "TablesQueries [createQuery=" + createQuery + ", alterQuery="
				+ alterQuery + ", getCreateQuery()=" + getCreateQuery()
				+ ", getAlterQuery()=" + getAlterQuery() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
}
