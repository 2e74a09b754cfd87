/*
 * Sets up the application: after the base setup it registers the analytics tracker resource and
 * initializes the HMS agent. It hands out one lazily built UserActivityProvider.
 */
package cn.zalrabex.color;

import cn.zalrabex.color.app.ActivityProvider;
import cn.zalrabex.color.app.App;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;

import com.huawei.android.hms.agent.HMSAgent;

public class ColorApp extends App {
    private UserActivityProvider activityProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTracker.getInstance().setTrackerId(R.xml.global_tracker);
        //华为服务HMSSDK初始化
        HMSAgent.init(this);
    }

    @Override
    public ActivityProvider getActivityProvider() {
        // Built on the first call; later calls return the same instance.
        if (activityProvider == null) {
            activityProvider = new UserActivityProvider();
        }
        return activityProvider;
    }

}
