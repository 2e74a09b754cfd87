/*
 * Replaces the static Typeface.SANS_SERIF field, by reflection, with a font loaded from the app's
 * assets, so code that reads that field afterward gets this font. Any failure, such as a missing
 * asset or a field that can't be accessed, is only logged.
 */
package cn.zalrabex.baseframe.support;

import android.graphics.Typeface;

import cn.zalrabex.baseframe.frame.FrameApp;
import cn.zalrabex.baseframe.util.Logger;

import java.lang.reflect.Field;

/**
 * 描述：用assets中的字体替换Typeface.SANS_SERIF<br>
 */
public class TypefaceFixer {
    private static final String TAG = TypefaceFixer.class.getName();

    public static void replaceSansSerif() {
        try {
            Field field = Typeface.class.getDeclaredField("SANS_SERIF");
            field.setAccessible(true);
            Typeface tf = Typeface.createFromAsset(FrameApp.getInstance().getAssets(), "fonts/sino_font.ttf");
            field.set(null, tf);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
