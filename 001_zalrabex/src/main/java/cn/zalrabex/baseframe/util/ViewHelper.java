/*
 * View utilities: a scaled snapshot of a view's drawing cache, showing and hiding the soft
 * keyboard, and press and focus scale animations. Two static listeners map touch and focus events
 * to four animation helpers. Each helper loads an anim resource through the FrameApp singleton and
 * keeps the animation's end state. shrinkView pairs with restoreShrunkView, and growView pairs
 * with restoreGrownView.
 */
package cn.zalrabex.baseframe.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.zalrabex.baseframe.R;
import cn.zalrabex.baseframe.frame.FrameApp;

/**
 * View Helper
 */
public class ViewHelper {

    private static final String TAG = ViewHelper.class.getName();

    // 截取View的缩放图
    public static Bitmap captureScaledBitmap(View view, int width, int height) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        // Returns null when the view has no drawing cache or scaling runs out of memory. The
        // finally block always turns the cache off and frees it.
        try {
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache != null) {
                bitmap = Bitmap.createScaledBitmap(drawingCache, width,
                        height, true);
            }
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, e);
        } finally {
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }

        return bitmap;
    }

    /**
     * 显示输入法
     *
     * @param context
     * @param ed
     */
    public static void showKeyboard(Activity context, EditText ed) {
        // The EditText is made focusable and given focus first, because showSoftInput acts on the
        // focused view.
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软件盘
     *
     * @param context
     * @param view
     */
    public static void hideKeyboard(Activity context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window works, since only its window token is used. Flags 0
        // hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Touch Listener
     */
    private static View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // Returning false leaves the event unconsumed, so click handling still runs. CANCEL
            // also restores the view, so it is not left shrunk when a gesture is taken away.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ViewHelper.shrinkView(v);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewHelper.restoreShrunkView(v);
                    break;
            }
            return false;
        }
    };
    /**
     * Focused Listener
     */
    private static View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // A focused view grows, and losing focus plays the reverse animation.
            if (hasFocus) {
                ViewHelper.growView(view);
            } else {
                ViewHelper.restoreGrownView(view);
            }
        }
    };

    public static void shrinkView(View view) {
        Animation animSmallDown = AnimationUtils.loadAnimation(FrameApp.getInstance(), R.anim.view_anim_smaller_down);
        view.startAnimation(animSmallDown);
        // Fill-after keeps the shrunk scale once the animation ends, so the view stays small until
        // restoreShrunkView runs. The other three helpers hold their end state the same way.
        animSmallDown.setFillAfter(true);
    }

    public static void restoreShrunkView(View view) {
        Animation animSmallUp = AnimationUtils.loadAnimation(FrameApp.getInstance(), R.anim.view_anim_smaller_up);
        view.startAnimation(animSmallUp);
        animSmallUp.setFillAfter(true);
    }

    public static void growView(View view) {
        Animation animLargerDown = AnimationUtils.loadAnimation(FrameApp.getInstance(), R.anim.view_anim_larger_down);
        view.startAnimation(animLargerDown);
        animLargerDown.setFillAfter(true);
    }

    public static void restoreGrownView(View view) {
        Animation animLargerUp = AnimationUtils.loadAnimation(FrameApp.getInstance(), R.anim.view_anim_larger_up);
        view.startAnimation(animLargerUp);
        animLargerUp.setFillAfter(true);
    }

}
