/*
 * Registers an existing image file in the external media store so it appears among the device's
 * images. The public insertImage splits the path into title, folder and file name. It then passes
 * them, with the current time and no location, to the private overload, which fills one row and
 * inserts it.
 */
package cn.zalrabex.color;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 将图片登记到系统相册媒体库
 */
public class MediaInserter {


    private static final Uri externalImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 将图片记录插入到相册中
     */
    public static Uri insertImage(ContentResolver cr, String srcPath) {
        File file = new File(srcPath);
        String name = file.getName();
        // The extension starts at the last dot: for a.b.png the title is a.b and the name is
        // rebuilt unchanged. A name with no dot gives -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int index = name.lastIndexOf(".");
        String title = name.substring(0, index);
        name = title + name.substring(index);

        // The orientation stays 0, because nothing fills this one-element array.
        int[] degree = new int[1];
        return insertImage(cr, title, System.currentTimeMillis(),
                null, file.getParent(), name,  degree);
    }

    /**
     * 保存图片记录到数据表
     */
    private static Uri insertImage(ContentResolver cr, String title, long dateTaken, Location location, String directory, String name, int[] degree) {
        ContentValues values = null;

        String path = new File(directory, name).toString();

        File file = new File(path);

        // File.length returns 0 for a file that does not exist.
        long size = file.length();

        values = new ContentValues(9);
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        // Every row is recorded as image/jpeg, whatever the extension.
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, degree[0]);
        // For example, a folder /storage/emulated/0/Pictures/App relativized against a storage
        // root of /storage/emulated/0 gives Pictures/App/.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the media store refuses _data and takes the folder under the storage root.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.getExternalStorageDirectory().toURI().relativize(file.getParentFile().toURI()).getPath());
        } else {
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.Images.ImageColumns.SIZE, size);

        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }

        // Returns the new row's Uri, or null if the provider rejects the insert.
        return cr.insert(externalImagesUri, values);
    }
}
