/*
 * Process-wide singleton that maps media keys to URLs. Each media getter creates its delegate on
 * first use and forwards the key to it, while the public-image methods build a TFSUrl directly and
 * resolve it through TFSUrlProviderWrapper. Delegates are kept once created, so later calls reuse
 * them. The thumbnail delegate is static, is shared by all instances, and always uses 360 by 360.
 */
package com.pingan.rn.tfs;

import android.text.TextUtils;

import com.pingan.rn.tfs.delegate.IMImageBindDelegate;
import com.pingan.rn.tfs.delegate.IMLargeImageBindDelegate;
import com.pingan.rn.tfs.delegate.IMVideoBindDelegate;
import com.pingan.rn.tfs.delegate.IMVoiceBindDelegate;

public class TFSToPathManager {
    private static TFSToPathManager mInstance;
    private IMLargeImageBindDelegate imLargeImageBindDelegate;
    private static IMImageBindDelegate imImageBindDelegate;
    protected IMVideoBindDelegate imVideoBindDelegate;
    protected IMVoiceBindDelegate imVoiceBindDelegate;

    /**
     * Creation and return happen under the class lock, so concurrent first calls still get the
     * same instance.
     */
    public static TFSToPathManager get(){
        synchronized (TFSToPathManager.class){
            if(null == mInstance){
                mInstance = new TFSToPathManager();
            }
            return mInstance;
        }
    }

    public String getLargeImagePath(String imagePath) {
        if(null == imLargeImageBindDelegate) {
            imLargeImageBindDelegate = new IMLargeImageBindDelegate();
        }
        return imLargeImageBindDelegate.getImagePath(imagePath);
    }

    public String getPublicImageTfsUrl(String tfsKey, int width, int height) {
        // Null or empty keys are returned unchanged rather than turned into a URL.
        if (TextUtils.isEmpty(tfsKey)) {
            return tfsKey;
        }
        // Uses the public base URL with no user token plus the requested size. The first provider
        // whose match accepts it supplies the string; if none does, the result is empty.
        TFSUrl tfsUrl = new TFSUrlBuilderWrapper().publicOrigin()
                .tfsKey(tfsKey)
                .imageWidth(width)
                .imageHeight(height)
                .build();
        return TFSUrlProviderWrapper.getInstance().providerTFSUrl(tfsUrl);
    }
    public String getPublicOriginImageTfsUrl(String tfsKey) {
        if (TextUtils.isEmpty(tfsKey)) {
            return tfsKey;
        }
        // Same as above but without a size, for the full public image.
        TFSUrl tfsUrl = new TFSUrlBuilderWrapper().publicOrigin()
                .tfsKey(tfsKey)
                .build();
        return TFSUrlProviderWrapper.getInstance().providerTFSUrl(tfsUrl);
    }

    public String getThumImagePath(String imagePath) {
        if(null == imImageBindDelegate) {
            imImageBindDelegate = new IMImageBindDelegate(360,360);
        }
        return imImageBindDelegate.getImagePath(imagePath);
    }

    public String getVideoPath(String videoPath) {
        if(null == imVideoBindDelegate) {
            imVideoBindDelegate = new IMVideoBindDelegate();
        }
        return imVideoBindDelegate.getVideoPath(videoPath);
    }

    public String getVoicePath(String voicePath) {
        if(null == imVoiceBindDelegate) {
            imVoiceBindDelegate = new IMVoiceBindDelegate();
        }
        return imVoiceBindDelegate.getVoicePath(voicePath);
    }
}
