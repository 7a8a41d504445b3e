/*
 * Lazily created singleton that turns a TFSUrl into a video URL by handing it to a new
 * PrivateTFSUrlVideoProvider on each call.
 */
package com.pingan.rn.tfs;

import com.pingan.rn.tfs.provider.PrivateTFSUrlVideoProvider;

public class TFSUrlVideoProviderWrapper {
    private static TFSUrlVideoProviderWrapper mInstance;

    private TFSUrlVideoProviderWrapper() {
    }

    public static TFSUrlVideoProviderWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new TFSUrlVideoProviderWrapper();
        }
        return mInstance;
    }

    public String providerTFSUrl(TFSUrl tfsUrl) {
        // A null TFSUrl yields an empty string.
        if (null == tfsUrl) {
            return "";
        }
        return new PrivateTFSUrlVideoProvider().providerUrl(tfsUrl);
    }
}
