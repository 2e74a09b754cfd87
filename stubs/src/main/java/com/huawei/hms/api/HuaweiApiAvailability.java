// Stand-in for Huawei Mobile Services (HMS): tells whether a connection error can be resolved by the user.
// The stand-in's services are always present and current, so no error of it has a user resolution.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
        // nothing to install or update: isUserResolvableError answers false for every error
    }
}
