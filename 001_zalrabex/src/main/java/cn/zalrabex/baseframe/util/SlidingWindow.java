package cn.zalrabex.baseframe.util;

import android.os.SystemClock;

/**
 * 描述：滑动窗口,可用于控制固定时间内的某个动作次数。(次数可多余1次)<br>
 */
public class SlidingWindow {
    public static final String TAG = SlidingWindow.class.getName();

    /**
     * 记录时间戳，并检测timestamps是否小于intervalMs
     *
     * @param timestamps 事件队列
     * @param intervalMs 窗口时间间隔，单位毫秒
     * @return true  事件间隔小于intervalMs
     * false 事件间隔大于等于 intervalMs
     */
    public static boolean recordAndCheck(long[] timestamps, long intervalMs) {
        //队列整体前移一个位置，去掉以前的旧数据
        System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);

        //最新的一个位置记录时间戳
        //获取系统开机到当前的时间,毫秒,不包括深度睡眠
        timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();
        return (timestamps[timestamps.length - 1] - timestamps[0] < intervalMs);
    }
}
