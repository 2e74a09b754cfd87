/*
 * Static entry point for the statistics code. init stores the application context and registers a
 * keyed callback with the Dispatcher singleton, and configure sets the upload policy and interval.
 * Event, parameter, flush and stop calls go through Dispatcher to its uploader. init comes first
 * because stop, trackEventWithParams and setCommonParams pass the stored appContext, which is null
 * until init runs.
 */
package cn.zalrabex.statistics.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public final class Statistics {
    /**
     * Default 3; configure only accepts 1 to 60, so configure(null, 0) keeps 3.
     */
    private static int reportInterval = 3;
    protected static UploadPolicy uploadPolicy;
    private static Context appContext;


    public static void init(Context context, String key, ReportCallback reportCallback){
        appContext = context;
        Dispatcher.getInstance(context).registerCallback(key, reportCallback);
    }

    public static void configure(UploadPolicy policy, int interval) {
        if (policy == null) {
            policy = UploadPolicy.UPLOAD_POLICY_INTERVA;
        }

        // Out-of-range values are ignored, e.g. 90 or 0 leaves the previous interval in place.
        if (interval > 0 && interval <= 60) {
            reportInterval = interval;
        }

        uploadPolicy = policy;
    }

    public static int getReportInterval() {
        return reportInterval;
    }


    public static void flush(Context context) {
        Dispatcher.getInstance(context).flush(context);
    }

    /**
     * Only stops the upload timer; it does not call flush.
     */
    public static void stop(){
        Dispatcher.getInstance(appContext).stopTimer();
    }

    public static void trackEvent(String act, String func, String label) {
        // When func and label are both empty, the event is sent without params. Otherwise a single
        // func-to-label entry is sent, so a null func with a label becomes a null key.
        if (TextUtils.isEmpty(func) && TextUtils.isEmpty(label)) {
            trackEvent(act);
        } else {
            HashMap<String, String> params = new HashMap();
            params.put(func, label);
            trackEventWithParams(act, params);
        }
    }

    public static void trackEvent(String act) {
        trackEventWithParams(act, null);
    }

    public static void trackEventWithParams(String act, HashMap<String, String> params) {
        Dispatcher.getInstance(appContext).trackEvent(act, params);

        //同时上报到第三方统计
        if (params != null && !params.isEmpty()) {
            // Non-empty params use the three-argument overload, and null or empty params use the
            // two-argument one.
            com.b.a.b.a(appContext, act, params);
        } else {
            com.b.a.b.a(appContext, act);
        }
    }

    public static void setCommonParams(HashMap<String, String> commonParams) {
        Dispatcher.getInstance(appContext).setCommonParams(commonParams);
    }

    public enum UploadPolicy {
        UPLOAD_POLICY_REALTIME,
        UPLOAD_POLICY_WIFI_ONLY,
        UPLOAD_POLICY_BATCH,
        UPLOAD_POLICY_INTERVA,
        UPLOAD_POLICY_DEVELOPMENT,
        UPLOAD_POLICY_WHILE_INITIALIZE;

        UploadPolicy() {
        }
    }


}
