/*
 * Drives the statistics pipeline end to end through the real MainActivity. setUp starts a
 * ReplacementServer and points ApiManager.baseUrl at it, and the test clicks the head image to
 * track an event. Each pause and resume cycle is then expected to trigger an upload. The server is
 * told to refuse first and then accept, and after each round the local store is read through
 * StaticsAgent to see whether the event was kept or deleted.
 */
package cn.zalrabex.statistics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.color.MainActivity;
import cn.zalrabex.color.R;
import cn.zalrabex.statistics.db.helper.StaticsAgent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ReplacementServer;

/**
 * An event tracked on the started app is stored, uploaded to app_statistics with the header
 * when the screen resumes, kept while the server refuses it and deleted once the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        // ApiManager.baseUrl is a static field, so from here requests built from it go to the
        // local server; tearDown stops that server after each test.
        ApiManager.baseUrl = server.getBaseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void trackedEventReachesTheServerAndIsDeletedOnlyOnceAccepted() throws Exception {
        // Events left by earlier tests in this process are cleared before the screen starts.
        StaticsAgent.getDataBlock();
        // deleteData removes only the rows of the block last read, so the getDataBlock call just
        // above is what selects the leftover events for removal.
        StaticsAgent.deleteData();
        // setup() takes the activity through create, start and resume before the click.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        server.setRefuseStatistics(true);
        controller.get().findViewById(R.id.main_head_iv).performClick();
        // The server is already set to refuse, so the upload that this resume asks for must leave
        // the event stored.
        controller.pause().resume();
        // With false, await cannot stop early, so it gives the refused upload its full 60 rounds
        // to arrive before the store and server are checked.
        await(false);
        assertTrue(server.getStatistics().isEmpty());
        assertEquals("01_01", StaticsAgent.getDataBlock().get(0).getFirstCloumn());

        server.setRefuseStatistics(false);
        controller.pause().resume();
        await(true);
        assertTrue(StaticsAgent.getDataBlock().isEmpty());
        // This is the first body the server recorded, which is the accepted upload, since the
        // assertion above shows the refused one left getStatistics empty.
        JSONObject report = JSON.parseObject(server.getStatistics().get(0));
        assertEquals("Android", report.getJSONObject("header").getJSONObject("deviceinfo").getString("os"));
        assertTrue(HeaderBuilder.isHeaderReady());
        JSONArray events = report.getJSONObject("body").getJSONArray("list");
        // The clicked event is checked as the last entry, not the only one, so other events sent
        // in the same report do not fail the test.
        assertEquals("01_01", events.getJSONObject(events.size() - 1).getString("act"));
    }

    /**
     * Polls every 30 ms and idles the main looper each round so callbacks posted by the upload can
     * run. With emptied false it always runs 60 rounds (about 1.8 s). With true it stops once the
     * stored block is empty or after 600 rounds (about 18 s). It never fails by itself and leaves
     * that to the assertions after it.
     */
    private void await(boolean emptied) throws InterruptedException {
        for (int i = 0; i < (emptied ? 600 : 60) && (!emptied || !StaticsAgent.getDataBlock().isEmpty()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
