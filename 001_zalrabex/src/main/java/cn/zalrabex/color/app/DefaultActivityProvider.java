/*
 * Answers every getActivityClass call with UserActivity; the class is abstract, so only subclasses
 * are instantiated.
 */
package cn.zalrabex.color.app;

import android.app.Activity;

import cn.zalrabex.color.ui.activity.UserActivity;

public abstract class DefaultActivityProvider implements ActivityProvider {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return UserActivity.class;
    }
}
