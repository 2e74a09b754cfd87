/*
 * Two no-argument hooks, passed to ReportCallback.report together with the key.
 */
package cn.zalrabex.statistics.core;

public interface SessionListener {

    /**
     * 启动当前session
     */
    public void onStart();

    /**
     * 停止当前session
     */
    public void onStop();
}
