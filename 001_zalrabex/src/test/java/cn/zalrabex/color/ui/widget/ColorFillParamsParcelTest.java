/*
 * Round-trips ColorFillParams through an Android Parcel under Robolectric: each test sets public
 * fields, passes the object through roundTrip and compares the rebuilt copy field by field. The
 * first test also sends that copy back a second time with a new image path and colours, as the
 * reply direction does. The second checks that a zero-length colors array does not shift the
 * fields read after it.
 */
package cn.zalrabex.color.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * CategoryContentActivity packs a picture into ColorFillParams (its rgbs as layerIds, its name as
 * apkFilePath); ColorFillingActivity reads them, and the layer colours and image url, and sends
 * them back. Every value must survive the Parcel in both directions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorFillParamsParcelTest {

    @Test
    public void everyValueComesBackThroughTheParcel() {
        ColorFillParams sent = new ColorFillParams();
        // The timestamp is larger than an int can hold (2^31 is 2147483648), so getting an equal
        // value back shows the full long is written, not a truncated int.
        sent.timestamp = 1700000000123L;
        sent.groupId = 7;
        sent.index = 0x7f020011;
        sent.layerIds = new int[]{0x7f020001, 0x7f020002, 0x7f020003};
        // Opaque colours such as 0xffff0000 are negative ints, and 0 sits beside them, so this
        // array checks that signed values and zero both come back unchanged.
        sent.colors = new int[]{0, 0xffff0000, 0xff00ff00};
        sent.imageUrl = "file:///sdcard/DCIM/Colors/1.jpg";
        sent.apkFilePath = "/data/res/cn.zalrabex.color_animal.apk";

        ColorFillParams got = roundTrip(sent);

        assertEquals(sent.timestamp, got.timestamp);
        assertEquals(7, got.groupId);
        assertEquals(0x7f020011, got.index);
        assertArrayEquals(sent.layerIds, got.layerIds);
        assertArrayEquals(sent.colors, got.colors);
        assertEquals(sent.imageUrl, got.imageUrl);
        assertEquals(sent.apkFilePath, got.apkFilePath);

        // The way back: ColorFillingActivity replaces the image path and the layer colours.
        got.imageUrl = "/sdcard/DCIM/Colors/2.jpg";
        // Only imageUrl and colors change here; the assertions on layerIds and timestamp below
        // show that the second trip also carries the untouched fields unchanged.
        got.colors = new int[]{0xff0000ff, 0, 0};
        ColorFillParams back = roundTrip(got);
        assertEquals("/sdcard/DCIM/Colors/2.jpg", back.imageUrl);
        assertArrayEquals(new int[]{0xff0000ff, 0, 0}, back.colors);
        assertArrayEquals(sent.layerIds, back.layerIds);
        assertEquals(sent.timestamp, back.timestamp);
    }

    @Test
    public void emptyArraysLeaveTheFollowingValuesInPlace() {
        ColorFillParams sent = new ColorFillParams();
        // An empty colors array is used so that any mismatch in how its zero length is written and
        // read would show up as wrong layerIds or imageUrl; the fields left unset are not
        // asserted.
        sent.colors = new int[0];
        sent.layerIds = new int[]{0x7f020001};
        sent.imageUrl = "/sdcard/DCIM/Colors/3.jpg";

        ColorFillParams got = roundTrip(sent);

        assertArrayEquals(sent.layerIds, got.layerIds);
        assertEquals(sent.imageUrl, got.imageUrl);
    }

    private static ColorFillParams roundTrip(ColorFillParams params) {
        Parcel parcel = Parcel.obtain();
        try {
            params.writeToParcel(parcel, 0);
            // Writing leaves the data position at the end of the parcel; rewinding to 0 makes
            // CREATOR read from the first written value instead of past the last one.
            parcel.setDataPosition(0);
            return ColorFillParams.CREATOR.createFromParcel(parcel);
        } finally {
            // recycle runs in finally, so the parcel goes back to Android's pool even when writing
            // or reading throws.
            parcel.recycle();
        }
    }
}
