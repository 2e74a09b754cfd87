/*
 * Palette view built from a fixed stack of sixteen tip images: a background, twelve swatches
 * tinted with fixed colours, and three top layers, two of which show the previous and current
 * colour. Tapping an opaque pixel of a swatch makes its colour current, shifts the old current
 * colour to previous and retints the two display layers. Tapping either display layer instead
 * blends the two colours half and half. Changes go to the registered SelectColorCallback as ARGB
 * ints, and taps are reported through Statistics and AnalyticsTracker.
 */
package cn.zalrabex.color.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zalrabex.color.R;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;
import cn.zalrabex.statistics.core.Statistics;

/**
 * 填色底图编辑视图
 */
@SuppressLint("AppCompatCustomView")
public class ColourImageBaseLayerView2 extends ImageView implements View.OnTouchListener {

    private LayerDrawable layers;
    /**
     * Holds a colour resource id until a mix stores an ARGB value here. The code tells them apart
     * by sign and reads negatives as ARGB; this fits positive resource ids and ARGB values with
     * alpha at 0x80 or more.
     */
    private int currentColor = R.color.color_fille_tip_fgbg3;
    private Drawable backgroundLayer;
    private Drawable fgBg3Layer;
    private Drawable fgBg1Layer;
    private Drawable fgBg2Layer;
    private int previousColor = R.color.color_fille_tip_fgbg2;
    /**
     * Bottom to top: background, twelve swatches, then the three top layers; the constructor finds
     * the special layers by these positions.
     */
    private final int tipDrawableIds[] = new int[]{R.mipmap.color_fill_tip_bg, R.mipmap.color_fill_tip_1, R.mipmap.color_fill_tip_2, R.mipmap.color_fill_tip_3
            , R.mipmap.color_fill_tip_4, R.mipmap.color_fill_tip_5, R.mipmap.color_fill_tip_6
            , R.mipmap.color_fill_tip_7, R.mipmap.color_fill_tip_8, R.mipmap.color_fill_tip_9, R.mipmap.color_fill_tip_10
            , R.mipmap.color_fill_tip_11, R.mipmap.color_fill_tip_12, R.mipmap.color_fille_tip_fg_bg1
            , R.mipmap.color_fille_tip_fg_bg3 ,
            R.mipmap.color_fille_tip_fg_bg2};
    /**
     * Parallel to tipDrawableIds, with -1 for untinted layers. The last two entries copy the
     * starting currentColor and previousColor, so they fix the initial tints of fgBg3Layer and
     * fgBg2Layer and never change afterwards.
     */
    private final int tipColorIds[] = new int[]{-1, R.color.color_fille_tip1, R.color.color_fille_tip2, R.color.color_fille_tip3, R.color.color_fille_tip4, R.color.color_fille_tip5, R.color.color_fille_tip6
            , R.color.color_fille_tip7, R.color.color_fille_tip8, R.color.color_fille_tip9, R.color.color_fille_tip10, R.color.color_fille_tip11, R.color.color_fille_tip12, -1, currentColor, previousColor};

    public ColourImageBaseLayerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

        Resources resources = getResources();
        Drawable[] drawables = new Drawable[tipDrawableIds.length];

        // Index 0 and the last three indices are kept as the special layers, and every layer whose
        // colour id is not -1 gets a multiply tint.
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = resources.getDrawable(tipDrawableIds[i]);
            if (i == 0) {
                backgroundLayer = drawables[i];
            } else if (i == drawables.length - 3) { //前景/背景1层
                fgBg1Layer = drawables[i];
            } else if (i == drawables.length - 2) { //前景/背景3层
                fgBg3Layer = drawables[i];
            } else if (i == drawables.length - 1) { //前景/背景2层
                fgBg2Layer = drawables[i];
            }

