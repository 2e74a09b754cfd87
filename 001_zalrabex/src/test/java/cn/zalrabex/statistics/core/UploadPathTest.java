package cn.zalrabex.statistics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalrabex.statistics.db.helper.StaticsAgent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Events tracked through Statistics are stored, uploaded with the header, kept when the upload is
 * refused and deleted once it is accepted; the timer uploads again each interval until stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadPathTest {

    private final List<String> reports = new ArrayList<String>();
    private final List<SessionListener> sessions = new ArrayList<SessionListener>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The singletons outlive a test; each test starts them from its own Application.
        for (Class<?> c : new Class<?>[]{Dispatcher.class, StatisticsManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        Statistics.init(app, "stat_id_color.json", new ReportCallback() {
            @Override
            public void report(String key, SessionListener sessionListener) {
                reports.add(key);
                sessions.add(sessionListener);
            }
        });
        Statistics.configure(Statistics.UploadPolicy.UPLOAD_POLICY_DEVELOPMENT, 10);
    }

    @Test
    public void uploadCarriesHeaderAndEventsAndOnlyAcceptanceDeletesThem() throws Exception {
        Statistics.trackEvent("01_01");
        Statistics.trackEvent("03_01", "appId", "7");
        Statistics.flush(app);

        assertEquals(1, reports.size());
        JSONObject report = JSON.parseObject(reports.get(0));
        assertEquals("Android", report.getJSONObject("header").getJSONObject("deviceinfo").getString("os"));
        JSONArray list = report.getJSONObject("body").getJSONArray("list");
        assertEquals(2, list.size());
        assertEquals("01_01", list.getJSONObject(0).getString("act"));
        assertEquals("03_01", list.getJSONObject(1).getString("act"));
        assertEquals("7", list.getJSONObject(1).getJSONObject("params").getString("appId"));
        assertNotNull(list.getJSONObject(1).getString("time"));

        sessions.get(0).onStop();
        assertEquals(2, StaticsAgent.getDataBlock().size());

        sessions.get(0).onStart();
        for (int i = 0; i < 100 && !StaticsAgent.getDataBlock().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StaticsAgent.getDataBlock().isEmpty());
    }

    @Test
    public void timerUploadsEveryIntervalUntilStopped() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Statistics.trackEvent("05_01");
        Statistics.flush(app);
        assertEquals(1, reports.size());

        looper.idleFor(Duration.ofMinutes(10));
        assertTrue(reports.size() >= 2);
        looper.idleFor(Duration.ofMinutes(10));
        assertTrue(reports.size() >= 3);

        Statistics.stop();
        int sent = reports.size();
        looper.idleFor(Duration.ofHours(2));
        assertEquals(sent, reports.size());
    }
}
