/*
 * Reports when maxCount events have happened within intervalMs. It keeps the last maxCount uptime
 * stamps, which SlidingWindow shifts and checks, and drops them after a hit so the next burst is
 * counted from nothing.
 */
package cn.zalrabex.baseframe.support;

import cn.zalrabex.baseframe.util.SlidingWindow;

/**
 * 描述：检测在指定时间内是否发生了指定次数的事件<br>
 */
public class RateLimiter {
    private int maxCount;
    private long intervalMs;
    private long[] timestamps;//事件队列

    /**
     * @param maxCount   次数(小于等于0时为2)
     * @param intervalMs 时间间隔(单位：毫秒，小于等于0时为500)
     */
    public RateLimiter(int maxCount, long intervalMs) {
        this.maxCount = maxCount <= 0 ? 2 : maxCount;
        this.intervalMs = intervalMs <= 0 ? 500 : intervalMs;
    }

    /**
     * 记录一次事件
     *
     * @return true 在intervalMs内已发生maxCount次(随后重置队列)，否则false
     */
    public boolean tryAcquire() {
        // The new array is zero-filled, so until it is full the oldest slot is 0 and a hit needs
        // the device uptime itself to be under intervalMs.
        if (timestamps == null)
            timestamps = new long[this.maxCount];

        boolean result = SlidingWindow.recordAndCheck(timestamps, this.intervalMs);
        if (result) timestamps = null;

        return result;
    }
}
