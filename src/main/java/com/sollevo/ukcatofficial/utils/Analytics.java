/*
 * Sends analytics hits through a single tracker, made on the first send and kept in a static
 * field. The method is synchronized, so two first sends running at once cannot each make a
 * tracker.
 */
package com.sollevo.ukcatofficial.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class Analytics {

    private static final String TRACKING_ID = "UA-XXXXX-Y";
    private static Tracker tracker;

    /**
     * Sends a hit built with HitBuilders through the app's tracker.
     */
    public static synchronized void send(Context context, Map<String, String> hit) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
        }
        tracker.send(hit);
    }
}
