// Stand-in for Google Analytics (play-services-analytics, not served here): a tracker that keeps the hits
// it is sent in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public synchronized void send(Map<String, String> hit) {
        hits.add(new HashMap<String, String>(hit));
    }
}
