/*
 * Builds video TFSUrls from a key on the private video base, with the user token. An empty or null
 * key gives null.
 */
package com.pingan.rn.tfs.delegate;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.rn.tfs.TFSUrlBuilderWrapper;

public class IMVideoBindDelegate extends BaseImageBindDelegate {
    @Override
    TFSUrl buildURL(String path) {
        if (TextUtils.isEmpty(path)) return null;
        return getTFSUrlBuilderWrapper().privateVideo()
                .tfsKey(path)
                .build();
    }
    /**
     * Returns a fresh builder wrapper on each call. A subclass can override it to supply a
     * different wrapper.
     */
    public TFSUrlBuilderWrapper getTFSUrlBuilderWrapper(){
        return new TFSUrlBuilderWrapper();
    }
}
