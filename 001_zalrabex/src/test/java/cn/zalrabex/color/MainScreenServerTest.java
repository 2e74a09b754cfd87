/*
 * Runs the main screen under Robolectric against a local ReplacementServer. It covers unlocking a
 * locked category through the login and pay activities, and ColorPayManager's buy state for
 * different accounts. It also covers the update prompt with its download, signature check and
 * install, and the download of changed resource packs. The server's URL, the signed-in account and
 * App.updateChecked are static state that each test sets in setUp. Screens are built from the
 * intents the previous screen started, and results are handed back with receiveResult. Work that
 * finishes on other threads is awaited with waitFor, which idles the main looper between short
 * sleeps.
 */
package cn.zalrabex.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.color.app.App;
import cn.zalrabex.color.model.AccountManager;
import cn.zalrabex.color.model.PictureSourceManager;
import cn.zalrabex.color.model.ToolsResourceManager;
import cn.zalrabex.payhw.HuaweiPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.ReplacementServer;

/** The main screen against the replacement server: update check, pack update, unlock. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenServerTest {

    private ReplacementServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        ApiManager.baseUrl = server.getBaseUrl();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test starts signed out unless it sets a user itself.
        AccountManager.getInstance().setUser(null);
        // Marks the update check as done so start() shows no update prompt; updateDialog clears
        // the flag when a test wants the prompt.
        App.updateChecked = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unlockSignedOutSignsInThenPaymentFails() {
        MainActivity main = start();
        // Category 3 is locked: tapping it starts a screen for result with showLock set to 0.
        tap(category(main, 3));
        IntentForResult locked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, locked.intent.getIntExtra("showLock", -1));
        // Handing back result code 20 makes the main screen show its unlock layer.
        shadowOf(main).receiveResult(locked.intent, 20, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_top_layer_frame_rl).getVisibility());

        // Tapping unlock while signed out starts the login screen for result.
        main.findViewById(R.id.main_top_layer_tv).performClick();
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        HWLoginActivity loginScreen = Robolectric.buildActivity(HWLoginActivity.class, login.intent).setup().get();
        // The login screen signs in against the server and finishes by itself with code 100 and a
        // current user set.
        waitFor(loginScreen::isFinishing);
        assertEquals(100, shadowOf(loginScreen).getResultCode());
        assertNotNull(AccountManager.getInstance().getCurrentUser());
        // With that result, the main screen goes on to start the pay activity.
        shadowOf(main).receiveResult(login.intent, 100, null);

        IntentForResult pay = waitForStarted(main);
        HuaweiPayActivity payScreen = Robolectric.buildActivity(HuaweiPayActivity.class, pay.intent).setup().get();
        // The pay activity starts another screen for result. Returning RESULT_OK with the request
        // intent as data makes the pay activity finish with 10003.
        IntentForResult payStandIn = waitForStarted(payScreen);
        shadowOf(payScreen).receiveResult(payStandIn.intent, Activity.RESULT_OK, payStandIn.intent);
        assertEquals(10003, shadowOf(payScreen).getResultCode());
        // The main screen turns 10003 into the pay_faild toast and leaves the buy state at 0.
        shadowOf(main).receiveResult(pay.intent, 10003, null);
        assertEquals(main.getString(R.string.pay_faild), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ColorPayManager.getInstance().getBuyState());
    }

    @Test
    public void payFlagsAndRecordedPurchase() {
        // With this stale account, the buy state settles at 0, and a tap on unlock signs the
        // account out.
        AccountManager.getInstance().setUser(new AccountManager.AccountInfo("stale", "9", "x", "", "", "0", "0", "", "0"));
        MainActivity main = start();
        waitFor(() -> ColorPayManager.getInstance().getBuyState() == 0);
        View unlock = main.findViewById(R.id.main_top_layer_tv);
        unlock.performClick();
        waitFor(() -> AccountManager.getInstance().getCurrentUser() == null); // 101001

        // Built without an intent, the login screen still signs in and finishes, giving a fresh
        // account.
        HWLoginActivity loginScreen = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        waitFor(loginScreen::isFinishing);
        AccountManager.AccountInfo account = AccountManager.getInstance().getCurrentUser();
        unlock.performClick();
        // Signed in without a purchase, unlock opens the pay activity.
        assertEquals(HuaweiPayActivity.class.getName(), waitForStarted(main).intent.getComponent().getClassName());
        // Once the server records a purchase for this key, unlock sets the buy state to 1 and
        // starts no screen.
        server.recordPurchase(account.userKey);
        unlock.performClick();
        waitFor(() -> ColorPayManager.getInstance().getBuyState() == 1); // 102002
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // A new start while signed out resets the state to 0, and a start with the account again
        // brings back 1.
        AccountManager.getInstance().setUser(null);
        start();
        waitFor(() -> ColorPayManager.getInstance().getBuyState() == 0);
        AccountManager.getInstance().setUser(account);
        MainActivity bought = start();
        waitFor(() -> ColorPayManager.getInstance().getBuyState() == 1);
        tap(category(bought, 3));
        // With the purchase, category 3 opens without the showLock extra.
        assertFalse(shadowOf(bought).getNextStartedActivity().hasExtra("showLock"));
        AccountManager.getInstance().setUser(null);
        // Querying again after signing out puts the state back to 0.
        ColorPayManager.getInstance().queryBuyState(4);
        waitFor(() -> ColorPayManager.getInstance().getBuyState() == 0);
    }

    @Test
    public void updateConfirmDeletesUnsignedApk() throws Exception {
        // An optional update whose intro holds a literal backslash-n escape; the dialog shows it
        // as a real line break.
        Dialog dialog = updateDialog(0, "update.apk", "New pictures\\nFaster");
        assertEquals("New pictures\nFaster", ((TextView) dialog.findViewById(R.id.dialog_prompt_content_tv)).getText().toString());
        // The cancel button shows when force is 0.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_prompt_text_cancel).getVisibility());
        dialog.findViewById(R.id.dialog_prompt_text_confirm).performClick();
        // The download runs to 100 percent progress. The text file, which is no package, is then
        // deleted, and no installer starts.
        assertEquals(100, awaitDownload().extras.getInt(Notification.EXTRA_PROGRESS));
        assertFalse(new File(app.getExternalCacheDir(), "update.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateForceAndSignatureCheck() throws Exception {
        // A forced update with no intro: the text is empty, there is no cancel, and back does not
        // close the dialog.
        Dialog dialog = updateDialog(1, "other.apk", null);
        assertEquals("", ((TextView) dialog.findViewById(R.id.dialog_prompt_content_tv)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_prompt_text_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The installed app gets signature 0a0b. The archive calls then make other.apk read as
        // signed with 0c0d and signed.apk as signed with 0a0b.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        archive("other.apk", "0c0d");
        archive("signed.apk", "0a0b");
        server.serveFile("signed.apk", write(File.createTempFile("signed", ".apk"), "signed"));
        // Confirming downloads other.apk, whose signature differs, so it is deleted and nothing is
        // installed.
        dialog.findViewById(R.id.dialog_prompt_text_confirm).performClick();
        awaitDownload();
        assertFalse(new File(app.getExternalCacheDir(), "other.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A direct download of signed.apk, whose signature matches, starts an ACTION_VIEW whose
        // data points at the file in the external cache.
        App.getInstance().downloadApk(server.getBaseUrl() + "/files/signed.apk");
        awaitDownload();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(new File(app.getExternalCacheDir(), "signed.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void packUpdateDownloadsChangedPackAndReloadsList() throws Exception {
        // Packs live next to the first category's file. The current category pack is copied aside
        // so the finally block can serve it again.
        File dir = PictureSourceManager.getInstance().loadCategories(app, false).get(0).getFile().getParentFile();
        File pack = new File(dir, "cn.zalrabex.color_category.apk");
        File original = File.createTempFile("category", ".apk");
        Files.copy(pack.toPath(), original.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // A changed category pack is served.
        server.servePack("cn.zalrabex.color_category", new File("target/test-pack/cn.zalrabex.color_category.apk"));
        server.servePack("cn.zalrabex.color_cartoon", new File(dir, "cn.zalrabex.color_cartoon.apk")); // same md5: skipped
        MainActivity main = start();
        try {
            // After the download, the list is reloaded with the new pack's titles, and the third
            // item's icon becomes a solid colour drawable.
            waitFor(() -> Arrays.asList("Saved", "Toons", "Dinos", "Winter", "Extras").equals(titles(main)));
            ImageView icon = (ImageView) category(main, 2).findViewById(R.id.item_main_category_iv);
            assertEquals(0xFF2E7D32, ((ColorDrawable) icon.getDrawable()).getColor());
            // Only the changed pack is broadcast, with its type as the extra.
            assertEquals(1, shadowOf(app).getBroadcastIntents().size());
            assertEquals("cn.zalrabex.color_category", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("cn.zalrabex.tool.resource.type"));

            // Kept to show that the unchanged category pack is not written again on the next
            // start.
            long downloaded = pack.lastModified();
            server.servePack("cn.zalrabex.color_extra", original); // new, listed after the category pack: its broadcast ends the run
            start();
            // The second start downloads only the new extra pack.
            waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 2);
            assertEquals("cn.zalrabex.color_extra", shadowOf(app).getBroadcastIntents().get(1).getStringExtra("cn.zalrabex.tool.resource.type"));
            assertEquals(downloaded, pack.lastModified());
        } finally {
            // Restores the original pack and waits until the list shows its title again, so the
            // shared pack files are left as they were found.
            server.servePack("cn.zalrabex.color_category", original);
            ToolsResourceManager.getInstance(app).requestResourceList();
            waitFor(() -> "Dinosaur".equals(title(main, 3)));
        }
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private Dialog updateDialog(int force, String name, String intro) throws Exception {
        // Serves a text file under name, not a real package, and advertises version 2 at its URL
        // with the given intro and force flag.
        server.serveFile(name, write(File.createTempFile("update", ".apk"), "not an apk"));
        server.setLatestVersion(2, server.getBaseUrl() + "/files/" + name, intro, force);
        // Cleared so this start runs the update check; the dialog appears once the server replies.
        App.updateChecked = false;
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Makes the test's package manager read the downloaded file name as this app signed with signature. */
    private void archive(String name, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[]{new Signature(signature)};
        // Keyed by the absolute path in the external cache, where the test expects the download to
        // land.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(new File(app.getExternalCacheDir(), name).getAbsolutePath(), info);
    }

    /** Runs main-looper tasks one at a time until the download's progress notification has come and gone. */
    private Notification awaitDownload() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        Notification seen = null;
        // Runs up to 1000 tasks. The loop ends once a notification has been seen and the manager
        // then holds none.
        for (int i = 0; i < 1000 && (seen == null || notifications.size() > 0); i++) {
            // When the looper is idle, a short sleep lets the download thread post its next
            // update.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(10);
            }
            // Running one task at a time catches each notification before a later task cancels it.
            // seen keeps the last one shown, so a finished download reports progress 100.
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (notifications.size() > 0) {
                seen = notifications.getAllNotifications().get(0);
            }
        }
        assertNotNull(seen);
        assertEquals(0, notifications.size());
        return seen;
    }

    private static File write(File file, String text) throws Exception {
        return Files.write(file.toPath(), text.getBytes()).toFile();
    }

    private static View category(MainActivity main, int position) {
        ViewGroup list = (ViewGroup) main.findViewById(R.id.main_category_rv);
        // Measured and laid out on each call so its children exist. getChildAt returns null past
        // the last child, which ends the loop in titles.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 400);
        return list.getChildAt(position);
    }

    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; category(main, i) != null; i++) {
            titles.add(title(main, i));
        }
        return titles;
    }

    private static String title(MainActivity main, int position) {
        return ((TextView) category(main, position).findViewById(R.id.item_main_category_tv)).getText().toString();
    }

    /** A finger down and up on the item, through the list's touch handling. */
    private static void tap(View item) {
        View list = (View) item.getParent();
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // Event times of 0 and 10 ms make a short tap. The events go to the list so its own touch
        // handling turns them into a click.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static IntentForResult waitForStarted(Activity activity) {
        IntentForResult[] started = new IntentForResult[1];
        // The one-slot array lets the lambda pass out the request it took.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until condition holds (bounded: about 10 s). */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            // Each round idles the looper and checks the condition, then sleeps so work on other
            // threads can progress; an exception thrown by the condition is rethrown as an
            // AssertionError.
            for (int i = 0; i < 500; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached only when the condition never held.
        throw new AssertionError("timed out");
    }
}
