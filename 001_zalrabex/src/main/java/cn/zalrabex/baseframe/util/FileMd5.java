/*
 * Computes a file's MD5 as 32 lowercase hex chars. It maps the whole file read-only into memory
 * and digests the mapped buffer. If the file can't be opened or mapped, the result is "" instead
 * of an exception, and the stream is closed in the finally block whenever it was opened.
 */
package cn.zalrabex.baseframe.util;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取文件的MD5码
 */
public class FileMd5 {

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 获取文件的MD5码，失败时为空串
     */
    @NonNull
    public static String md5(@NonNull File file) {
        FileInputStream in = null;
        String md5 = "";
        try {
            in = new FileInputStream(file);
            // The mapping spans 0 to file.length(), so the digest covers the bytes present when
            // the length is read.
            md5 = md5(in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length()));
            return md5;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return md5;
    }

    /**
     * 获取ByteBuffer内容的MD5码
     */
    @NonNull
    private static String md5(ByteBuffer buff) {
        String s = "";
        try {
            MessageDigest mgDigest = MessageDigest.getInstance("MD5");
            mgDigest.update(buff);
            byte[] bt = mgDigest.digest();
            // An MD5 digest is always 16 bytes, which fixes the 32-char buffer and the loop bound;
            // byte 0x5c gives "5c".
            char str[] = new char[16 * 2];
            int strIndex = 0;
            for (int i = 0; i < 16; i++) {
                byte b = bt[i];
                str[(strIndex++)] = HEX_DIGITS[(b >>> 4 & 0xF)];
                str[(strIndex++)] = HEX_DIGITS[(b & 0xF)];
            }
            s = new String(str);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is not available, the trace is printed and "" is returned.
            e.printStackTrace();
        }
        return s;
    }

}
