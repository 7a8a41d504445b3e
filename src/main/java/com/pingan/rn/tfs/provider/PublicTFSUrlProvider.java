/*
 * Builds URLs for files served without a token. match accepts a non-null TFSUrl whose token is
 * empty, the opposite of PrivateTFSUrlProvider's token test.
 */
package com.pingan.rn.tfs.provider;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;

public class PublicTFSUrlProvider extends BaseTFSUrlProvider {
    private static final String QUERY_ORIGIN_FORMAT = "%1$s%2$s";

    /**
     * Width 200 and height 100 give base + key + "?img=/rs,w_200,h_100".
     */
    private static final String QUERY_THUMBNAIL_FORMAT = "%1$s%2$s?img=/rs,w_%3$d,h_%4$d";

    @Override
    public boolean match(TFSUrl urlParser) {
        return urlParser != null && TextUtils.isEmpty(urlParser.getUserToken());
    }

    @Override
    public String providerUrl(TFSUrl urlParser) {
        if (urlParser==null){
            return  null;
        }
        // not thumbnail mode
        if (urlParser.getImageWidth() == 0 || urlParser.getImageHeight() == 0) {
            return String.format(QUERY_ORIGIN_FORMAT, urlParser.getBaseUrl(), urlParser.getTfsKey());
        } else {
            return String.format(QUERY_THUMBNAIL_FORMAT, urlParser.getBaseUrl(), urlParser.getTfsKey(), urlParser.getImageWidth(), urlParser.getImageHeight());
        }
    }
}
