// Stand-in for a third-party analytics SDK (obfuscated class com.b.a.b): page resume/pause and events,
// kept in memory.
package com.b.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b {

    private static final List<String> events = new ArrayList<String>();
    private static final List<Map<String, String>> eventParams = new ArrayList<Map<String, String>>();
    private static int resumed;

    /** A page resumed. */
    public static synchronized void b(Context context) {
        resumed++;
    }

    /** A page paused. */
    public static synchronized void a(Context context) {
        resumed--;
    }

    public static void a(Context context, String event) {
        a(context, event, null);
    }

    public static synchronized void a(Context context, String event, Map<String, String> params) {
        events.add(event);
        eventParams.add(params == null ? new HashMap<String, String>() : new HashMap<String, String>(params));
    }
}
