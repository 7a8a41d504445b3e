/*
 * Lazily created singleton that turns a TFSUrl into a voice URL by handing it to a new
 * PrivateTFSUrlVoiceProvider on each call.
 */
package com.pingan.rn.tfs;

import com.pingan.rn.tfs.provider.PrivateTFSUrlVoiceProvider;

public class TFSUrlVoiceProviderWrapper {
    private static TFSUrlVoiceProviderWrapper mInstance;

    private TFSUrlVoiceProviderWrapper() {
    }

    public static TFSUrlVoiceProviderWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new TFSUrlVoiceProviderWrapper();
        }
        return mInstance;
    }

    public String providerTFSUrl(TFSUrl tfsUrl) {
        // A null TFSUrl yields an empty string.
        if (null == tfsUrl) {
            return "";
        }
        return new PrivateTFSUrlVoiceProvider().providerUrl(tfsUrl);
    }
}
