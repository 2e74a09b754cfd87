/*
 * Image view that acts as its own touch listener, mapping each touch from view size to bitmap
 * size. It consumes the touch when the bitmap pixel there is 0 and lets other touches reach normal
 * ImageView handling.
 */
package cn.zalrabex.color.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ClickImageView extends ImageView implements View.OnTouchListener
{
    public ClickImageView(Context context) {
        this(context, null);
    }

    public ClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Needs a BitmapDrawable; with no drawable or with another drawable type, this line
        // throws.
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        //      将控件尺寸转换为图片尺寸
        int conversionX = (int) (bitmap.getWidth() * event.getX() / getWidth());
        // Both axes scale the same way: e.g. a 200-pixel-wide bitmap in a 400-pixel-wide view maps
        // touch x 150 to bitmap x 75.
        int conversionY = (int) (bitmap.getHeight() * event.getY() / getHeight());
        // A touch dragged past the edge is left to the view's own handling.
        if (conversionX < 0 || conversionY < 0 || conversionX >= bitmap.getWidth() || conversionY >= bitmap.getHeight()) {
            return false;
        }
        return bitmap.getPixel(conversionX, conversionY) == 0;
    }

}
