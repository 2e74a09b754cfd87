package cn.zalrabex.statistics.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import cn.zalrabex.statistics.core.ScreenEventMatcher;
import cn.zalrabex.statistics.b.Config;

/**
 * Handle screen event.
 */
public class TcScreenObserver extends BroadcastReceiver {
    /** The constant tag. */
    private static final String tag = TcScreenObserver.class.getSimpleName();
    /** The constant debug. */
    private static final boolean debug = Config.enabled;
    /** The Context. */
    private Context context;
    /** The Screen listener. */
    private ScreenListener listener;

    /**
     *  Screen listener, used to monitor screen on and screen off.
     */
    public interface ScreenListener {
        /**
         *  Screen On.
         */
        public void onScreenOn(Context context);

        /**
         *  Screen Off.
         */
        public void onScreenOff(Context context);
    }

    /**
     * Constructors for ScreenObserver.
     */
    public TcScreenObserver(Context context, ScreenListener listener) {
        this.context=context;
        this.listener=listener;
    }

    /**
     * start receiver.
     */
    public void start() {
        // This method has no registered flag, so each call registers the receiver again and sends
        // another initial callback.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(this, intentFilter);
            // Screen broadcasts arrive only on a change, so the current state is reported once
            // right after registering. The listener gets exactly one initial callback.
            boolean status=isScreenOn(context);
            if(status){
                if (listener != null) {
                    listener.onScreenOn(context);
                }
            }else{
                if (listener != null) {
                    listener.onScreenOff(context);
                }
            }
        } catch (Exception ex) {
            if (debug) {
                Log.w(tag, "start Exception", ex);
            }
        }
    }

    /**
     *  Check screen status.
     */
    public boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Matching is delegated to ScreenEventMatcher. Intents that match neither screen on nor screen
        // off are ignored.
        if (ScreenEventMatcher.getInstance().isScreenOn(intent)) {
            if (listener != null) {
                listener.onScreenOn(context);
            }
        } else if (ScreenEventMatcher.getInstance().isScreenOff(intent)) {
            if (listener != null) {
                listener.onScreenOff(context);
            }
        }
    }

}
