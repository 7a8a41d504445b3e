/*
 * Builds thumbnail TFSUrls from a key, using the private thumbnail base URL, the user token, and
 * the width and height fixed at construction.
 */
package com.pingan.rn.tfs.delegate;

import android.text.TextUtils;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.rn.tfs.TFSUrlBuilderWrapper;

public class IMImageBindDelegate extends BaseImageBindDelegate {
    int width;
    int height;

    public IMImageBindDelegate(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    TFSUrl buildURL(String path) {
        // An empty or null key produces no URL.
        if (TextUtils.isEmpty(path)) return null;
        return new TFSUrlBuilderWrapper().privateThum()
                .tfsKey(path)
                .imageWidth(width)
                .imageHeight(height)
                .build();
    }
}
