/*
 * Tests the more-apps list and its detail screen against the replacement server. It covers the
 * list's contents, the privacy page address, the detail intents, and downloading and installing an
 * app. It also covers going to the market or opening an app, the hidden version-label tap
 * counters, and reattaching to a download that is still running. Background results are awaited
 * with `waitFor`, which alternates between idling the main looper and sleeping. `openMore` reaches
 * the list through the main screen, and `tapDetails` sends real touch events at a button's window
 * position.
 */
package cn.zalrabex.color.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.baseframe.server.download.DownloadManager;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.color.MainActivity;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.AppInfo;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h480dp")
public class MoreAppsTest {

    private ReplacementServer server;
    /**
     * Saved and restored because versionTapsCountOnlyWithinTheWindow switches ApiManager.baseUrl
     * to other hosts.
     */
    private String oldBaseUrl;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        oldBaseUrl = ApiManager.baseUrl;
        ApiManager.baseUrl = server.getBaseUrl();
    }

    @After
    public void tearDown() {
        ApiManager.baseUrl = oldBaseUrl;
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 s, idling each round so results posted
        // from other threads are delivered; the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Main screen → more-apps tile → MoreActivity with the server's list loaded. */
    private MoreActivity openMore() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_more_app_frame_view).performClick();
        // MoreActivity is built from the intent that the main screen's tile click started.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) more.findViewById(R.id.more_rv);
        // The server's list holds three apps, so a count of 3 means the response has been bound.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // One more idle lets the list lay out its items before view holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(more).getNextStartedActivity() != null) {
            // drop the main screen's permission request
        }
        return more;
    }

    /** Taps the "details" button of list item position; gives the screen's next intent. */
    private static Intent tapDetails(MoreActivity more, int position) {
        RecyclerView list = (RecyclerView) more.findViewById(R.id.more_rv);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // item must fit on screen.
        View details = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_more_details_tv);
        int[] at = new int[2];
        // Window coordinates are used because the events go to the activity, which routes them
        // from the window root down to the button.
        details.getLocationInWindow(at);
        float x = at[0] + details.getWidth() / 2f, y = at[1] + details.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        more.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Returns null if the touch missed the button and nothing was started.
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void moreListShowsServerAppsPrivacyAndDetails() throws Exception {
        MoreActivity more = openMore();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.more_rv);
        String[] names = {"Sketch Pad", "Puzzle Box", "Colour Book"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_more_name_tv)).getText().toString());
        }
        assertEquals("v1.0", ((TextView) more.findViewById(R.id.more_version_tv)).getText().toString());

        more.findViewById(R.id.more_privacy_policy_tv).performClick();
        WebView web = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Only the start of the privacy address is checked, meaning the server base plus the
        // privacy path; the query after it may vary.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl() + "/Monster/Privacy/privacy?"));
        ShadowDialog.getLatestDialog().dismiss();

        more.findViewById(R.id.more_top_go_tv).performClick();
        Intent top = shadowOf(more).getNextStartedActivity();
        assertEquals(MoreDetailActivity.class.getName(), top.getComponent().getClassName());
        // The top button opens the details of the first app in the list.
        assertEquals("Sketch Pad", ((AppInfo) top.getSerializableExtra("data")).getAppName());
        assertEquals("Puzzle Box", ((AppInfo) tapDetails(more, 1).getSerializableExtra("data")).getAppName());
    }

    private static MoreDetailActivity openDetail(Intent intent) {
        return Robolectric.buildActivity(MoreDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailDownloadsInstallsGoesToMarketOrOpens() throws Exception {
        MoreActivity more = openMore();
        // App 0 downloads over HTTP, app 1 goes to the market, and app 2 is opened directly.
        final MoreDetailActivity http = openDetail(tapDetails(more, 0));
        assertEquals("Sketch Pad", ((TextView) http.findViewById(R.id.more_detail_name_tv)).getText().toString());
        ProgressBar bar = (ProgressBar) http.findViewById(R.id.more_detail_download_pb);
        assertEquals(View.GONE, bar.getVisibility());
        http.findViewById(R.id.more_detail_download_tv).performClick();
        // The progress bar appears at once on the click, before the download ends.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The install intent starts only when the download has finished, so the test waits for it.
        waitFor(() -> shadowOf(http).peekNextStartedActivity() != null);
        Intent install = shadowOf(http).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "cn.zalrabex.color/Download/sketch_pad.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The saved file's length must match the 186 bytes the server sends.
        assertEquals(186, apk.length());
        assertEquals(100, bar.getProgress());
        // Once installed, the button offers to open the app.
        assertEquals("Open", ((TextView) http.findViewById(R.id.more_detail_download_tv)).getText().toString());

        MoreDetailActivity market = openDetail(tapDetails(more, 1));
        market.findViewById(R.id.more_detail_download_tv).performClick();
        // This app has no download link, so the click opens a market URI naming its package id.
        assertEquals(Uri.parse("market://details?id=cn.zalrabex.puzzle"), shadowOf(market).getNextStartedActivity().getData());

        MoreDetailActivity installed = openDetail(tapDetails(more, 2));
        installed.findViewById(R.id.more_detail_download_tv).performClick();
        // For this app the click starts an intent for MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(installed).getNextStartedActivity().getComponent().getClassName());
    }

    /** Version label: 18 taps within 4 s toggle logging, 21 taps within 4.7 s switch the server. */
    @Test
    public void versionTapsCountOnlyWithinTheWindow() throws Exception {
        TextView version = (TextView) openMore().findViewById(R.id.more_version_tv);
        boolean log = Logger.enabled;
        // Moving the clock 10 s ahead keeps taps from setup and earlier tests out of both windows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertNull(tap(version, 17));
        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        // The 18th tap comes 4 s after the first, outside the logging window, so no toast appears.
        assertNull(tap(version, 1));
        // Taps 19 to 21 still fall within 4.7 s of the first, so the server is switched while
        // logging stays as it was.
        assertEquals("恢复正式环境", tap(version, 3));
        assertEquals("http://api.release.example", ApiManager.baseUrl);
        assertEquals(log, Logger.enabled);
        // The 4 taps since the 4 s jump plus these 14 make 18 within 4 s, which toggles logging.
        assertEquals(log ? "关闭Log" : "开启Log", tap(version, 14));
        assertEquals(!log, Logger.enabled);
        // These 7 plus the 14 before them make 21 taps since the last switch, which selects the
        // test server.
        assertEquals("开启测试环境", tap(version, 7));
        assertEquals("http://api.test.example", ApiManager.baseUrl);
        // Puts both logging flags back to the value read at the start, so later tests see the
        // state they began with.
        Logger.enabled = log;
        cn.zalrabex.statistics.b.Config.enabled = log;
    }

    /** Taps n times; the text of a toast the last tap shows (none before it), or null. */
    private static String tap(View view, int n) {
        // Each tap asserts that the toast count has not changed yet, so a non-null result proves
        // the n-th tap alone raised the toast.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < n; i++) {
            assertEquals(toasts, ShadowToast.shownToastCount());
            view.performClick();
        }
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    /** A second detail screen of the same app finds the running download by name and hears its end. */
    @Test
    public void runningDownloadIsReattached() throws Exception {
        Intent intent = tapDetails(openMore(), 0);
        String url = ((AppInfo) intent.getSerializableExtra("data")).getDownUrl();
        openDetail(intent).findViewById(R.id.more_detail_download_tv).performClick();
        // Running tasks are keyed by the app's download URL.
        assertNotNull(DownloadManager.getInstance().getRunningTask(url));
        // Only create() is called: the second screen must find the running task while it is being
        // created, and so show progress without any click.
        final MoreDetailActivity second = Robolectric.buildActivity(MoreDetailActivity.class, intent).create().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.more_detail_download_pb).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.more_detail_download_tv).getVisibility());
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(second).getNextStartedActivity().getType());
        // When the download ends, the manager removes the task.
        assertNull(DownloadManager.getInstance().getRunningTask(url));
    }

    private static WebView findWebView(View view) {
        // Depth-first search through the dialog's view tree; it returns the first WebView found,
        // or null if there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
