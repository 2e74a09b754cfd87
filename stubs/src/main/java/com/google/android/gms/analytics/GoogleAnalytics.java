// Stand-in for Google Analytics (play-services-analytics, not served here): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the xml configuration configResId. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
