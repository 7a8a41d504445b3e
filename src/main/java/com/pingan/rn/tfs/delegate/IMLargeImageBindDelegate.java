/*
 * Builds full-size image TFSUrls from a key on the private origin base, with the user token and no
 * size. An empty or null key gives null.
 */
package com.pingan.rn.tfs.delegate;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.rn.tfs.TFSUrlBuilderWrapper;

public class IMLargeImageBindDelegate extends BaseImageBindDelegate {
    @Override
    TFSUrl buildURL(String path) {
        if (TextUtils.isEmpty(path)) return null;
        return new TFSUrlBuilderWrapper().privateOrigin()
                .tfsKey(path)
                .build();
    }
}
