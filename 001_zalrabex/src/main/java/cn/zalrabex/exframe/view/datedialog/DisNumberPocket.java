/*
 * A NumberPicker that restyles each EditText child as it is added, giving it white text at size 20
 * in scaled pixels, the default unit of setTextSize. All three addView overloads let the
 * superclass add the child first and then style it, so the picker's own input field gets the style
 * whichever overload is used.
 */
package cn.zalrabex.exframe.view.datedialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class DisNumberPocket extends NumberPicker {
    public DisNumberPocket(Context context) {
        super(context);
    }
    public DisNumberPocket(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DisNumberPocket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }
    /**
     * Children that are not EditText are left as they are; styling the same child twice gives the
     * same result.
     */
    public void styleEditText(View child) {
        if (child instanceof EditText) {
            ((EditText)child).setTextColor(Color.WHITE);//setting the color
            ((EditText) child).setTextSize(20);//setting the size of the text.
        }
    }
}
