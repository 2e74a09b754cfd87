/*
 * Process-wide singleton that forwards each statistics call unchanged to one Uploader, an
 * UploaderImpl built from the first context given. Statistics uses it for init, flush, stop, event
 * tracking and common parameters.
 */
package cn.zalrabex.statistics.core;

import android.content.Context;

import java.util.HashMap;

public class Dispatcher {
    private static Dispatcher instance;
    private Context context;
    private Uploader uploader;

    /**
     * Later calls ignore their context argument; the UploaderImpl keeps the first caller's context
     * for the life of the process.
     */
    protected synchronized static Dispatcher getInstance(Context context){
        if(instance == null){
            instance = new Dispatcher(context, new UploaderImpl(context));
        }
        return instance;
    }

    private Dispatcher(Context context, Uploader uploader) {
        this.context = context;
        this.uploader = uploader;
    }

    protected void registerCallback(String key, ReportCallback callback) {
        uploader.registerCallback(key, callback);
    }

    protected void startTimer(){
        uploader.startTimer();
    }
    protected void stopTimer(){
        uploader.stopTimer();
    }

    /**
     * Passes the caller's context through, not the one stored at construction.
     */
    protected void flush(Context context) {
        uploader.flush(context);
    }

    protected void setCommonParams(HashMap<String, String> commonParams) {
        uploader.setCommonParams(commonParams);
    }

    protected void trackEvent(String act, HashMap<String, String> params) {
        uploader.trackEvent(act, params);
    }
}
