/*
 * Sends category/action events to Google Analytics through one shared tracker object that is
 * created on first use. setTrackerId must be called before the first sendEvent, because until an
 * id is set getTracker returns null and events are dropped without any error.
 */
package cn.zalrabex.exframe.analytics;

import cn.zalrabex.baseframe.frame.FrameApp;
import cn.zalrabex.baseframe.util.Logger;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * 通过 Google Analytics 上报事件
 */
public class AnalyticsTracker {

    public static final String TAG = AnalyticsTracker.class.getName();

    private Integer trackerId;
    private Tracker tracker;
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    /**
     * Creates the single instance on the first call, checking again inside the class lock so that
     * callers racing on that first call get one object.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    public void setTrackerId(int trackerId) {
        this.trackerId = trackerId;
    }

    /**
     * Builds the tracker only once, at the first use after an id has been set, so a later
     * setTrackerId does not replace it. If creation throws, the error is logged, tracker stays
     * null, and the next call tries again.
     */
    private synchronized Tracker getTracker() {
        if ((tracker == null) && (trackerId != null)) {
            try {
                tracker = GoogleAnalytics.getInstance(FrameApp.getInstance()).newTracker(this.trackerId);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return tracker;
    }

    public void sendEvent(String category, String action) {
        if (getTracker() != null) {
            try {
                // Reads the field directly, relying on getTracker having just filled it in; send
                // failures are logged and never thrown to the caller.
                tracker.send(new HitBuilders.EventBuilder().a(category).b(action).a());
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }
}
