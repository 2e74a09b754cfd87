package cn.zalrabex.baseframe.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * 匹配网址中的文件名
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        int end = url.indexOf("?");
        int start = url.lastIndexOf(("/"), end < 0 ? url.length() : end) + 1;
        if (start < 1) {
            return null;
        }
        return end > start ? url.substring(start, end) : url.substring(start);
    }


    /**
     * 转文件的路径成文件URI
     */
    public static String toFileUri(String path) {
        return (path != null && path.startsWith("/") ? "file://" : "") + path;
    }


    /**
     * 清除 本地文件
     *
     * @param self 是否同时删除path本身(目录仅在为空时删除)
     */
    public static void deleteRecursive(String path, boolean self) {
        boolean isLegal = !TextUtils.isEmpty(path);
        try {
            if (isLegal) {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // Children are deleted first, each with self=true, so a directory is empty
                    // before its own delete is tried. Any exception is swallowed, including the
                    // one thrown when listFiles returns null.
                    for (int i = 0; i < files.length; i++)
                        deleteRecursive(files[i].getAbsolutePath(), true);
                }
                if (self) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is removed only if it is empty after the pass; if any child
                        // survived, the directory stays.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
    }
}
