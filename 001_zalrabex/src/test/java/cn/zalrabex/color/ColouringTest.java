/*
 * Drives the colouring app end to end under Robolectric, with native graphics and a landscape
 * screen. Each test builds the main, category and filling screens from the intents they start,
 * then taps the palette and the picture with synthetic touches. It checks the per-layer colour
 * array, the saved JPEG, the media store and the saves list. The fields category, fill, palette
 * and picture are shared between helpers and set by openPicture, so openPicture must run before
 * any tap on them. A local ReplacementServer answers API calls, and PictureSourceManager's
 * singleton is dropped before each test and at every simulated restart.
 */
package cn.zalrabex.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.color.model.PictureSourceManager;
import cn.zalrabex.color.ui.activity.CategoryContentActivity;
import cn.zalrabex.color.ui.activity.ColorFillingActivity;
import cn.zalrabex.color.ui.widget.ColorFillParams;
import cn.zalrabex.color.ui.widget.ColourImageBaseLayerView;
import cn.zalrabex.color.ui.widget.ColourImageBaseLayerView2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ReplacementServer;

/**
 * Colouring and my saves, from the main screen. Palette art is 124x360 (swatch 1 red at 12..56 x
 * 10..38, swatch 6 blue at 68..112 x 82..110, fg_bg2 at 64..108 x 244..344); picture layers are
 * white squares on a 240x240 grid (layer 5 at 66..113, layer 6 at 126..173 x 66..113).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class ColouringTest {

    /**
     * Colours of palette swatches 1 and 6. The colour array must hold them exactly, while JPEG
     * pixels are compared only through assertClose, because JPEG encoding shifts channel values.
     */
    private static final int RED = 0xFFE53935, BLUE = 0xFF1E88E5;
    private ReplacementServer server;
    /**
     * Set by openPicture; colourAndSave hands the filling screen's result back to this screen.
     */
    private CategoryContentActivity category;
    private ColorFillingActivity fill;
    /**
     * The palette layer and the picture view of the current filling screen; taps on them are given
     * as fractions of their size.
     */
    private View palette;
    private ColourImageBaseLayerView picture;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        // ApiManager.baseUrl is static, so this points every screen's requests at this test's
        // server.
        ApiManager.baseUrl = server.getBaseUrl();
        // Drops any PictureSourceManager instance kept in its static field, so the first
        // getInstance builds a new one.
        restartManager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickColourTapLayerAndSave() throws Exception {
        // Colours layer 5 of the first picture red and saves it through the back button.
        ColorFillParams params = colourAndSave(0);

        File saved = new File(params.imageUrl);
        // imageUrl is a bare file path here, inside DCIM/Colors under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Colors"), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Sample points are scaled from the 240-unit grid to the JPEG's size. For a 480x480 JPEG,
        // x = 480 * 90 / 240 = 180, inside layer 5's square, which must now be red. At 150/240 the
        // point lands in layer 6, which is still white.
        assertClose(RED, jpeg.getPixel(jpeg.getWidth() * 90 / 240, jpeg.getHeight() * 90 / 240));
        assertClose(0xFFFFFFFF, jpeg.getPixel(jpeg.getWidth() * 150 / 240, jpeg.getHeight() * 90 / 240));
        assertEquals(RED, params.colors[5]);
        // There is one colour slot per layer id, and index 5 is the one coloured.
        assertEquals(16, params.layerIds.length);
        // Saving also adds a media store row whose title is the file name without its extension.
        Cursor media = fill.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns.TITLE}, null, null, null);
        assertTrue(media.moveToFirst());
        assertEquals(saved.getName().replace(".jpg", ""), media.getString(0));
        assertEquals(saved.getPath(), PictureSourceManager.getInstance().getSources(0).get(0).getImageUrl().substring("file://".length()));
    }

    @Test
    public void colourAddedAfterTheSaveButtonIsInTheSavedJpeg() throws Exception {
        openPicture(0);
        tapAt(palette, 34 / 124f, 24 / 360f);
        tapAt(picture, 90 / 240f, 90 / 240f);
        ((ViewGroup) fill.findViewById(R.id.color_fille_auto_icon).getParent()).getChildAt(4).performClick();
        // The click just before this targets the fifth child of the row holding the auto-fill
        // icon; by this test's name it saves, and the blue on layer 6 comes after it.
        tapAt(palette, 90 / 124f, 96 / 360f);
        tapAt(picture, 150 / 240f, 90 / 240f);
        // Leaving saves again, so the file written now must include the blue added after the
        // earlier save.
        fill.onBackPressed();
        byte[] bytes = Files.readAllBytes(new File(((ColorFillParams) shadowOf(fill).getResultIntent().getParcelableExtra("key_color_params")).imageUrl).toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Point 150/240 lies in layer 6, the layer coloured blue after that save.
        assertClose(BLUE, jpeg.getPixel(jpeg.getWidth() * 150 / 240, jpeg.getHeight() * 90 / 240));
    }

    @Test
    public void failedWriteKeepsThePreviousPictureAndReturnsTheColours() throws Exception {
        File previous = new File(colourAndSave(0).imageUrl);
        // Simulates a restart so the save is read back into the saves list.
        restartManager();
        // Category 0 on the main screen is the saves list; opening its first item reopens the
        // picture just saved.
        CategoryContentActivity saves = openCategory(0);
        tapItem((RecyclerView) saves.findViewById(R.id.category_content_rv), 0);
        fill = Robolectric.buildActivity(ColorFillingActivity.class, shadowOf(saves).getNextStartedActivity()).setup().get();
        // Storage whose DCIM is a plain file: the new picture cannot be written.
        File storage = Files.createTempDirectory("storage").toFile();
        new File(storage, "DCIM").createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // The point 90/124, 96/360 falls in swatch 6's box, so blue is picked and then applied to
        // layer 6.
        tapAt(fill.findViewById(R.id.color_cur_tip_layer), 90 / 124f, 96 / 360f);
        tapAt(fill.findViewById(R.id.color_cur_img), 150 / 240f, 90 / 240f);
        // Back press tries to write into the storage set up above, and the write cannot succeed.
        fill.onBackPressed();

        // Even with the write failing, the screen finishes with RESULT_OK and returns the colours,
        // red on layer 5 and blue on layer 6, with the earlier picture's path, which stays on
        // disk.
        assertTrue(fill.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        ColorFillParams back = shadowOf(fill).getResultIntent().getParcelableExtra("key_color_params");
        assertEquals(Arrays.asList(RED, BLUE), Arrays.asList(back.colors[5], back.colors[6]));
        // endsWith rather than equals, so a scheme prefix in front of the path still passes.
        assertTrue(back.imageUrl.endsWith(previous.getPath()));
        assertTrue(previous.exists());
    }

    @Test
    public void mySavesReopenShareAndDelete() throws Exception {
        // Two saves, from pictures 0 and 1; the second is the newer one.
        File older = new File(colourAndSave(0).imageUrl);
        ColorFillParams newer = colourAndSave(1);
        restartManager();
        CategoryContentActivity saves = openCategory(0);
        RecyclerView list = (RecyclerView) saves.findViewById(R.id.category_content_rv);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 0 is the newer save, so the list is newest first. Reopening that save passes
        // its colours and layer ids along unchanged.
        tapItem(list, 0);
        ColorFillParams reopened = shadowOf(saves).getNextStartedActivity().getParcelableExtra("key_color_params");
        assertArrayEquals(newer.colors, reopened.colors);
        assertArrayEquals(newer.layerIds, reopened.layerIds);

        // A long press starts selection on item 0, and a tap then adds item 1, so the share intent
        // carries both streams in list order.
        longPressItem(list, 0);
        tapItem(list, 1);
        saves.findViewById(R.id.category_content_menu_share_frame_view).performClick();
        Intent share = shadowOf(saves).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.fromFile(new File(newer.imageUrl)), Uri.fromFile(older)), streams);

        // Tapping item 1 again drops it from the selection, leaving only the newer picture to
        // delete.
        tapItem(list, 1);
        saves.findViewById(R.id.category_content_menu_delete_frame_view).performClick();
        // The delete prompt has a box that is ticked before confirming; the later delete after a
        // restart checks that this box stopped the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((CheckBox) prompt.findViewById(R.id.dialog_prompt_text_not_display_cb)).setChecked(true);
        prompt.findViewById(R.id.dialog_prompt_text_confirm).performClick();
        assertFalse(new File(newer.imageUrl).exists());
        // The file is removed and the adapter shrinks at once.
        assertEquals(1, list.getAdapter().getItemCount());

        // After a restart the other picture is left, and delete no longer asks.
        restartManager();
        saves = openCategory(0);
        list = (RecyclerView) saves.findViewById(R.id.category_content_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        longPressItem(list, 0);
        saves.findViewById(R.id.category_content_menu_delete_frame_view).performClick();
        // No new dialog was created, so the ticked setting survived the restart and the delete
        // went ahead without asking.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertFalse(older.exists());
        // The saves source is empty after the last delete.
        assertEquals(0, PictureSourceManager.getInstance().getSources(0).size());
    }

    @Test
    public void undoReplaysRedoClearAndAutoFill() {
        openPicture(0);
        ViewGroup buttons = (ViewGroup) fill.findViewById(R.id.color_fille_auto_icon).getParent();
        // The assertions below keep reading this same array after each click, so they rely on the
        // view changing it in place.
        int[] colors = picture.getDrawableColors();
        tapAt(palette, 34 / 124f, 24 / 360f);
        tapAt(picture, 90 / 240f, 90 / 240f);
        tapAt(palette, 90 / 124f, 96 / 360f);
        // Layer 5 goes red and then blue, and the next tap makes layer 6 blue.
        tapAt(picture, 90 / 240f, 90 / 240f);
        tapAt(picture, 150 / 240f, 90 / 240f);
        // Transparent between the squares: not near-white, no layer is hit.
        tapAt(picture, 60 / 240f, 60 / 240f);
        // Layer 7 was never filled and stays 0.
        assertEquals(Arrays.asList(BLUE, BLUE, 0), Arrays.asList(colors[5], colors[6], colors[7]));

        // Child 1 undoes one fill at a time. The first click undoes layer 6's fill, and the second
        // takes layer 5 from blue back to red. The tap that hit nothing left no step to undo.
        buttons.getChildAt(1).performClick();
        assertEquals(Arrays.asList(BLUE, 0), Arrays.asList(colors[5], colors[6]));
        buttons.getChildAt(1).performClick();
        assertEquals(RED, colors[5]);
        // Child 2 redoes the last undone step, bringing layer 5 back to blue.
        buttons.getChildAt(2).performClick();
        assertEquals(BLUE, colors[5]);

        // Child 3 clears all fills after a confirm prompt. The box is ticked, so later clears skip
        // the prompt.
        buttons.getChildAt(3).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((CheckBox) prompt.findViewById(R.id.dialog_prompt_text_not_display_cb)).setChecked(true);
        prompt.findViewById(R.id.dialog_prompt_text_confirm).performClick();
        // All 16 slots are back to 0.
        assertArrayEquals(new int[16], colors);

        // Child 5 fills every layer from autoFillColors. Each colour must come from that resource
        // list, and all 16 must differ.
        buttons.getChildAt(5).performClick();
        HashSet<Integer> palette = new HashSet<>();
        for (int id : ColourImageBaseLayerView2.autoFillColors) {
            palette.add(fill.getResources().getColor(id));
        }
        HashSet<Integer> used = new HashSet<>();
        for (int c : colors) {
            assertTrue(palette.contains(c));
            used.add(c);
        }
        assertEquals(16, used.size());

        // The array is cleared again, with no new prompt this time.
        buttons.getChildAt(3).performClick();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertArrayEquals(new int[16], colors);
    }

    @Test
    public void foregroundBackgroundTapMixesTheLastTwoColours() {
        openPicture(0);
        tapAt(palette, 34 / 124f, 24 / 360f);
        tapAt(palette, 90 / 124f, 96 / 360f);
        // The point 86/124, 294/360 falls in the fg_bg2 box, which takes the last two swatches
        // picked.
        tapAt(palette, 86 / 124f, 294 / 360f);
        tapAt(picture, 90 / 240f, 90 / 240f);
        // Layer 5 gets an even mix of red and blue, as blendARGB gives at 0.5.
        assertEquals(ColorUtils.blendARGB(RED, BLUE, 0.5f), picture.getDrawableColors()[5]);
    }

    /** Opens the cartoon category, colours layer 5 of a picture red, goes back and hands the result to the list. */
    private ColorFillParams colourAndSave(int position) {
        openPicture(position);
        tapAt(palette, 34 / 124f, 24 / 360f);
        tapAt(picture, 90 / 240f, 90 / 240f);
        fill.onBackPressed();
        // Back press must finish with RESULT_OK and carry the params in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        Intent result = shadowOf(fill).getResultIntent();
        // Feeds that result to the request the category screen made when the picture was tapped,
        // as the system would on return; this is how the save reaches the list.
        shadowOf(category).receiveResult(shadowOf(category).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        return result.getParcelableExtra("key_color_params");
    }

    private void openPicture(int position) {
        // Category 1 holds the pictures that get coloured.
        category = openCategory(1);
        tapItem((RecyclerView) category.findViewById(R.id.category_content_rv), position);
        // peek reads the started intent without taking it from the shadow's record.
        fill = Robolectric.buildActivity(ColorFillingActivity.class, shadowOf(category).peekNextStartedActivity()).setup().get();
        // Runs work posted during setup so both views are ready before they are looked up and
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        palette = fill.findViewById(R.id.color_cur_tip_layer);
        picture = (ColourImageBaseLayerView) fill.findViewById(R.id.color_cur_img);
    }

    private static CategoryContentActivity openCategory(int index) {
        // A new main screen is built on each call, and the idle lets its category list fill before
        // the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapItem((RecyclerView) main.findViewById(R.id.main_category_rv), index);
        // The category screen is built from the intent the main screen started.
        return Robolectric.buildActivity(CategoryContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** As on a new start, the saved pictures are read back from the prefs. */
    private static void restartManager() throws Exception {
        Field instance = PictureSourceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the private static instance by reflection, so the next getInstance call builds a
        // new one.
        instance.set(null, null);
    }

    private static void tapItem(RecyclerView list, int position) {
        // A 50 ms hold stays well below the platform's long-press timeout, while the 800 ms used
        // by longPressItem goes past it.
        pressItem(list, position, 50);
    }

    private static void longPressItem(RecyclerView list, int position) {
        pressItem(list, position, 800);
    }

    private static void pressItem(RecyclerView list, int position, long holdMs) {
        // When the list has not been laid out, it is measured and laid out at 4000x400, so its
        // items have positions and findViewByPosition can find them.
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 4000, 400);
        }
        View item = list.getLayoutManager().findViewByPosition(position);
        // The centre of the item, in the list's coordinates.
        press(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, holdMs);
    }

    /** Taps a view at a place given as fractions of its width and height. */
    private static void tapAt(View view, float fx, float fy) {
        // For example, a view 248 px wide tapped at 34/124 gets x = 68.
        press(view, view.getWidth() * fx, view.getHeight() * fy, 50);
    }

    private static void press(View view, float x, float y, long holdMs) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down, and the looper then advances by holdMs so timed callbacks such as
        // long-press detection fire. The up event follows with an event time holdMs later, and a
        // final idle runs the click it posts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertClose(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 6 each and ignores
        // alpha. For RED, the red byte 0xE5 = 229 accepts 223 to 235.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 6);
        }
    }
}
