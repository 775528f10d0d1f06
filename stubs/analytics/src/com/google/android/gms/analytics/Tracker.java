/*
 * Stand-in for Google Play services analytics (not served by the registries reached here): a
 * tracker that records each hit in the log under the tag "Analytics" and sends nothing.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " " + new TreeMap<>(hit));
    }
}
