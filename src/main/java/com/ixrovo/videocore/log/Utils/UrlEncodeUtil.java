package com.ixrovo.videocore.log.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes log payloads (UTF-8) for the upload form field.
 */
public class UrlEncodeUtil {
    /**
     * Returns "" for null; the input unchanged if UTF-8 were unavailable.
     */
    public static String toURLEncoded(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
