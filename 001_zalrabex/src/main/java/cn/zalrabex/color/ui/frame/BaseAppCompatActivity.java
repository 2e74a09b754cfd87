/*
 * Abstract activity base: after the framework's onResume it calls b.b and Statistics.flush with
 * the activity, and after onPause it calls b.a and Statistics.stop.
 */
package cn.zalrabex.color.ui.frame;

import cn.zalrabex.baseframe.ui.frame.FrameAppCompatActivity;
import cn.zalrabex.statistics.core.Statistics;

import com.b.a.b;

/**
 * 此Activity作为所有Activity的基类，在此对Activity做没生命周期的适配
 */

public abstract class BaseAppCompatActivity extends FrameAppCompatActivity
{
    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);

        Statistics.flush(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);

        Statistics.stop();
    }
}
