package com.sollevo.ukcatofficial.utils;

import android.content.Context;

public class PreferenceUtils {

    /**
     * Returns the string saved under key in the preferences file prefsName, or null.
     */
    public static String getPreferences(Context context, String key, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void savePreferences(Context context, String key, String value, String prefsName) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
