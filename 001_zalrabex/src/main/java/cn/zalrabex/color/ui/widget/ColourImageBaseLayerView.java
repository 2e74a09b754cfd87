/*
 * Colouring canvas that stacks drawables into a LayerDrawable and, on each touch-down, tints the
 * topmost near-white layer under the finger with the current colour through a multiply filter. The
 * drawableColors array, one entry per layer with 0 for untinted, is shared state: taps,
 * restoreColors, undo, redo and clearColors all update it, and getDrawableColors hands it out.
 * setLayers must run first, or taps find no layers. Taps and restoreColors push DrawableItem
 * entries onto an undo stack, and toSave marks the state saved, which makes canUndo false until
 * the next change.
 */
package cn.zalrabex.color.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zalrabex.baseframe.util.ResourcesWrapper;
import cn.zalrabex.color.model.DrawableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 填色底图编辑视图
 */
@SuppressLint("AppCompatCustomView")
public class ColourImageBaseLayerView extends ImageView {

    /**
     * Null until setLayers gets ids, and null again after it gets none; each layer loop reads null
     * as zero layers.
     */
    private LayerDrawable layers;

    /**
     * getDrawableColors returns this very array, so callers see later taps, undos and clears in
     * it.
     */
    private int[] drawableColors;

    /**
     * Applied as a raw ARGB value on the next tap; it stays 0 until setDrawableColor is called.
     */
    private int currentColor;

    /**
     * Set by toSave and cleared by every colour change; undo itself does not check it, only
     * canUndo does.
     */
    private boolean saved;

    /**
     * Entries are single-layer tints or, when they come from restoreColors, a group with one child
     * per layer.
     */
    private CopyOnWriteArrayList<DrawableItem> undoStack;
    private CopyOnWriteArrayList<DrawableItem> redoStack;
    /**
     * Bounds only redoStack: an undo that brings it to 10 entries drops the oldest, so it holds at
     * most 9. undoStack has no bound.
     */
    private final int maxHistory = 10;

    /**
     * Stays -1 until setWHRatio is called; any value of 0 or less leaves the height spec to the
     * parent.
     */
    private float whRatio;  //宽高比

