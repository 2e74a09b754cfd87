// Stand-in for the Huawei Mobile Services (HMS) agent's connect handler: receives HMSAgent.connect's result code
// (0 = connected).
package com.huawei.android.hms.agent;

import android.util.Log;

public class a {

    public void onConnect(int rst) {
        Log.i("HMSAgent", "connect result: " + rst);
    }
}
