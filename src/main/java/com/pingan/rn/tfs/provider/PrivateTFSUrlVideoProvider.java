/*
 * Builds a video URL from base URL and key, then adds the URL-encoded user token and the
 * timestamp/signature part as query parameters.
 */
package com.pingan.rn.tfs.provider;

import com.pingan.rn.tfs.TFSUrl;

import java.net.URLEncoder;

public class PrivateTFSUrlVideoProvider extends BaseTFSUrlProvider {
    private static final String GET_VIDEO_FORMAT = "%1$s%2$s?_tk=%3$s&%4$s";

    @Override
    public String providerUrl( TFSUrl params) {
        if (params==null){
            return  null;
        }
        String encodeUserToken = URLEncoder.encode(params.getUserToken());
        String tfsKey = params.getTfsKey();
        // Key "clip" becomes "clip.mp4"; a key already ending in ".mp4" is kept as is.
        if (!tfsKey.endsWith(".mp4")) {
            tfsKey += ".mp4";
        }
        return String.format(GET_VIDEO_FORMAT, params.getBaseUrl(), tfsKey, encodeUserToken, params.getTsAndSign());
    }

    @Override
    public boolean match(TFSUrl urlParser) {
        // Accepts every input, null included.
        return true;
    }
}
