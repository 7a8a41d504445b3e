package com.ixrovo.bricksandroid.framework.Library;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes (UTF-8) a value so it can be sent as a request parameter.
 */
public class Encoder {

    public static String encode(String content) throws UnsupportedEncodingException {
        return URLEncoder.encode(content, "UTF-8");
    }
}
