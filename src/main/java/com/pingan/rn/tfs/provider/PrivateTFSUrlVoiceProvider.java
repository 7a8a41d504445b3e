/*
 * Builds a voice-file URL as base URL plus the unchanged key, followed by the URL-encoded user
 * token and the timestamp/signature part. match accepts every input.
 */
package com.pingan.rn.tfs.provider;

import com.pingan.rn.tfs.TFSUrl;

import java.net.URLEncoder;

public class PrivateTFSUrlVoiceProvider extends BaseTFSUrlProvider {
      private static final String QUERY_VOICE_FORMAT = "%1$s%2$s?_tk=%3$s&%4$s";

    @Override
    public String providerUrl(TFSUrl params) {
        if (params==null){
            return  null;
        }
        String encodeUserToken = URLEncoder.encode(params.getUserToken());
        return String.format(QUERY_VOICE_FORMAT, params.getBaseUrl(), params.getTfsKey(), encodeUserToken, params.getTsAndSign());
    }

    @Override
    public boolean match(TFSUrl urlParser) {
        return true;
    }
}
