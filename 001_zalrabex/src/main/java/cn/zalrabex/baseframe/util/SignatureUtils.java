/*
 * Reads a package's signing certificates from PackageManager and turns each one into a lowercase
 * hex digest. getSignatureHashes loops over signatures and, inside that, over the requested hash
 * types, with digest doing the hashing. Errors are logged instead of thrown.
 */
package cn.zalrabex.baseframe.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.zalrabex.baseframe.frame.FrameApp;

import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * 描述：获取某个包名对应证书签名<br>
 */
public class SignatureUtils {
    public static final String TAG = SignatureUtils.class.getName();

    /**
     * 获取证书签名(Signature)数组中的 某种哈希值以十六进制字符串返回
     *
     * @param hashType MD5、SHA1、SHA256
     */
    public static ArrayList<String> getSignatureHashes(String... hashType) {
        // Uses this app's own package name from DeviceInfo2.
        return getSignatureHashes(DeviceInfo2.getPackageName(), hashType);
    }

    /**
     * 获取 证书签名(Signature)数组中的 某种哈希值以十六进制字符串返回
     *
     * @param packageName 包名
     * @param hashType    MD5、SHA1、SHA256
     */
    public static ArrayList<String> getSignatureHashes(String packageName, String... hashType) {
        ArrayList<String> result = new ArrayList<>();
        try {
            Signature[] signatures = getSignatures(packageName);
            // A package with no readable signatures gives an empty list.
            if (signatures != null) {
                for (Signature signature : signatures) {
                    // Results are ordered by signature, then by type: two signatures with
                    // ("MD5","SHA1") give [sig1 MD5, sig1 SHA1, sig2 MD5, sig2 SHA1]. A type not
                    // in the three names adds "type error!" in its slot, so positions stay
                    // aligned.
                    for (String ht : hashType) {
                        String hashStr = "type error!";
                        if ("MD5".equals(ht)) {
                            hashStr = SignatureUtils.digest(signature, "MD5");
                        } else if ("SHA1".equals(ht)) {
                            // The type name goes to MessageDigest as it is; if getInstance throws
                            // for it, digest logs the error and returns "type error!".
                            hashStr = SignatureUtils.digest(signature, "SHA1");
                        } else if ("SHA256".equals(ht)) {
                            hashStr = SignatureUtils.digest(signature, "SHA256");
                        }
                        result.add(hashStr);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    /**
     * 获取包名对应的证书签名(Signature)数组
     *
     * @param packageName 包名
     */
    public static Signature[] getSignatures(String packageName) {
        try {
            // GET_SIGNATURES fills info.signatures; an unknown package throws
            // NameNotFoundException, which is logged and gives null.
            PackageInfo info = FrameApp.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info != null) {
                return info.signatures;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    /**
     * 获取签名哈希值(十六进制字符串)
     *
     * @param signature Signature
     * @param name      "MD5","SHA-1","SHA-256"...
     * @return 十六进制字符串
     */
    public static String digest(Signature signature, String name) {
        byte[] sig = signature.toByteArray();
        String result = "type error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(name);
            if (digest != null) {
                byte[] digestBytes = digest.digest(sig);
                StringBuilder hexString = new StringBuilder();
                for (byte b : digestBytes) {
                    // OR-ing 0x100 always gives three hex digits, so substring(1, 3) keeps two
                    // with any leading zero: 0x0a becomes "10a", then "0a".
                    hexString.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
                }
                result = hexString.toString();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }
}
