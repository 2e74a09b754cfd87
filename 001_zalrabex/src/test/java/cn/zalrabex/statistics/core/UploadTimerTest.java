/*
 * Checks the repeating upload of the statistics module on Robolectric's paused main looper. setUp
 * clears the singleton instances, re-initialises Statistics with a ReportCallback that records
 * each key and session listener, and selects the development policy. The test then advances the
 * looper clock in fixed steps and counts the reports before and after Statistics.stop.
 */
package cn.zalrabex.statistics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
 * The upload timer sends the stored events again each interval until it is stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTimerTest {

    /**
     * Filled by the ReportCallback: each report adds its key here and its session listener to
     * sessions, so the two lists stay the same length.
     */
    private final List<String> reports = new ArrayList<String>();
    private final List<SessionListener> sessions = new ArrayList<SessionListener>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The singletons outlive a test; each test starts them from its own Application.
        for (Class<?> c : new Class<?>[]{Dispatcher.class, StatisticsManager.class}) {
            // getDeclaredField throws NoSuchFieldException if either class has no field named
            // instance, which fails setUp before the test runs.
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
    public void timerUploadsEveryIntervalUntilStopped() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Statistics.trackEvent("05_01");
        // flush sends at once, so exactly one report exists before any looper time passes.
        Statistics.flush(app);
        assertEquals(1, reports.size());

        // idleFor moves the looper clock forward and runs every delayed task due in that span; the
        // checks below use "at least", so they hold whether the timer fires once or more within
        // each ten minutes.
        looper.idleFor(Duration.ofMinutes(10));
        assertTrue(reports.size() >= 2);
        looper.idleFor(Duration.ofMinutes(10));
        assertTrue(reports.size() >= 3);

        Statistics.stop();
        int sent = reports.size();
        // Two hours of looper time with no new report shows that no timer task is still running
        // after stop.
        looper.idleFor(Duration.ofHours(2));
        assertEquals(sent, reports.size());
    }
}
