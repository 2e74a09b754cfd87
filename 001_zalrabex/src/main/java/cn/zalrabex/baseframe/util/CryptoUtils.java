/*
 * Static helpers for MD5 hex digests, DES in ECB mode with its own byte padding, hex conversion
 * and Base64. desEncrypt pads the data with padBlock, derives an 8-byte key with desKey and
 * encrypts without cipher padding. desDecrypt reverses this and strips the padding through a
 * toHex/fromHex round trip. Errors are logged and give null for DES and "" for MD5.
 */
package cn.zalrabex.baseframe.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：  加密解密 二进制工具<br>
 */
public class CryptoUtils {

    public static final String TAG = CryptoUtils.class.getName();

    //===============================================MD5加密====================================================

    /**
     * MD5加密
     */
    public static String md5(String input) {
        // getBytes() uses the platform default charset, so non-ASCII text hashes to whatever bytes
        // that charset produces.
        return input == null ? null : md5(input.getBytes());
    }

    /**
     * MD5加密
     */
    public static String md5(byte[] input) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input);
            byte[] md = md5.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md[i];
                // Each byte becomes two uppercase hex chars, high nibble first; the & 0xf after
                // >>> removes the sign-extended bits, so byte 0xA3 gives "A3".
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return "";
    }


    //===============================================DES加密====================================================

    /**
     * DES加密
     *
     * @param content 待加密数据
     * @param key     密钥
     */
    public static byte[] desEncrypt(byte[] content, String key) {
        byte[] result = null;
        try {
            content = padBlock(content);
            SecretKeySpec secretKey = new SecretKeySpec(desKey(key), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            result = cipher.doFinal(content);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    /**
     * DES填充 8的倍数
     */
    private static byte[] padBlock(byte[] result) {
        String str = "";
        String[] ws = {"00", "01", "02", "03", "04", "05", "06", "07", "08"};
        // Always adds 1 to 8 bytes, each holding the pad count: 13 bytes gives 8 - 13 % 8 = 3, so
        // three 0x03 bytes make 16. 16 bytes gives a whole extra block of eight 0x08 bytes, so the
        // last byte can always be read as the pad length.
        int padLen = 8 - result.length % 8;
        for (int i = 0; i < padLen; i++) {
            // The pad is built as hex text (e.g. "030303" for three bytes) and turned into bytes
            // by fromHex.
            str += ws[padLen];
        }
        byte[] padByte = fromHex(str);
        byte[] padded = new byte[result.length + padByte.length];
        System.arraycopy(result, 0, padded, 0, result.length);
        System.arraycopy(padByte, 0, padded, result.length, padByte.length);
        return padded;
    }

    /**
     * DES密匙
     */
    public static byte[] desKey(String keys) {
        // Takes at most the first 8 bytes of the key string in the default charset. Longer keys
        // are cut, and shorter ones leave the remaining bytes of the 8-byte array at 0.
        byte[] kBytes = keys.getBytes();
        byte[] kBytesTemp = new byte[8];
        for (int i = 0; i < kBytesTemp.length; i++) {
            if (i < kBytes.length) {
                kBytesTemp[i] = kBytes[i];
            } else {
                break;
            }
        }
        // getEncoded returns the same 8 bytes, so this is the raw DES key.
        SecretKeySpec key = new SecretKeySpec(kBytesTemp, "DES");
        return key.getEncoded();
    }

    public static final String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(buf.length);
        for (int i = 0; i < buf.length; i++) {
            int value = buf[i] & 0xFF;
            String str = Integer.toHexString(value);

            // Single-digit values get a leading 0 so every byte is two uppercase chars: 0x0F gives
            // "0F".
            if (str.length() < 2)
                result.append(0);
            result.append(str.toUpperCase());
        }
        return result.toString();
    }

    public static byte[] fromHex(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // Reads the hex text two chars at a time, high nibble first. toByte only knows
            // uppercase 0-9A-F, which matches toHex output; an odd last char is dropped because
            // len rounds down.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * 使用DES算法进行解密
     */
    public static byte[] desDecrypt(byte[] encryptedData, String key) {
        byte[] result = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(CryptoUtils.desKey(key), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // With NoPadding the ciphertext length must be a multiple of 8, which padBlock output
            // always is.
            result = cipher.doFinal(encryptedData);

            result = stripPadding(result);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    /**
     * DES解密后删除加密前填充的字节
     */
    private static byte[] stripPadding(byte[] in) {
        try {
            String temp = CryptoUtils.toHex(in);
            int pos = temp.length() - 2;
            // The last byte's two hex chars are parsed as a decimal number. Pad values 01 to 08
            // read the same in decimal and hex, so "03" gives 3.
            int b = Integer.parseInt(temp.substring(pos, temp.length()));
            // Cuts 2*b hex chars, which is b bytes: a 16-byte block ending 03 03 03 keeps 13
            // bytes. If parsing fails, the decrypted bytes are returned unstripped after logging.
            temp = temp.substring(0, temp.length() - 2 * b);
            in = CryptoUtils.fromHex(temp);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return in;
    }

    private static byte toByte(char c) {
        // indexOf gives the nibble value 0 to 15, or -1 for any other char.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    //===============================================Base64加密====================================================

    /**
     * base64加密
     *
     * @param text 要加密的字节源
     */
    public static byte[] base64Encode(byte[] text) {
        // Base64.DEFAULT puts line breaks in the encoded output; base64Decode with the same flag
        // accepts them.
        return Base64.encode(text, Base64.DEFAULT);
    }

    /**
     * base64解密
     *
     * @param text 要解密的字节源
     */
    public static byte[] base64Decode(byte[] text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
