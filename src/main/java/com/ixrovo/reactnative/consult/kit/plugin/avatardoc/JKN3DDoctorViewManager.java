/*
 * Bridges two JavaScript calls to a RnAvatarDocViewManager implementation fetched during
 * initialize: one downloads the zipped model files and the other selects an animation. Both
 * methods return silently while that implementation is absent, so a JS caller of
 * download3DDoctorZipFile then never hears back through its callback.
 */
package com.ixrovo.reactnative.consult.kit.plugin.avatardoc;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

/**
 * 3d🐖数字人模块
 */
public class JKN3DDoctorViewManager extends BasicMedicJavaModule<RnAvatarDocViewManager> {
    public static final String RN_NAME = "JKN3DDoctorViewManager";
    /**
     * Set in initialize; it stays null if getImpl returns nothing.
     */
    private RnAvatarDocViewManager rnAvatarDocViewManager;

    public JKN3DDoctorViewManager(ReactApplicationContext reactContext) {
        super(reactContext);

    }
    @ReactMethod
    public void download3DDoctorZipFile(String modelPath, String hdModelPath, String fileNamme, String version, Callback cb) {
        if (rnAvatarDocViewManager == null) {
            return;
        }
        // Both model paths, the file name, the version and the callback are passed through
        // unchanged, and any result reaches JS only through cb.
        rnAvatarDocViewManager.downloadZipFile(getReactApplicationContext(), modelPath, hdModelPath, fileNamme, version, cb);
    }

    @ReactMethod
    public void load3DDocAnimationWithName(String animationName, String defaultAnimationName) {
        if (rnAvatarDocViewManager == null) {
            return;
        }
        rnAvatarDocViewManager.loadAnimation(getReactApplicationContext(), animationName, defaultAnimationName);
    }
    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        rnAvatarDocViewManager = getImpl(RnAvatarDocViewManager.class);
    }
}
