/*
 * Builds image URLs for files that need a user token. match accepts a TFSUrl only when it is
 * non-null and has a non-empty token. providerUrl then appends the URL-encoded token and the
 * timestamp/signature part as query parameters, choosing between the original file and a sized
 * thumbnail.
 */
package com.pingan.rn.tfs.provider;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;

import java.net.URLEncoder;

/**
 * <p>
 * 私有空间获取图片URL
 * </p>
 *
 */

public class PrivateTFSUrlProvider extends BaseTFSUrlProvider {

    private static final String QUERY_ORIGIN_FORMAT = "%1$s%2$s?_tk=%3$s&%4$s";

    /**
     * Key "a.jpg" with width 200 and height 100 gives base + "a.jpg_200x100?_tk=" + token + "&" +
     * tsAndSign.
     */
    private static final String QUERY_THUMBNAIL_FORMAT = "%1$s%2$s_%3$sx%4$s?_tk=%5$s&%6$s";

    @Override
    public boolean match(TFSUrl urlParser) {
        return urlParser != null && !TextUtils.isEmpty(urlParser.getUserToken());
    }

    @Override
    public String providerUrl(TFSUrl urlParser) {
        if (urlParser==null){
            return  null;
        }
        String encodeUserToken = URLEncoder.encode(urlParser.getUserToken());
        // is gif file?
        if (urlParser.getTfsKey().endsWith(".gif")) {
            return String.format(QUERY_ORIGIN_FORMAT, urlParser.getBaseUrl(), urlParser.getTfsKey(), encodeUserToken, urlParser.getTsAndSign());
        }
        // A zero width or height means no thumbnail was asked for.
        if (urlParser.getImageWidth() == 0 || urlParser.getImageHeight() == 0) {
            return String.format(QUERY_ORIGIN_FORMAT, urlParser.getBaseUrl(), urlParser.getTfsKey(), encodeUserToken, urlParser.getTsAndSign());
        } else {
            return String.format(QUERY_THUMBNAIL_FORMAT, urlParser.getBaseUrl(), urlParser.getTfsKey(), urlParser.getImageWidth(), urlParser.getImageHeight(), encodeUserToken, urlParser.getTsAndSign());
        }
    }
}
