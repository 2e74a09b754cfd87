/*
 * Overrides getActivityClass to return HuaweiUserActivity; ColorApp hands this provider out.
 */
package cn.zalrabex.color;

import android.app.Activity;

import cn.zalrabex.color.app.DefaultActivityProvider;

public class UserActivityProvider extends DefaultActivityProvider {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return HuaweiUserActivity.class;
    }
}
