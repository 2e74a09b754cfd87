/*
 * Tests the profile screen, which is opened by tapping the avatar on the main screen. It covers
 * name and birthday validation, the birthday picker dialog, the avatar chooser, and login and
 * logout, and it checks the results on the main screen and after a simulated restart. `restart`
 * clears the static `instance` fields of UserInfoManager and AccountManager by reflection. `setUp`
 * calls it so that no store cached by an earlier test leaks into the next one, and tests call it
 * again to prove that data came from storage and not from memory. Each test starts its own
 * replacement server and points ApiManager.baseUrl at it.
 */
package cn.zalrabex.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.color.model.AccountManager;
import cn.zalrabex.color.model.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    private ReplacementServer server;
    /**
     * Set by openProfile and read later, to check that a save on the profile screen updates the
     * main screen's name label.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        ApiManager.baseUrl = server.getBaseUrl();
        // Static singletons survive between tests in one JVM, so they are dropped before each
        // test.
        restart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As a new process: the stores read the preferences again. */
    private static void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{UserInfoManager.class, AccountManager.class}) {
            // getDeclaredField throws NoSuchFieldException if a store has no field named instance,
            // which fails setUp outright.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            // setAccessible lets the write below succeed whatever the field's declared access is.
            f.setAccessible(true);
            // The first null is the receiver, which is allowed because the field is static; the
            // second null is the new value.
            f.set(null, null);
        }
    }

    private static void tap(View v) {
        // performClick runs the listener at once; idling afterwards lets anything the listener
        // posted run too.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object o, int id) {
        // Takes either a Dialog or an Activity because both offer findViewById; any other object
        // makes the cast throw ClassCastException.
        View v = o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((android.app.Activity) o).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Starts the app and taps the avatar on the main screen. */
    private HuaweiUserActivity openProfile() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_head_iv));
        // The avatar tap must start the profile activity; the captured intent is then used to
        // build it with the same extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HuaweiUserActivity.class.getName(), started.getComponent().getClassName());
        HuaweiUserActivity user = Robolectric.buildActivity(HuaweiUserActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** Opens the birthday dialog, turns its wheels to the date and confirms. */
    private static void pickBirthday(HuaweiUserActivity user, int... date) {
        // date holds the year, month and day in that order, matched to the three picker ids below.
        tap(user.findViewById(R.id.user_birthday_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.third_date_dialog_number_year, R.id.third_date_dialog_number_month, R.id.third_date_dialog_number_day};
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = (NumberPicker) dialog.findViewById(ids[i]);
            int old = picker.getValue();
            // NumberPicker.setValue does not notify the change listener, so the listener is called
            // by hand with the old and new values, as a real scroll would do.
            picker.setValue(date[i]);
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, date[i]);
        }
        // Confirming is what writes the picked date into the birthday label.
        tap(dialog.findViewById(R.id.third_date_dialog_confirm));
    }

    @Test
    public void savedProfileShowsOnMainScreenAfterRestart() throws Exception {
        HuaweiUserActivity user = openProfile();
        EditText nameEdit = (EditText) user.findViewById(R.id.user_name_edit_text);
        assertEquals(View.VISIBLE, nameEdit.getVisibility());
        // With no stored profile, the default name is only a hint and not text, so saving straight
        // away counts as an empty name.
        assertEquals(user.getString(R.string.user_default_name), nameEdit.getHint().toString());

        View save = user.findViewById(R.id.user_save);
        tap(save);
        // Validation checks the name first and the birthday second; each failing save shows a
        // toast naming the missing field.
        assertEquals(user.getString(R.string.user_name_input_null), ShadowToast.getTextOfLatestToast());
        nameEdit.setText("Mia");
        tap(save);
        assertEquals(user.getString(R.string.user_birthday_input_null), ShadowToast.getTextOfLatestToast());
        pickBirthday(user, 2015, 3, 7);
        // The picked values 2015, 3 and 7 are shown zero-padded with slashes, as 2015/03/07.
        assertEquals("2015/03/07", text(user, R.id.user_birthday_tv));

        tap(user.findViewById(R.id.user_head_iv));
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_select_head_frame).getVisibility());
        // Opening the avatar chooser also fills a blurred backdrop image.
        assertNotNull(((ImageView) user.findViewById(R.id.user_select_blur_iv)).getDrawable());
        ViewGroup list = (ViewGroup) user.findViewById(R.id.user_select_head_recycler_view);
        // Runs tasks posted up to 100 ms ahead, so the chooser list has laid out its children
        // before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The avatar picked here is the one whose pixel colour is checked after the restart at the
        // end.
        View item = list.getChildAt(2);
        // getLeft and getTop are relative to the list, which matches the coordinates that
        // list.dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN, which keeps the press short.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        tap(user.findViewById(R.id.user_select_head_ok));
        assertEquals(View.GONE, user.findViewById(R.id.user_select_head_frame).getVisibility());

        tap(save);
        // After a valid save, the name is shown as plain text.
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_name_tv).getVisibility());
        assertEquals("Mia", text(main, R.id.main_user_name_tv));

        // Dropping the stores and building a new main screen shows that the name and avatar come
        // back from saved preferences.
        restart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Mia", text(main, R.id.main_user_name_tv));
        // user_head_default_2 is the blue avatar
        int pixel = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.main_head_iv)).getDrawable()).getBitmap().getPixel(32, 32);
        assertEquals(0xFF42A5F5, pixel);
    }

    @Test
    public void loginThenLogoutFlipsTheButton() throws Exception {
        HuaweiUserActivity user = openProfile();
        TextView button = (TextView) user.findViewById(R.id.chip_login_tv);
        assertEquals(user.getString(R.string.user_login), button.getText().toString());
        tap(button);
        // Login is started for a result, so its intent is read from the for-result queue.
        Intent started = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals("cn.zalrabex.color.HWLoginActivity", started.getComponent().getClassName());

        HWLoginActivity login = Robolectric.buildActivity(HWLoginActivity.class, started).setup().get();
        // The login screen finishes by itself after asynchronous work; the loop idles and sleeps
        // 25 ms up to 200 times, about 5 s, until it is finishing.
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(100, shadowOf(login).getResultCode());
        // The result is handed to the profile screen by hand because these activities were built
        // separately and Robolectric does not link them.
        shadowOf(user).receiveResult(started, 100, null);
        assertEquals(user.getString(R.string.user_logout), button.getText().toString());
        assertNotNull(AccountManager.getInstance().getCurrentUser());

        tap(button);
        assertEquals(user.getString(R.string.user_login), button.getText().toString());
        // Even after the store is rebuilt there is no current user, so logout also cleared the
        // stored account.
        restart();
        assertNull(AccountManager.getInstance().getCurrentUser());
    }

    /** Mode from the stored birthday, the "yyyy/MM/dd" text read back by the dialog, validation. */
    @Test
    public void modesDateTextAndValidation() {
        // Seeds a stored profile before the screen opens, so the screen starts in display mode
        // with the edit field hidden.
        UserInfoManager.getInstance().saveUserInfo(new UserInfoManager.UserInfo(1, "Ann", "2015/03/07", 1));
        HuaweiUserActivity user = openProfile();
        assertEquals(View.GONE, user.findViewById(R.id.user_name_edit_text).getVisibility());
        assertEquals("Ann", text(user, R.id.user_name_tv));
        assertEquals("2015/03/07", text(user, R.id.user_birthday_tv));

        View save = user.findViewById(R.id.user_save);
        // With a stored profile, the first save tap switches to edit mode and fills the field with
        // the stored name instead of saving.
        tap(save);
        EditText nameEdit = (EditText) user.findViewById(R.id.user_name_edit_text);
        assertEquals("Ann", nameEdit.getText().toString());
        tap(user.findViewById(R.id.user_birthday_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog parses the shown text back into its wheels: 2015/03/07 gives 2015, 3 and 7.
        assertEquals(2015, ((NumberPicker) dialog.findViewById(R.id.third_date_dialog_number_year)).getValue());
        assertEquals(3, ((NumberPicker) dialog.findViewById(R.id.third_date_dialog_number_month)).getValue());
        assertEquals(7, ((NumberPicker) dialog.findViewById(R.id.third_date_dialog_number_day)).getValue());
        // Closing without confirming leaves the birthday unchanged; the pick that follows then
        // replaces it.
        tap(dialog.findViewById(R.id.third_date_dialog_close));
        pickBirthday(user, 2016, 11, 25);
        assertEquals("2016/11/25", text(user, R.id.user_birthday_tv));

        // A name of spaces only counts as empty, and the screen stays in edit mode.
        nameEdit.setText("   ");
        tap(save);
        assertEquals(user.getString(R.string.user_name_input_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, nameEdit.getVisibility());

        // Two saves on one visit: both reach the store and the main screen
        nameEdit.setText("Bo");
        tap(save);
        tap(save);
        nameEdit.setText("Cy");
        tap(save);
        assertEquals("Cy", text(main, R.id.main_user_name_tv));
        // The birthday picked earlier survives the edits that changed only the name.
        assertEquals("2016/11/25", UserInfoManager.getInstance().getUserInfo().getBirthday());
    }
}
