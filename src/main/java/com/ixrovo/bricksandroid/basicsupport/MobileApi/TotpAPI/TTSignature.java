/*
 * Signs outgoing API parameter maps and checks signatures on responses. sign picks a scheme: MD5
 * over the parameters plus a key derived with JKTA from a caller-supplied table and the "_ct"
 * counter, or a salted SHA-256; for the methods in encryptMethods it first encrypts contact fields
 * in a copy of the map. Each scheme writes "_sm" and then "_sig" into the map and returns it as a
 * query string. verifySignature reverses this on a response's "content" array using the "stat"
 * object's sm and sig. SetMagicNumber must be called before signing, because its values go into
 * every derived key.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI;

import android.text.TextUtils;
import android.util.Base64;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class TTSignature {

	/**
	 * API method names that default-mode sign sends through signSha256; every other method goes
	 * through signMd5.
	 */
	private static List<String> signMethods = new ArrayList<String>();

	/**
	 * API method names whose contact field ("phones" or "contacts") is encrypted in a copy of the
	 * map before signing.
	 */
	private static List<String> encryptMethods = new ArrayList<String>();

	static {
		signMethods.add("device.registerKey");
		signMethods.add("device.renewDtk");
		signMethods.add("octopus.queryStartupPage");
		signMethods.add("snatch.getPatchInfo");
		signMethods.add("snatch.getConfigInfoForAndroid");
		signMethods.add("snatch.getConfigInfoByGroup");
		signMethods.add("sims.uploadCrashLog");
		signMethods.add("healthcenter.getTimestamp");
        signMethods.add("sims.checkAppUpgrade");
		signMethods.add("papaver.refreshOnlineInfo");

		encryptMethods.add("friends.uploadContacts");
		encryptMethods.add("friends.getContactStatus");
	}

	/**
	 * Shared static state fed into every JKTA message; a later SetMagicNumber call changes all
	 * keys derived after it.
	 */
	private static final long[] magicNumbers = new long[4];

	public static void SetMagicNumber(long a, long b, long c, long d) {
		magicNumbers[0] = a;
		magicNumbers[1] = b;
		magicNumbers[2] = c;
		magicNumbers[3] = d;
	}

	/**
	 * The one-time key for a counter: HMAC-SHA1 keyed with the first length bytes of data over
	 * the four magic numbers and the counter, each as 8 big-endian bytes.
	 */
	public static byte[] JKTA(byte[] data, int length, long counter) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(data, 0, length, "HmacSHA1"));
			// 40 bytes: the four magic numbers and then the counter, each written big-endian as 8
			// bytes (4 × 8 + 8).
			ByteBuffer input = ByteBuffer.allocate(40);
			for (long magic : magicNumbers) {
				input.putLong(magic);
			}
			input.putLong(counter);
			return mac.doFinal(input.array());
		}
		catch (Exception e) {
			// Any failure gives null, including an unknown algorithm or an invalid key range such
			// as a length of 0.
			return null;
		}
	}
	
	private static String encodeBase64(byte[] bytes) {
		
		byte[] base64Data = Base64.encode(bytes, Base64.NO_WRAP);
		
		try {
			return new String(base64Data, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) {
			
			return null;
		}
	}

    /**
     * Hashes the platform's default-charset bytes, unlike sha256Bytes, which always uses UTF-8.
     */
    private static byte[] md5Bytes(String text) {

        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(text.getBytes());
            return digester.digest();
        }
        catch (NoSuchAlgorithmException e) {

            return null;
        }
    }

	/**
	 * Joins the entries in the map's own iteration order, which is unordered for a HashMap. Values
	 * are URL-encoded and keys are not, and an entry with an empty value writes no key=value pair.
	 */
	static String buildQueryString(Map<String, String> map) {

		String str = "";
			
		for (Map.Entry<String, String> entry : map.entrySet()) {
			
			if (!TextUtils.isEmpty(str)) {
				
				str += "&";
			}
			
			if (!TextUtils.isEmpty(entry.getValue())) {

				str += entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
			}
		}
		
		return str;
	}
	
	/**
	 * Builds the string that gets signed: keys in natural sorted order, pairs concatenated with no
	 * separator, empty values skipped. For {b:"2", a:"1", c:""} it returns "a=1b=2".
	 */
	public static String buildSortedParams(Map<String, String> map) {
		
		List<String> keys = new ArrayList<String>(map.keySet());

		Collections.sort(keys); 
		
		String str = "";
		
		for (String key: keys) {
			
			String value = map.get(key);
			
			if (!TextUtils.isEmpty(value)) {

				str += key + "=" + value;
			}
		}
		
		return str;
	}
	
	/**
	 * Derives a per-counter key from the config token with JKTA, Base64-encodes it as the cipher
	 * key, and returns the Base64 ciphertext. It returns "" when there is no token or encryption
	 * throws.
	 */
	private static String encryptContacts(String content, long counter) {

		byte[] tokenBytes = MobileApiConfig.getInstance().getTokenBytes();

		if (tokenBytes == null) {

			return "";
		}

		byte[] key = JKTA(tokenBytes, tokenBytes.length,  counter);

		String tk = encodeBase64(key);
		
		ContactCipher alg = new ContactCipher();
		
		try {
			
			byte[] ciphertext = alg.encrypt(content.getBytes(), tk);
			
			return  encodeBase64(ciphertext);
		}
		catch (Exception e) {

			e.getMessage();

			return "";
		}
	}
	
	/**
	 * Pulls the raw "content" JSON array out of a response by matching on its URL-encoded form.
	 * URL encoding turns spaces into "+", so the non-whitespace run extends to the last "%5D" in
	 * the text.
	 */
	static String extractContent(String jsonStr) {

		String text = URLEncoder.encode(jsonStr);
		
		Pattern p = Pattern.compile("%22content%22%3A%5B[\\S]+%5D");
		Matcher m = p.matcher(text);
		
		if (m.find()) {
			
			int start = m.start();
			int end = m.end();
			
			if ((end - start) > 16) {
				
				// The prefix "%22content%22%3A" is 16 characters (3+7+3+3), so the substring
				// starts at "%5B". After decoding, the result keeps its brackets, e.g. "[1,2]".
				String content = text.substring(start + 16, end);
							
				content = URLDecoder.decode(content);
				
				return content;
			}
		}
		else { // 数组为空
			
			// An empty array or an array holding one empty object fails the pattern and is matched
			// literally in the unencoded text instead.
			String key1 = "\"content\":[]";
			String key2 = "\"content\":[{}]";

			if (jsonStr.contains(key1)) {
				
				return "[]";
			}
			else if (jsonStr.contains(key2)) {
				
				return "[{}]";
			}
		}
		
		return "";
	}
	
	/**
	 * Works on a copy, so the caller's map keeps its plaintext fields. The method name is compared
	 * ignoring case, and "_ct" must hold a long value.
	 */
	private static Map<String, String> encryptFields(String methodName, Map<String, String> map) {
		
		Map<String, String> copy = new HashMap<String, String>();
		copy.putAll(map);
		
		long counter = Long.valueOf(map.get("_ct"));
		
		if (methodName.compareToIgnoreCase("friends.getContactStatus") == 0) {
			
			if (map.containsKey("phones")) {
				
				String encrypted = encryptContacts(map.get("phones"), counter);
				
				copy.put("phones", encrypted);
			}			
		}
		else if (methodName.compareToIgnoreCase("friends.uploadContacts") == 0) {
			
			if (map.containsKey("contacts")) {
				
				String encrypted = encryptContacts(map.get("contacts"), counter);
				
				copy.put("contacts", encrypted);
			}
		}
		
		return copy;
	}

	/**
	 * Mode 1 forces the MD5/tp scheme and mode 2 forces SHA-256; any other mode chooses by method
	 * name. Every mode first adds "_mt" to the caller's map.
	 */
	public static String sign(String methodName, Map<String, String> params, byte[] obfuscateTable, int mode) {

		switch (mode) {
		case 1:
		{
			params.put("_mt", methodName);
			
			return TTSignature.signMd5(params, obfuscateTable);
		}
		case 2:
		{
			params.put("_mt", methodName);
			
			return TTSignature.signSha256(params);
		}
		default:
		{
			params.put("_mt", methodName);
		
			// When no encryption happens, this is the caller's own map, so "_sm" and "_sig" are
			// written into it as well.
			Map<String, String> copy = params;
		
			if (encryptMethods.contains(methodName)) {
			
				copy = encryptFields(methodName, params);
			}
			
			if (signMethods.contains(methodName)) {
				
				return signSha256(copy);
			}
			else {
			
				return signMd5(copy, obfuscateTable);
			}
		}
		}
	}
	
	/**
	 * Note that "_sm" is set to tpMode here, not md5Mode.
	 */
	static String signMd5(Map<String, String> paramsTp, byte[] obfuscateTable) {

		if (paramsTp == null) {
			
			return "";
		}
		
		// "_sm" goes in before the sorted string is built, so it is covered by the signature.
		paramsTp.put("_sm", tpMode);
        // This is outside the try, so a missing or non-numeric "_ct" throws NumberFormatException
        // to the caller.
        long counter = Long.valueOf(paramsTp.get("_ct"));

		String sig = "";

		try {
			sig = signTp(buildSortedParams(paramsTp), obfuscateTable, counter);
		}
		catch (OutOfMemoryError e) {

			return "";
		}
		catch (Exception e) {

			return "";
		}
		
		if (TextUtils.isEmpty(sig)) {

			return "";
		}
		
		// "_sig" is added only after signing, so it never appears in the signed string.
		paramsTp.put("_sig", sig);
		
		return buildQueryString(paramsTp);
	}
	
	/**
	 * Signs the sorted parameters plus the fixed suffix "api.example" with SHA-256 and needs no
	 * counter or table. Any failure, or an empty result, returns "".
	 */
	static String signSha256(Map<String, String> params256) {

		if (params256 == null) {
			
			return "";
		}
		
		params256.put("_sm", sha256Mode);

		String sig = "";

		try {
			String toSign = buildSortedParams(params256);
			toSign += "api.example";

			sig = sha256Base64(toSign);
		}
		catch (OutOfMemoryError e) {

			return "";
		}
		catch (Exception e) {

			return "";
		}
		
		if (TextUtils.isEmpty(sig)) {
			
			return "";
		}
		
		params256.put("_sig", sig);
		
		return buildQueryString(params256);
	}

	static String md5Base64(String text) {

		return encodeBase64(md5Bytes(text));
	}
	
	static String sha256Base64(String text) {
	
		return encodeBase64(sha256Bytes(text));
	}

	/**
	 * Base64 of MD5(params + Base64(JKTA key)). The same counter and table therefore give the same
	 * signature, which is what lets verifySignature recompute it for tp responses.
	 */
	static String signTp(String params, byte[] obfuscateTable, long counter) {

		if (obfuscateTable == null) {

			return "";
		}

		byte[] key = JKTA(obfuscateTable, obfuscateTable.length, counter);

		String token = encodeBase64(key);

		return encodeBase64(md5Bytes(params + token));
	}
	
	/**
	 * Returns true only when stat.sm names a known scheme and stat.sig equals the value recomputed
	 * over the extracted content. A null JSON object, a missing field, empty content or an unknown
	 * scheme all give false.
	 */
	static boolean verifySignature(String output, JSONObject json, byte[] obfuscateTable, long counter) {

        if (json == null) {

            return false;
        }

		JSONObject stat = null;

		try {
			stat = json.getJSONObject("stat");
		}
		catch (JSONException e) {

		}

		if (stat == null) {

			return false;
		}

		String sm = null;

		try {
			sm = stat.getString("sm");
		}
		catch (JSONException e) {

		}

		String sig = null;

		try {
			sig = stat.getString("sig");
		}
		catch(JSONException e) {

		}

		String content = null;

		try {
			content = extractContent(output);
		}
		catch (OutOfMemoryError e) {

			content = null;
		}
		catch (Exception e) {

			content = null;
		}

		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sm) || TextUtils.isEmpty(sig)) {

			return false;
		}

		if (sm.compareToIgnoreCase(TTSignature.md5Mode) == 0) {

			String content_base64 = null;

			try {
				content_base64 = TTSignature.md5Base64(content + "api.example");
			}
			catch (OutOfMemoryError e) {

				// A 16-byte digest encodes to 24 Base64 characters, so the string "error" can
				// never match a real signature.
				content_base64 = "error";
			}
			catch (Exception e) {

				content_base64 = "error";
			}

			if (sig.compareTo(content_base64) != 0) {

				return false;
			}
		}
		else if (sm.compareToIgnoreCase(sha256Mode) == 0) {

			String content_base64 = null;

			try {
				content_base64 = TTSignature.sha256Base64(content + "api.example");
			}
			catch (OutOfMemoryError e) {

				content_base64 = "error";
			}
			catch (Exception e) {

				content_base64 = "error";
			}
			
			if (sig.compareTo(content_base64) != 0) {

				return false;
			}
		}
		else if (sm.compareToIgnoreCase(tpMode) == 0) {

			String content_base64 = null;

			try {
				content_base64 = signTp(content, obfuscateTable, counter);
			}
			catch (OutOfMemoryError e) {

				content_base64 = "error";
			}
			catch(Exception e) {

				content_base64 = "error";
			}

			if (sig.compareTo(content_base64) != 0) {

				return false;
			}
		}
		else {

			// Any scheme name other than md5, sha256 or tp is rejected.
			String err = "服务端返回的加签方式非法:" + sm;

			return false;
		}

		return true;
	}

    /**
     * Returns the 32-byte digest of the UTF-8 bytes, or null when hashing fails.
     */
    public static byte[] sha256Bytes(String text) {

        byte[] from_sha256 = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            digester.update(text.getBytes("UTF-8"));
            from_sha256 = digester.digest();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return from_sha256;
    }

	/**
	 * Scheme names written to "_sm" and read back from a response's "sm"; the response side
	 * compares them ignoring case.
	 */
	static String tpMode = "tp";
	static String md5Mode = "md5";
	static String sha256Mode = "sha256";
}
