// Stand-in for the Huawei Mobile Services (HMS) agent: init, connect (reported to the handler `a`) and the
// HMS update check. The stand-in's services are always present and current.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;

public class HMSAgent {

    private static final String TAG = "HMSAgent";

    private static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, final a handler) {
        if (application == null) {
            handler.onConnect(-1);
            return;
        }
        final HuaweiApiClient[] client = new HuaweiApiClient[1];
        client[0] = new HuaweiApiClient.Builder(activity)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        handler.onConnect(0);
                        client[0].disconnect();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        handler.onConnect(cause);
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        handler.onConnect(result.getErrorCode());
                    }
                })
                .build();
        client[0].connect();
    }

    public static void checkUpdate(Activity activity) {
        Log.i(TAG, "HMS is up to date");
    }
}
