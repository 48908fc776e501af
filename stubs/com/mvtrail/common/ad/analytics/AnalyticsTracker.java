package com.mvtrail.common.ad.analytics;

import android.util.Log;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: its analytics tracker, which logs each event. */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        Log.i("AnalyticsTracker", category + " / " + action + " / " + label);
    }
}
