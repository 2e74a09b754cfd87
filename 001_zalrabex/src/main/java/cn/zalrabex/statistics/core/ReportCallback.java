/*
 * Callback registered through Statistics.init under a key; report receives that key and a
 * SessionListener.
 */
package cn.zalrabex.statistics.core;

public interface ReportCallback {
    public void report(String key,SessionListener sessionListener);
}
