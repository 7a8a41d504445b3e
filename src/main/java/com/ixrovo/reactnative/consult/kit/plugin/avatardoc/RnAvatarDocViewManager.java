package com.ixrovo.reactnative.consult.kit.plugin.avatardoc;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for JKN3DDoctorViewManager: fetch the 3D doctor model and play its animations.
 */
public interface RnAvatarDocViewManager extends ConsultBridge {
    void downloadZipFile(Context context, String modelPath, String hdModelPath, String fileName, String version, Callback cb);

    void loadAnimation(Context context, String animationName, String defaultAnimationName);
}
