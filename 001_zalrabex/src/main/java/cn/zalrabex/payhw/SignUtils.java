package cn.zalrabex.payhw;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * RSA signing of pay requests and checking of pay results (SHA256withRSA over the UTF-8 bytes of
 * the sorted "key=value&..." string).
 */
public class SignUtils {

	private static final String ALGORITHM = "SHA256WithRSA";

	/**
	 * The params sorted by key as "k1=v1&k2=v2", leaving out "sign" and empty values.
	 */
	public static String getNoSign(Map<String, ?> params) {
		List<String> keys = new ArrayList<>(params.keySet());
		Collections.sort(keys);
		StringBuilder content = new StringBuilder();
		for (String key : keys) {
			Object value = params.get(key);
			if ("sign".equals(key) || value == null || value.toString().length() == 0) {
				continue;
			}
			content.append(content.length() == 0 ? "" : "&").append(key).append('=').append(value);
		}
		return content.toString();
	}

	/**
	 * @param privateKey Base64 of a PKCS#8 RSA private key
	 * @return the Base64 signature, or null when the key does not parse
	 */
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @param publicKey Base64 of an X.509 RSA public key
	 * @return false also when the key or the signature does not parse
	 */
	public static boolean verify(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
