/*
 * Declares the single hook that tells callers which Activity class to start.
 */
package cn.zalrabex.color.app;

import android.app.Activity;

public interface ActivityProvider {
    Class<? extends Activity> getActivityClass();
}
