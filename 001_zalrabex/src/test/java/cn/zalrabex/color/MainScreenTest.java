/*
 * Drives the main screen and the category picture screen under Robolectric, against a replacement
 * server that is started before each test and stopped after it. Helpers build activities and then
 * drain the main looper so that work posted during setup or by a tap has run before views are
 * read. `tap` lays a RecyclerView out at a fixed 4000×600 size and sends a DOWN/UP pair to the
 * centre of one child. A category tap is checked through the intent the main activity queued, and
 * that same intent then builds the category screen, so the two screens are tested through the
 * extras they pass.
 */
package cn.zalrabex.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.color.ui.activity.CategoryContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ReplacementServer;

/** The main screen and a category's pictures, started as the host starts the app (ColorApp, then MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new server is created for each test, so no test sees requests or state left by another.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        // ApiManager.baseUrl is a static field; it must hold this server's URL before any activity
        // is built, so that the app's requests reach the server.
        ApiManager.baseUrl = server.getBaseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks that earlier tasks post, so
        // that asynchronous UI updates are visible to the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out wide enough for every item, then taps the item at position with DOWN/UP at its centre. */
    static View tap(RecyclerView list, int position) {
        // Exact specs force one layout at a width large enough that findViewByPosition returns a
        // view for each item; a position that was never laid out would give null, and getLeft
        // below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        View child = list.getLayoutManager().findViewByPosition(position);
        // Centre of the child in the list's coordinates; for example, a child spanning 200..400
        // wide and 0..600 high gives x = 300 and y = 300.
        float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and one point, so the gesture has no movement or delay
        // between them and counts as a plain tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // The click handler may post work such as starting an activity, so the looper is drained
        // before the caller inspects the result.
        idle();
        // The tapped child is returned so that callers can assert on that item's own views.
        return child;
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, the same path a
        // launch takes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps category index on the main screen; answers the intent it started. */
    private static Intent tapCategory(MainActivity main, int index) {
        tap((RecyclerView) main.findViewById(R.id.main_category_rv), index);
        // getNextStartedActivity removes the intent from the shadow's queue, so each tapCategory
        // call reads the intent started by its own tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryContentActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static CategoryContentActivity open(Intent intent) {
        // Built from the captured intent, so the content screen receives exactly the extras the
        // main screen put in it.
        CategoryContentActivity content = Robolectric.buildActivity(CategoryContentActivity.class, intent).setup().get();
        idle();
        return content;
    }

    @Test
    public void startShowsCategoriesUserAndFirstRunHintOnce() {
        // The controller is kept so that this first activity can be paused, stopped and destroyed
        // before a second one is started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_category_rv);
        // This tap is used for its layout side effect: after it, all 11 item views exist for the
        // loop below.
        tap(list, 0);
        assertEquals(11, list.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            View item = list.getLayoutManager().findViewByPosition(i);
            assertFalse(((TextView) item.findViewById(R.id.item_main_category_tv)).getText().toString().isEmpty());
            assertNotNull(((ImageView) item.findViewById(R.id.item_main_category_iv)).getDrawable());
        }
        assertNotNull(((ImageView) main.findViewById(R.id.main_head_iv)).getDrawable());
        assertEquals(main.getString(R.string.user_default_name), ((TextView) main.findViewById(R.id.main_user_name_tv)).getText().toString());
        View hint = main.findViewById(R.id.main_prompt_msg_frame);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.main_prompt_msg), ((TextView) main.findViewById(R.id.main_prompt_msg_tv)).getText().toString());
        // Tapping the hint dismisses it; the check after destroying this activity shows that the
        // dismissal outlives the activity instance.
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
        controller.pause().stop().destroy();
        // A second MainActivity in the same test starts with the hint hidden, so the first-run
        // hint is shown once only.
        assertEquals(View.GONE, start().findViewById(R.id.main_prompt_msg_frame).getVisibility());
    }

    @Test
    public void lockedCategoryReturns20AndShowsUnlockOverlayWithinTheLockRange() {
        MainActivity main = start();
        // A buy state of 0 is the starting state that every lock expectation below depends on.
        assertEquals(0, ColorPayManager.getInstance().getBuyState());
        Intent locked = tapCategory(main, 2);
        // The default of 1 in getIntExtra means a returned 0 proves that the extra was set to 0,
        // not just absent.
        assertEquals(0, locked.getIntExtra("showLock", 1));
        CategoryContentActivity content = open(locked);
        View tile = tap((RecyclerView) content.findViewById(R.id.category_content_rv), 0);
        assertNotNull(((ImageView) tile.findViewById(R.id.item_category_content_iv)).getDrawable());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.item_main_category_lock_view).getVisibility());
        // Tapping a tile in a locked category finishes the content screen with result code 20
        // instead of opening the picture.
        assertEquals(20, shadowOf(content).getResultCode());
        assertEquals(true, content.isFinishing());

        View overlay = main.findViewById(R.id.main_top_layer_frame_rl);
        assertEquals(View.GONE, overlay.getVisibility());
        // receiveResult delivers code 20 to MainActivity as if the content screen had returned it,
        // and that result is what shows the overlay.
        shadowOf(main).receiveResult(locked, 20, null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        Intent free = tapCategory(main, 1);
        assertEquals(1, free.getIntExtra("showLock", 1));
        tile = tap((RecyclerView) open(free).findViewById(R.id.category_content_rv), 0);
        assertEquals(View.GONE, tile.findViewById(R.id.item_main_category_lock_view).getVisibility());
        // Index 9 still falls within the lock range, while index 10, the last category, starts its
        // screen with no showLock extra at all.
        assertEquals(0, tapCategory(main, 9).getIntExtra("showLock", 1));
        assertFalse(tapCategory(main, 10).hasExtra("showLock"));
    }

    @Test
    public void moreCategoryShowsTitledTilesAndTapToastsLastCategoryTitle() {
        MainActivity main = start();
        // Category 10 is the last one, and its screen lists titled tiles instead of locked
        // pictures.
        RecyclerView grid = (RecyclerView) open(tapCategory(main, 10)).findViewById(R.id.category_content_rv);
        // Tapping tile 1 both lays the grid out and raises the toast checked at the end.
        View tile = tap(grid, 1);
        assertEquals(4, grid.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            // Titles run "More 0" to "More 3" in position order.
            assertEquals("More " + i, ((TextView) grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.item_main_category_title_tv)).getText().toString());
        }
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.item_category_content_more_ll).getVisibility());
        assertEquals("More", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mySavesWithoutSavesShowsEmptyViewAndHidesEdit() {
        // Category 0 is the saves list; a fresh test run has stored nothing, so the empty view
        // shows and editing is hidden.
        CategoryContentActivity saves = open(tapCategory(start(), 0));
        assertEquals(View.VISIBLE, saves.findViewById(R.id.category_content_no_content_view).getVisibility());
        assertEquals(View.GONE, saves.findViewById(R.id.category_content_edit_view).getVisibility());
    }
}
