/*
 * Turns connectivity-change broadcasts into connected or disconnected callbacks on the listener
 * given at construction. No broadcasts arrive until start registers the receiver; the registered
 * flag keeps repeated calls from registering twice, and a failed registration leaves it false so a
 * later call retries. Each broadcast reads current availability from the system connectivity
 * service and compares it with the connected flag, so the connected callback fires only on a
 * change from unavailable, while the disconnected callback fires on every unavailable broadcast.
 */
package cn.zalrabex.statistics.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.zalrabex.statistics.b.Config;

/**
 * Observes connectivity changes and notifies a listener.
 */
public class TcNetworkObserver extends BroadcastReceiver {
    /** The constant tag. */
    private static final String tag = TcNetworkObserver.class.getSimpleName();
    /** The constant debug. */
    private static final boolean debug = Config.enabled;
    /** The Context. */
    private Context context;
    /** is connected. */
    private boolean connected;
    /** is registered. */
    private boolean registered;
    /** The Network listener. */
    private NetworkListener listener;

    /**
     * Network Listener
     */
    public interface NetworkListener {
        public void onNetworkConnected(Context context);

        public void onNetworkDisconnected(Context context);
    }

    /**
     *  Constructors for NetworkObserver
     */
    public TcNetworkObserver(Context context, NetworkListener listener) {
        this.context = context;
        this.listener = listener;
        // Starting false means the first broadcast that finds a network available reports a
        // connection.
        this.connected = false;// default status
        this.registered = false;// default status
    }

    /**
     * start observer;
     */
    public void start() {
        if (!registered) {
            try {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(this,intentFilter);
                registered=true;
            } catch (Exception ex) {
                registered=false;
                if(debug){
                    Log.e(tag, "Start Exception", ex);
                }
            }
        }
    }

    /**
     * is network available
     */
    public boolean isNetworkAvailable(Context context) {
        // This id OK with "permission android.permission.ACCESS_NETWORK_STATE" in the manifest.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as unavailable.
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean status = isNetworkAvailable(context);
            if (status) {
                if (!this.connected && listener != null) {
                    listener.onNetworkConnected(context);
                }
            } else {
                // No prior state is checked here, so two unavailable broadcasts in a row each
                // notify the listener.
                if (listener != null) {
                    listener.onNetworkDisconnected(context);
                }
            }
            // Updated after the callbacks so the check above always compares with the previous
            // broadcast; for example, available, available, unavailable gives one connected call
            // and one disconnected call.
            this.connected = status;
        }
    }

}