            if (tipColorIds[i] != -1) {
                drawables[i].setColorFilter(resources.getColor(tipColorIds[i]), PorterDuff.Mode.MULTIPLY);
            }
        }

        layers = new LayerDrawable(drawables);
        setImageDrawable(layers);
        requestLayout();
        invalidate();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int findIndex = -1;
            Drawable bitmapDrawable = null;
            int layerCount = layers != null ? layers.getNumberOfLayers() : 0;
            int findColor = -1;
            findLayer:
            for (int i = layerCount - 1; i >= 0; i--) {
                bitmapDrawable = layers.getDrawable(i);
                // These two layers are never hit targets, so taps pass through them to the layers
                // beneath.
                if (bitmapDrawable == backgroundLayer || bitmapDrawable == fgBg1Layer) {
                    continue;
                }
                //1.获取图片
                try {
                    // A non-bitmap drawable or a pixel outside the bitmap throws, and the
                    // Throwable catch skips that layer.
                    Bitmap bitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
                    //2.将控件尺寸转换为图片尺寸
                    int conversionX = (int) (bitmap.getWidth() * x / getWidth());
                    int conversionY = (int) (bitmap.getHeight() * y / getHeight());
                    //3.获取像素
                    int pixel = bitmap.getPixel(conversionX, conversionY);
                    // Any pixel other than 0 counts as a hit, so transparent gaps in an upper
                    // image let the tap reach the layers below.
                    if (pixel != 0) {
                        findIndex = i;
                        findColor = tipColorIds[i];
                        break findLayer;
                    }
                } catch (Throwable ex) {
                    continue;
                }
            }

            // If nothing matched, the loop's last assignment was the background layer, so this
            // test is true only for a real hit on one of the two display layers.
            if (bitmapDrawable == fgBg3Layer || bitmapDrawable == fgBg2Layer) {
                //判断点击的是前景/背景层，进行颜色混合
                System.out.println("进行混色");
                //首先判断是否是资源id
                int currentArgb = currentColor < 0 ? currentColor : getResources().getColor(currentColor);
                // A value is resolved through getColor only when it is a resource id; a negative
                // value is already ARGB.
                int previousArgb = previousColor < 0 ? previousColor : getResources().getColor(previousColor);
                // Channels are averaged: e.g. opaque red and opaque blue give 0xFF7F007F. Both
                // fields then hold the same colour, so further mixing taps change nothing until a
                // swatch is chosen.
                int mixedColor = ColorUtils.blendARGB(currentArgb, previousArgb, 0.5f);
                previousColor = mixedColor;
                currentColor = mixedColor;
                fgBg3Layer.setColorFilter(currentColor, PorterDuff.Mode.MULTIPLY);
                fgBg2Layer.setColorFilter(currentColor, PorterDuff.Mode.MULTIPLY);
                //将混色后的前景/背景色抛出去
                if (selectColorCallback != null) {
                    selectColorCallback.onColorSelected(currentColor);
                }
                //统计点击混合按钮次数
                Statistics.trackEvent("05_19");
                AnalyticsTracker.getInstance().sendEvent("填色页", "点击混色");
            } else {
                if (findIndex != -1 && findColor != -1) {
                    //将当前颜色赋值到旧色中，然后当前色换为当前颜色，然后再将当前颜色值赋值给前景和背景
                    previousColor = currentColor;
                    currentColor = findColor;
                    // From here on, fgBg3Layer shows the previous colour and fgBg2Layer the new
                    // one, each resolved from a resource id unless it is already ARGB.
                    if (previousColor < 0) {
                        fgBg3Layer.setColorFilter(previousColor, PorterDuff.Mode.MULTIPLY);
                    } else {
                        fgBg3Layer.setColorFilter(getResources().getColor(previousColor), PorterDuff.Mode.MULTIPLY);
                    }
                    if (currentColor < 0) {
                        fgBg2Layer.setColorFilter(currentColor, PorterDuff.Mode.MULTIPLY);
                    } else {
                        fgBg2Layer.setColorFilter(getResources().getColor(currentColor), PorterDuff.Mode.MULTIPLY);
                    }
                    //将颜色值抛到外部，进行颜色选中
                    if (selectColorCallback != null) {
                        if (currentColor < 0) {
                            selectColorCallback.onColorSelected(currentColor);
                        } else {
                            selectColorCallback.onColorSelected(getResources().getColor(currentColor));
                        }
                    }
                    //统计点击的颜色
                    String colorStr = colorToHex(getResources().getColor(findColor));
                    // findColor comes from tipColorIds, so it is always a resource id here.
                    if (!TextUtils.isEmpty(colorStr)) {
                        Statistics.trackEvent("05_07", "selectColor", colorStr);
                        AnalyticsTracker.getInstance().sendEvent("填色页", "选择颜色" + colorStr);
                    }
                }
            }
        }
        // The listener returns whatever the view's own onTouchEvent returns for this event.
        return super.onTouchEvent(event);
    }

    /**
     * 将RGB颜色转换为十六进制字符串
     */
    private String colorToHex(int drawableColor) {
        // Builds lowercase RGB hex with each channel padded to two digits and alpha dropped: e.g.
        // red 10, green 255, blue 0 gives 0aff00.
        String strRet = "";
        try {
            int red = Color.red(drawableColor);
            int green = Color.green(drawableColor);
            int blue = Color.blue(drawableColor);
            // 把RGB转换为十六进制字符串
            String lR = Integer.toHexString(red);
            String lG = Integer.toHexString(green);
            String lB = Integer.toHexString(blue);

            strRet = lR.length() == 1 ? "0" + lR : lR;
            strRet += lG.length() == 1 ? "0" + lG : lG;
            strRet += lB.length() == 1 ? "0" + lB : lB;

            System.out.println("--->>>> lR = " + lR);
            System.out.println("--->>>> lG = " + lG);
            System.out.println("--->>>> lB = " + lB);
            System.out.println("--->>>> lRGB = " + strRet);
            if (strRet.length() != 6)
                strRet = "";
        } catch (Exception e) {
            strRet = "";
        }
        return strRet;
    }

    private SelectColorCallback selectColorCallback;

    /**
     * 设置选中颜色的回调
     */
    public void setSelectColorCallback(SelectColorCallback colorCallback) {
        this.selectColorCallback = colorCallback;
        // Reports a colour at once: the resource in the last tipColorIds entry, which is
        // fgBg2Layer's starting tint, whatever has been tapped since.
        if (colorCallback != null) {
            colorCallback.onColorSelected(getResources().getColor(tipColorIds[tipColorIds.length - 1]));
        }
    }

    /**
     * @param color 选中的颜色的RGB值
     */
    public interface SelectColorCallback {
        void onColorSelected(int color);
    }

    /**
     * Holds colour resource ids, index 0 to 34, so each must be resolved through
     * Resources.getColor before use as a colour.
     */
    public static final int[] autoFillColors = new int[]{
            R.color.color_auto_fill_0, R.color.color_auto_fill_1, R.color.color_auto_fill_2, R.color.color_auto_fill_3, R.color.color_auto_fill_4, R.color.color_auto_fill_5
            , R.color.color_auto_fill_6, R.color.color_auto_fill_7, R.color.color_auto_fill_8, R.color.color_auto_fill_9, R.color.color_auto_fill_10, R.color.color_auto_fill_11, R.color.color_auto_fill_12
            , R.color.color_auto_fill_13, R.color.color_auto_fill_14, R.color.color_auto_fill_15, R.color.color_auto_fill_16, R.color.color_auto_fill_17, R.color.color_auto_fill_18, R.color.color_auto_fill_19
            , R.color.color_auto_fill_20, R.color.color_auto_fill_21, R.color.color_auto_fill_22, R.color.color_auto_fill_23, R.color.color_auto_fill_24, R.color.color_auto_fill_25, R.color.color_auto_fill_26
            , R.color.color_auto_fill_27, R.color.color_auto_fill_28, R.color.color_auto_fill_29, R.color.color_auto_fill_30, R.color.color_auto_fill_31, R.color.color_auto_fill_32, R.color.color_auto_fill_33
            , R.color.color_auto_fill_34
    };

}
