/*
 * The set of calls Dispatcher forwards: callback registration, timer start and stop, flushing,
 * common parameters and event tracking. Dispatcher discards registerCallback's boolean result.
 */
package cn.zalrabex.statistics.core;

import android.content.Context;

import java.util.HashMap;

public interface Uploader {
    public boolean registerCallback(String appkey, ReportCallback callback);
    public void startTimer();
    public void stopTimer();
    public void flush(Context context);
    public void setCommonParams(HashMap<String, String> commonParams);
    public void trackEvent(String act, HashMap<String, String> params);
}
