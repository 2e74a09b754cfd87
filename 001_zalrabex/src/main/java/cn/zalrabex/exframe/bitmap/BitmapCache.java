/*
 * Keeps decoded drawable resources in a process-wide LRU cache keyed by resource id, so a repeated
 * getBitmap for the same id returns the same Bitmap without decoding it again. The cache capacity
 * is counted in bytes and set from the app's memory class when the class loads.
 */
package cn.zalrabex.exframe.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zalrabex.baseframe.frame.FrameApp;

import org.xutils.cache.LruCache;

/**
 * 图片缓存
 */
public class BitmapCache {

    // 缓存大小，取应用内存上限的 1/7，最少 4MB
    private static final int cacheSize = 1024 * 1024 * ((ActivityManager) FrameApp.getInstance().getSystemService(
            Context.ACTIVITY_SERVICE)).getMemoryClass() / 7;

    /**
     * The floor applies to small heaps: a memory class of 16 gives 16777216 / 7 = 2396745 bytes,
     * which is below 4194304, so the capacity becomes 4 MB. A memory class of 256 gives about 36.6
     * MB.
     */
    private static final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(
            cacheSize < 1024 * 1024 * 4 ? 1024 * 1024 * 4 : cacheSize) {

        @Override
        protected int sizeOf(Integer key, Bitmap bitmap) {
            // Returns each entry's size in bytes, so the capacity above limits total pixel memory
            // rather than the number of entries.
            return byteSize(key, bitmap);
        }

        protected int byteSize(Integer key, Bitmap bitmap) {
            if (bitmap == null)
                return 0;
            return bitmap.getByteCount();
        }
    };

    private static BitmapCache instance;

    private Resources resources;

    private BitmapCache() {
        // 初始化
        resources = FrameApp.getInstance().getApplicationContext().getResources();
    }

    /**
     * Creates the instance on the first call, without any locking.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * 获取资源图片
     */
    public Bitmap getBitmap(int resId) {
        // A cache hit returns the cached Bitmap object itself, shared with every other caller of
        // the same resId.
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
            // 解码失败时不放入缓存，缓存不接受 null 值
            if (bitmap != null) {
                cache.put(resId, bitmap);
            }
        }
        return bitmap;
    }
}
