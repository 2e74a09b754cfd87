/*
 * Reports statistics data through a caller-supplied ReportCallback, passing itself in as the
 * SessionListener, but only when the network is available and the data is non-empty. One shared
 * instance comes from getInstance. When a session starts, onStart clears the enabled flag, hands
 * deletion of the stored records to Platform's executor and logs what remains; onStop only clears
 * the flag.
 */
package cn.zalrabex.statistics.core;

import android.content.Context;
import android.text.TextUtils;

import cn.zalrabex.statistics.a.Platform;
import cn.zalrabex.statistics.b.JsonUtil;
import cn.zalrabex.statistics.b.NetworkUtils;
import cn.zalrabex.statistics.b.StatisticsLogger;
import cn.zalrabex.statistics.db.helper.StaticsAgent;

import java.util.concurrent.atomic.AtomicReference;

public class StatisticsManager implements SessionListener {
    private static final String TAG = StatisticsManager.class.getSimpleName();

    private static StatisticsManager instance;
    private Context context;
    private AtomicReference<ReportCallback> reporter;
    private Boolean enabled = false;

    private StatisticsManager(Context context) {
        this.context = context;
        this.reporter = new AtomicReference<>();
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager(context);
        }
        return instance;
    }

    public void report(String data, ReportCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!TextUtils.isEmpty(data) && callback != null) {
                reporter.set(callback);
                // getAndSet returns the callback stored on the line above, so the report goes to
                // the callback just passed in.
                reporter.getAndSet(callback).report(data, this);
            }
        }

    }

    //----------------------接口回调-------------------------

    @Override
    public void onStart() {
        enabled = false;
        StatisticsLogger.log(TAG, "DELETE  ：StaticsAgent.deleteTable()");
        Platform.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The deletion and the log after it run in the same Runnable, so the logged block
                // shows the table after deletion.
                StaticsAgent.deleteData();
                StatisticsLogger.log(TAG, "delete after :>>>>>>" + JsonUtil.toJson(StaticsAgent.getDataBlock()));
            }
        });
    }

    @Override
    public void onStop() {
        enabled = false;
    }

}
