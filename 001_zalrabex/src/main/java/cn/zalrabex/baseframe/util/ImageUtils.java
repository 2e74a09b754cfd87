package cn.zalrabex.baseframe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zalrabex.baseframe.frame.FrameApp;

import com.squareup.picasso.Picasso;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 高斯模糊
     *
     * @param inBitmap Bitmap
     * @param radius   模糊范围 (0-25)
     */
    public static Bitmap blur(Bitmap inBitmap, float radius, boolean enableGPU, float scale) {
        float r = radius;

        //取值范围0.01f-25f
        if (r <= 0)
            r = 0.01f;

        if (r > 25)
            r = 25;

        if (inBitmap == null)
            return null;

        Bitmap bitmap = inBitmap;
        try {
            if (!enableGPU) {
                //按scale缩小图片，宽高最小为25
                int w = (int) (inBitmap.getWidth() * scale);
                int h = (int) (inBitmap.getHeight() * scale);
                bitmap = Bitmap.createScaledBitmap(inBitmap, w < 25 ? 25 : w, h < 25 ? 25 : h, false);
            }

            //创建RenderScript内核对象
            RenderScript rs = RenderScript.create(FrameApp.getInstance());
            //创建一个模糊效果的RenderScript的工具对象
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            //Allocate memory for Renderscript to work with
            //分配用以执行renderscript内核计算的内存(有input 和 output)
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation allOut = Allocation.createTyped(rs, allIn.getType());

            //Set the radius of the blur
            //设定模糊度(注意：Radius最大只能设置25.f)
            blurScript.setRadius(r);

            //Set the input of the blur script to the allocation object that contains the bitmap data we want to blur
            //设置blurScript对象的输入内存
            blurScript.setInput(allIn);

            //Execute the blurScript with the input and output of allocation memory.
            //执行blurScript操作
            blurScript.forEach(allOut);

            //Copy script result into the output bitmap
            //将结果复制到bitmap中
            allOut.copyTo(bitmap);

            //Recycle all resources after we're done to avoid memory leaks
            //回收资源
            allOut.destroy();
            allIn.destroy();
            rs.destroy();

            blurScript.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e);
        }
        return bitmap;
    }





    private static ImageOptions options;
    public static void loadImage(Context mContext, ImageView imageView, String imgUri) {
        if (!TextUtils.isEmpty(imgUri)) {
            Picasso.with(mContext)
                    .load(UrlEncoder.encodeUrl(FileUtils.toFileUri(imgUri)))
                    .into(imageView);
        }
    }

    /**
     * 显示Loading动画
     */
    public static void showLoading(ImageView imageView) {
        if (imageView != null) {
            //apk assets下存放base_loading_anim.gif
            String imgUrl = "assets://base_loading_anim.gif";
            if (options == null) {
                options = new ImageOptions.Builder().setUseMemCache(true).setIgnoreGif(false).build();
            }
            x.image().bind(imageView, imgUrl, options);
        }
    }

}