    public ColourImageBaseLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        undoStack = new CopyOnWriteArrayList<>();
        redoStack = new CopyOnWriteArrayList<>();
        whRatio = -1.0f;
    }

    /**
     * A non-null colors array is kept by reference, not copied, and needs at least ids.length
     * entries. Null or empty ids only drop the layers; drawableColors and the shown image stay as
     * they were.
     */
    public void setLayers(ResourcesWrapper resources, int[] ids, int[] colors) {
        if (ids != null && ids.length > 0) {
            if (colors == null) {
                this.drawableColors = new int[ids.length];
            } else {
                this.drawableColors = colors;
            }

            Drawable[] drawables = new Drawable[ids.length];

            // With a null wrapper, the view's own resources load each id; otherwise the wrapper
            // does.
            for (int i = 0; i < drawables.length; i++) {
                if (resources != null) {
                    drawables[i] = resources.getDrawable(ids[i]);
                } else {
                    drawables[i] = getResources().getDrawable(ids[i]);
                }

                // Multiply keeps black line art black while white areas take the tint, which is
                // why taps look for near-white pixels.
                if (drawableColors[i] != 0) {
                    drawables[i].setColorFilter(drawableColors[i], PorterDuff.Mode.MULTIPLY);
                }
            }

            // LayerDrawable draws index 0 first, so the last id sits on top; onTouchEvent searches
            // from that index down.
            layers = new LayerDrawable(drawables);
            setImageDrawable(layers);
            requestLayout();
            invalidate();
        } else {
            layers = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int findIndex = -1;
            Drawable bitmapDrawable = null;
            int layerCount = layers != null ? layers.getNumberOfLayers() : 0;
            findLayer:
            for (int i = layerCount - 1; i >= 0; i--) {
                bitmapDrawable = layers.getDrawable(i);
                //1.获取图片
                Bitmap bitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
                //2.将控件尺寸转换为图片尺寸
                int conversionX = (int) (bitmap.getWidth() * x / getWidth());
                int conversionY = (int) (bitmap.getHeight() * y / getHeight());
                //3.获取像素
                try {
                    // getPixel throws for coordinates outside the bitmap, and the catch moves on
                    // to the next layer. The BitmapDrawable cast above is outside this try.
                    int pixel = bitmap.getPixel(conversionX, conversionY);
                    int red = Color.red(pixel);
                    int green = Color.green(pixel);
                    int blue = Color.blue(pixel);

                    // Near-white test on RGB only: e.g. (230, 235, 240) passes, while (230, 235,
                    // 250) fails because blue is 15 above green.
                    if (red > 200 && blue > 200 && green > 200 && Math.abs(red - green) < 10 && Math.abs(blue - green) < 10) {
                        findIndex = i;
                        break findLayer;
                    }
                } catch (Exception ex) {
                    continue;
                }
            }

            // After a miss, bitmapDrawable still holds the last layer examined, so findIndex is
            // the real hit test.
            if (bitmapDrawable != null && findIndex != -1) {

                drawableColors[findIndex] = currentColor;
                bitmapDrawable.setColorFilter(currentColor,PorterDuff.Mode.MULTIPLY);

                // The entry records the new colour, not the old one; undo rebuilds earlier state
                // by clearing and then replaying what remains.
                DrawableItem parentItem = new DrawableItem(bitmapDrawable, findIndex, drawableColors[findIndex]);
                undoStack.add(parentItem);
                saved = false;

                undoStack.get(undoStack.size() - 1).logInfo();
            }
        }
        // Returns the ImageView result, so the tap still reaches normal click handling.
        return super.onTouchEvent(event);
    }

    public void setDrawableColor(int color) {
        currentColor = color;
    }

    //恢复颜色
    public void restoreColors(List<Integer> colors) {
        // Takes colour resource ids in layer order and needs one per layer. All tints go onto the
        // undo stack as a single group, so one undo clears them together.
        int layerCount = layers != null ? layers.getNumberOfLayers() : 0;

        if (layerCount > 0) {
            ArrayList<DrawableItem> children = new ArrayList<>();
            for (int i = 0; i < layerCount; i++) {
                drawableColors[i] = getResources().getColor(colors.get(i));
                layers.getDrawable(i).setColorFilter(drawableColors[i],PorterDuff.Mode.MULTIPLY);
                children.add(new DrawableItem(layers.getDrawable(i), i, drawableColors[i]));
            }
            if (!children.isEmpty()) {
                undoStack.add(new DrawableItem(children));
            }
            saved = false;
        }
    }

    //保存
    public Bitmap toSave() {
        // Paints the view over white into a new view-sized ARGB_8888 bitmap, so uncoloured
        // transparent areas come out white. Before layout, the zero size makes createBitmap throw.
        saved = true;
        System.out.println("mDrawableColors:" + Arrays.toString(drawableColors));
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    //判断是否有颜色变更
    public boolean hasColors() {
        // False when no layers have been set or when every layer is untinted.
        if (drawableColors != null && drawableColors.length > 0) {
            for (int i = 0; i < drawableColors.length; i++) {
                if (drawableColors[i] != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    //清除颜色
    public void clearColors() {
        // Empties both histories, so this wipe cannot itself be undone.
        saved = false;
        undoStack.clear();
        redoStack.clear();
        int layerCount = layers != null ? layers.getNumberOfLayers() : 0;

        for (int i = 0; i < layerCount; i++) {
            layers.getDrawable(i).setColorFilter(null);
            drawableColors[i] = 0;
        }
    }

    //撤销
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void undo() {
        // Pops the newest entry, clears the layers it covered, then replays every remaining entry
        // oldest first, so each layer ends with its latest surviving colour or none. E.g. if layer
        // 2 was tapped red then blue, undo clears it and the replayed red entry paints it red
        // again.
        if (!undoStack.isEmpty()) {
            DrawableItem parent = undoStack.remove(undoStack.size() - 1);
            if (parent.hasChildren()) {
                ArrayList<DrawableItem> children = parent.getChildren();
                for (int i = 0; i < children.size(); i++) {
                    DrawableItem child = children.get(i);
                    child.getDrawable().setColorFilter(null);
                    drawableColors[child.getPosition()] = 0;
                }
            } else {
                parent.getDrawable().setColorFilter(null);
                drawableColors[parent.getPosition()] = 0;
            }

            redoStack.add(parent);

            if (redoStack.size() >= maxHistory) {
                redoStack.remove(0);
            }

            for (int i = 0; i < undoStack.size(); i++) {
                DrawableItem item = undoStack.get(i);
                item.logInfo();
                if (item.hasChildren()) {
                    ArrayList<DrawableItem> children = item.getChildren();
                    for (int j = 0; j < children.size(); j++) {
                        DrawableItem child = children.get(j);
                        child.getDrawable().setColorFilter(child.getColorFilter());
                        drawableColors[child.getPosition()] = child.getColor();
                    }
                } else {
                    item.getDrawable().setColorFilter(item.getColorFilter());
                    drawableColors[item.getPosition()] = item.getColor();
                }
            }

            saved = false;
        }
    }

    //重拾
    public void redo() {
        // A group entry is split: each child goes back onto undoStack on its own, so after redoing
        // a restore, undo removes one layer at a time.
        if (!redoStack.isEmpty()) {

            DrawableItem parent = redoStack.remove(redoStack.size() - 1);
            if (parent.hasChildren()) {
                ArrayList<DrawableItem> children = parent.getChildren();
                for (int i = 0; i < children.size(); i++) {
                    DrawableItem child = children.get(i);
                    undoStack.add(new DrawableItem(child.getDrawable(), child.getPosition(), child.getColor()));
                    child.getDrawable().setColorFilter(child.getColorFilter());
                    drawableColors[child.getPosition()] = child.getColor();
                }
            } else {
                parent.getDrawable().setColorFilter(parent.getColorFilter());
                undoStack.add(parent);
                drawableColors[parent.getPosition()] = parent.getColor();
            }

            saved = false;
        }
    }

    //是否可以撤销
    public boolean canUndo() {
        return !saved && !undoStack.isEmpty();
    }

    //图层数量
    public int getNumberOfLayers() {
        return layers != null ? layers.getNumberOfLayers() : 0;
    }

    public void setWHRatio(float whRatio) {
        this.whRatio = whRatio;
    }

    public int[] getDrawableColors() {
        return drawableColors;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height becomes the width less horizontal padding, divided by whRatio, rounded, and fixed
        // exactly. E.g. width 1000 with no padding and ratio 1.5 gives 666.67 + 0.5, cast to 667.
        super.onMeasure(widthMeasureSpec, whRatio > 0 ? MeasureSpec.makeMeasureSpec((int) ((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / whRatio + 0.5f), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
