/*
 * Builds live scheme strings by hand. joinContentJson writes a flat JSON object with five keys by
 * string concatenation, and joinScheme appends the URL-encoded JSON as a content parameter, plus
 * an optional raw pagesource, to a given scheme prefix.
 */
package com.ixrovo.video.launcher.scheme;

import com.ixrovo.video.floatvideo.LiveShowUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LiveSchemeStringJoiner {

    private static final String JSON_START_FLAG = "{";
    private static final String JSON_END_FLAG = "}";
    private static final String JSON_LEFT_FLAG = "\"";
    private static final String JSON_RIGHT_FLAG = "\"";
    private static final String JSON_DOT = ",";
    private static final String JSON_COLON = ":";

    /**
     * Example output:
     * {"videotype":"BROADCAST","targetid":"42","sourcetype":"s","style":"10","needback":true}.
     * String values are quoted as given, so a null sourcetype appears as "null".
     */
    public static String joinContentJson(LiveShowUtils.ShowType type, long liveId, String videoId,
                                         String sourcetype, String style, boolean isNeedOut) {
        StringBuilder builder = new StringBuilder();
        builder.append(JSON_START_FLAG);
        builder.append(jsonKeyValue("videotype", type == LiveShowUtils.ShowType.LIVE ? "BROADCAST" : "VIDEO"));
        builder.append(JSON_DOT);
        // Live items use the numeric liveId as targetid. Other types use videoId, and liveId is
        // ignored.
        builder.append(jsonKeyValue("targetid", type == LiveShowUtils.ShowType.LIVE ? (liveId + "") : videoId));
        builder.append(JSON_DOT);
        builder.append(jsonKeyValue("sourcetype", sourcetype));
        builder.append(JSON_DOT);
        builder.append(jsonKeyValue("style", style));
        builder.append(JSON_DOT);
        // The flag is written unquoted as true or false, unlike the other four values.
        builder.append(jsonKeyValue("needback", isNeedOut));
        builder.append(JSON_END_FLAG);

        return builder.toString();
    }

    /**
     * Nothing is inserted between scheme and "content=", so scheme must already end with "?" or
     * "&". pagesource is appended without encoding.
     */
    public static String joinScheme(String scheme, String content, String pagesource) {
        String contentKey = null;
        try {
            // Java platforms always support UTF-8, so the catch branch does not run in practice.
            contentKey = "content=" + URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        scheme += contentKey;

        if (pagesource != null) {
            scheme += "&pagesource=" + pagesource;
        }

        return scheme;
    }

    private static String jsonBooleanValue(boolean booleanValue) {
        return "" + booleanValue;
    }

    private static String jsonKey(String key) {
        return JSON_LEFT_FLAG + key + JSON_RIGHT_FLAG;
    }

    private static String jsonKeyValue(String key, String value) {
        return jsonKey(key) + JSON_COLON + jsonStringValue(value);
    }

    private static String jsonKeyValue(String key, boolean booleanValue) {
        return jsonKey(key) + JSON_COLON + jsonBooleanValue(booleanValue);

    }

    private static String jsonStringValue(String value) {
        return JSON_LEFT_FLAG + value + JSON_RIGHT_FLAG;
    }
}
