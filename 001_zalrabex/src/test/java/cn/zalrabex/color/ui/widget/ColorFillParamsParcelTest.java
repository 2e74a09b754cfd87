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
 * CategoryContentActivity packs a picture into ColorFillParams (timestamp -> paramId, groupId ->
 * width, index -> height, rgbs -> fillColors, colors -> colors, imageUrl -> remark, name -> label);
 * ColorFillingActivity reads the same fields as layerIds (fillColors), apkFilePath (label),
 * drawableColors (colors) and imagePath (remark), and sends them back. Every value must survive
 * the Parcel in both directions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorFillParamsParcelTest {

    @Test
    public void everyValueComesBackThroughTheParcel() {
        ColorFillParams sent = new ColorFillParams();
        sent.paramId = 1700000000123L;
        sent.width = 7;
        sent.height = 0x7f020011;
        sent.fillColors = new int[]{0x7f020001, 0x7f020002, 0x7f020003};
        sent.colors = new int[]{0, 0xffff0000, 0xff00ff00};
        sent.remark = "file:///sdcard/DCIM/Colors/1.jpg";
        sent.label = "/data/res/cn.zalrabex.color_animal.apk";

        ColorFillParams got = roundTrip(sent);

        assertEquals(sent.paramId, got.paramId);
        assertEquals(7, got.width);
        assertEquals(0x7f020011, got.height);
        assertArrayEquals(sent.fillColors, got.fillColors);
        assertArrayEquals(sent.colors, got.colors);
        assertEquals(sent.remark, got.remark);
        assertEquals(sent.label, got.label);

        // The way back: ColorFillingActivity replaces the image path and the layer colours.
        got.remark = "/sdcard/DCIM/Colors/2.jpg";
        got.colors = new int[]{0xff0000ff, 0, 0};
        ColorFillParams back = roundTrip(got);
        assertEquals("/sdcard/DCIM/Colors/2.jpg", back.remark);
        assertArrayEquals(new int[]{0xff0000ff, 0, 0}, back.colors);
        assertArrayEquals(sent.fillColors, back.fillColors);
        assertEquals(sent.paramId, back.paramId);
    }

    @Test
    public void emptyArraysLeaveTheFollowingValuesInPlace() {
        ColorFillParams sent = new ColorFillParams();
        sent.colors = new int[0];
        sent.fillColors = new int[]{0x7f020001};
        sent.remark = "/sdcard/DCIM/Colors/3.jpg";

        ColorFillParams got = roundTrip(sent);

        assertArrayEquals(sent.fillColors, got.fillColors);
        assertEquals(sent.remark, got.remark);
    }

    private static ColorFillParams roundTrip(ColorFillParams params) {
        Parcel parcel = Parcel.obtain();
        try {
            params.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return ColorFillParams.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
