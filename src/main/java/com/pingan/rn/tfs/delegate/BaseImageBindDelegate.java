/*
 * Base for the media delegates: subclasses supply only buildURL, which turns a key into a TFSUrl
 * or null, and the three getters pass the result to a provider wrapper. Images go through the
 * general provider list; videos and voices go through their dedicated wrappers.
 */
package com.pingan.rn.tfs.delegate;

import com.pingan.rn.tfs.TFSUrl;
import com.pingan.rn.tfs.TFSUrlProviderWrapper;
import com.pingan.rn.tfs.TFSUrlVideoProviderWrapper;
import com.pingan.rn.tfs.TFSUrlVoiceProviderWrapper;

public abstract class BaseImageBindDelegate implements IImageGetDelegate {

    @Override
    public String getImagePath(String path) {
        TFSUrl tfsUrl = buildURL(path);
        // When buildURL returns null (for an empty key in the subclasses here), this returns null,
        // whereas the wrappers return an empty string.
        if (null == tfsUrl) {
            return null;
        }
        return TFSUrlProviderWrapper.getInstance().providerTFSUrl(tfsUrl);
    }

    public TFSUrlVideoProviderWrapper getTFSUrlVideoProviderWrapper(){
        return TFSUrlVideoProviderWrapper.getInstance();
    }

    public TFSUrlVoiceProviderWrapper getTFSUrlVoiceProviderWrapper(){
        return TFSUrlVoiceProviderWrapper.getInstance();
    }

    @Override
    public String getVideoPath(String videoPath) {
        TFSUrl tfsUrl = buildURL(videoPath);
        if (null == tfsUrl) {
            return null;
        }
        return getTFSUrlVideoProviderWrapper().providerTFSUrl(tfsUrl);
    }

    @Override
    public String getVoicePath(String voicePath) {
        TFSUrl tfsUrl = buildURL(voicePath);
        if (null == tfsUrl) {
            return null;
        }
        return getTFSUrlVoiceProviderWrapper().providerTFSUrl(tfsUrl);
    }

    abstract TFSUrl buildURL(String path);
}
