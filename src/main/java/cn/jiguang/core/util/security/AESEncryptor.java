/*
 * Decrypts AES data with a caller-supplied key string. Decrypt takes Base64 text in CBC mode and
 * returns a string, while decryptBytes takes raw bytes in ECB mode without padding.
 */
package cn.jiguang.core.util.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {

	private static int seed = 0;

	private static String MDKey = "";


	public static String getMd5Key() {
		return MDKey;
	}

	/**
	 * Returns null when the key is null or not exactly 16 characters. The key bytes serve as both
	 * the key and the IV, and any Base64 or cipher failure is rethrown.
	 */
	public static String Decrypt(String sSrc, String sKey) throws Exception {
		if (sKey == null) {
			return null;
		}
		String decrypted = null;
		try {
			if (sKey.length() != 16) {
				return null;
			}

			byte[] raw = sKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(sKey.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			byte[] encrypted1 = Base64.decode(sSrc, Base64.NO_WRAP);
			byte[] original = cipher.doFinal(encrypted1);
			// Decoded with the platform default charset.
			decrypted = new String(original);
		} catch (Exception e) {
			throw e;
		}

		return decrypted;
	}

	public static byte[] decryptBytes(String sKey, byte[] encrypt) throws Exception {
		byte[] original = null;
		try {
			byte[] key = sKey.getBytes("utf-8");
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			// With NoPadding, the input length must be a multiple of 16 bytes or doFinal throws.
			// The UTF-8 key must be 16, 24 or 32 bytes.
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			original = cipher.doFinal(encrypt);
		} catch (Exception e) {
			throw e;
		}

		return original;
	}


}
