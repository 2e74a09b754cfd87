/*
 * Schedules uploads of pending events on the main thread. start posts a delayed message to a
 * main-looper Handler. Each delivered message calls UploaderImpl.sendPending, recomputes the delay
 * and posts the next one, so uploads repeat until stop removes the queued message.
 */
package cn.zalrabex.statistics.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;

import cn.zalrabex.statistics.b.Config;

public class UploadTimer {
    private static final boolean debug = Config.enabled;
    private static final String tag = UploadTimer.class.getSimpleName();
    private long interval;
    private long nextDelay;
    private UploaderImpl uploader;

    private static final int MSG_UPLOAD_CMD = 1;

    /**
     * Each thread gets its own Handler, all on the main looper. Messages belong to the Handler
     * that sent them, and rescheduling after a delivery runs on the main thread, so it uses the
     * main thread's Handler.
     */
    private static final ThreadLocal<Handler> handlerHolder = new ThreadLocal<Handler>() {
        protected Handler initialValue() {
            return createHandler();
        }

        protected Handler createHandler() {
            return new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case MSG_UPLOAD_CMD:
                            // The message carries the timer that posted it, so one Handler can
                            // drive several timers.
                            UploadTimer timer = (UploadTimer) message.obj;
                            if (timer != null) {
                                timer.upload();
                                timer.adjustDelay();
                                timer.scheduleNext();
                            }
                            break;
                    }
                }
            };
        }
    };

    public UploadTimer(UploaderImpl uploader) {
        this.uploader = uploader;
    }

    /**
     * interval is in milliseconds, as sendMessageDelayed takes it. stop runs before scheduleNext,
     * so a repeated start replaces the queued upload instead of adding a second one.
     */
    public void start(long interval) {
        this.interval = interval;
        this.nextDelay = interval;
        this.adjustDelay();
        this.stop();
        this.scheduleNext();
    }

    public void stop() {
        // Removes every queued upload message on this thread's Handler, whichever timer posted it.
        handlerHolder.get().removeMessages(MSG_UPLOAD_CMD);
    }

    private void scheduleNext() {
        Message msg = handlerHolder.get().obtainMessage(MSG_UPLOAD_CMD, this);
        handlerHolder.get().sendMessageDelayed(msg, nextDelay);
    }

    public void upload() {
        uploader.sendPending();
    }

    /**
     * During hour 23 the delay is capped at (61 - minute) minutes, so the next upload lands about
     * one minute past midnight. For example, at 23:50 with a 30-minute interval the delay becomes
     * 11 minutes. Outside hour 23 the delay returns to the full interval.
     */
    private void adjustDelay() {
        Time nowTime = new Time();
        nowTime.setToNow();
        int hour = nowTime.hour;
        int minute = nowTime.minute;
        if (hour == 23) {
            // Int arithmetic peaks at 60 * 1000 * 61 = 3,660,000, well within int range.
            long todayDelay = 60 * 1000 * (61 - minute);
            if (todayDelay < nextDelay) {
                nextDelay = todayDelay;
            }
        } else if (nextDelay != interval) {
            nextDelay = interval;
        }
    }
}
