/*
 * Holds fixed web addresses as public constants: the mobile exam service endpoint, a page
 * returning last-modified dates, the main site, and an external online booking page.
 */
package com.sollevo.ukcatofficial.constants;

public class URLConstants {

	/*
	 * Android API URL    */
	public static final String URL_DATA = "http://practice.exam-portal.example/mobileapp/v2/ExamServiceApi.aspx";

	public static final String URL_UPDATE = "http://practice.exam-portal.example/pages/getLastModifiedDates.aspx";
	
	public static final String URL_SOLLEVO = "http://www.exam-portal.example/";
	
	public static final String URL_BOOKING_ONLINE = "https://www1.pearsonvue.com/Dispatcher?application=Login&action=actStartApp&v=W2L&clientCode=SOLLEVO";
	
}
