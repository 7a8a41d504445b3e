/*
 * Extracts single query parameter values from scheme strings by scanning the text after the first
 * '?' that follows the first ':', without building a parsed URI. Keys are compared in their
 * encoded form, the first matching parameter wins, and values are URL-decoded as UTF-8.
 */
package com.ixrovo.video.launcher.modulebasic.scheme;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

public class SchemeUtil {

    public static String getContent(String scheme) {
        if (scheme != null) {
            return getQueryParameter(scheme, "content");
        }
        return null;
    }

    public static String getQueryParameter(String scheme, String key) {
        try {

            int schemePartBase = scheme.indexOf(':');
            int queryStart = scheme.indexOf('?', schemePartBase);

            // without '?' the whole string is taken as the query
            String query = scheme.substring(queryStart + 1);

            String key2 = Uri.encode(key, null);
            int queryLength = query.length();
            int i = 0;
            do {
                int paramIndex = query.indexOf('&', i);
                int paramEnd = paramIndex != -1 ? paramIndex : queryLength;

                int valueIndex = query.indexOf('=', i);

                // An '=' beyond this parameter's '&' belongs to a later parameter, so the key then
                // ends at the parameter end.
                int keyEnd = valueIndex > paramEnd || valueIndex == -1
                        ? paramEnd : valueIndex;

                if (keyEnd - i == key2.length()
                        && query.regionMatches(i, key2, 0, key2.length())) {
                    if (keyEnd == paramEnd) {
                        return "";
                    }
                    String value = query.substring(keyEnd + 1, paramEnd);

                        return URLDecoder.decode(value, "utf-8");
                }

                if (paramIndex == -1) {
                    return null;
                }

                i = paramIndex + 1;
            } while (true);
        } catch (Exception e) {
        }

        return null;
    }

    public static String getContent(String schemeUrl, String key) {
        if (!TextUtils.isEmpty(schemeUrl) && !TextUtils.isEmpty(key)) {
            Uri uri = Uri.parse(schemeUrl);
            // The parsed Uri is only null-checked; the lookup itself runs on the raw string.
            return uri != null ? getQueryParameter(schemeUrl, key) : null;
        }
        return null;
    }
}
