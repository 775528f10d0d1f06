package com.sollevo.ukcatofficial.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollevo.ukcatofficial.SolleVoApplication;

/**
 * Holds all app related constants and specifies common operations to be used by different classes throughout the app.
 */
public class AppConstants {
	
	/**
	 * These strings name preference files and keys already written on devices; changing one leaves
	 * saved values unreachable.
	 */
	public static final String PREFERENCE_ID_AND_NAMESLIST = "sections_id_and_names_list";
	public static final String PREFERENCE_SECTIONIDS = "section_ids";
	public static final String PREFERENCE_SECTIONNAMES = "section_names";
	public static final String PREFERENCE_SECTIONQUESTIONTEXT = "Section_QuestionText";
	public static final String PREFERENCES_SUB_TESTS = "sub_tests";
	
	public static final String PREFERENCE_CALCULATOR_USER_INPUT = "calculator_user_input";
	public static final String PREFERENCE_KEY_CALCULATOR_M = "calculator_m";
	
	public static final String PREFERENCE_FILE_NAME = "version";

	public static final String PREFERENCE_KEY_DB_VERSION = "db_version";
	public static final String PREFERENCE_KEY_UPDATED_DATE = "updated_date";
	public static final String PREFERENCE_KEY_NEW_VERSION = "new_version";

	public static final String BROADCAST_DB_LOADED = "broadcast_db_loaded";

	public static final int EXAM_PACK_ID = 9; // its 9 because exam pack id is 9 default
	public static final int EXAMTYPE_MIX = 99;

	/**
	 * Mutable and shared across the whole app process; any class can change it.
	 */
	public static boolean IS_REVIEW_MODE = false;
	
	/**
	 * This method retrieves and returns the section/exam name for given exam id 
	 */
	public static String getExamName(int examId){
		// Names are stored under the decimal exam id, so exam 9 is looked up as "9".
		String id = String.valueOf(examId);
		
		SharedPreferences sectionIdAndNamesPreference = SolleVoApplication.context.getSharedPreferences(PREFERENCE_ID_AND_NAMESLIST, Context.MODE_PRIVATE);
		// Returns null when no name is stored for this id.
		return sectionIdAndNamesPreference.getString(id, null);
	}

}
