/*
 * Registers the eleven base native module classes and one view manager class with ResultCallback,
 * one call for each list. Only classes are passed; no module is created here.
 */
package rnboot.base.core.init;

import com.ixrovo.reactnative.base.ResultCallback;

import rn.pajk.com.basemodules.nativemodule.ApiDispatcher;
import rn.pajk.com.basemodules.nativemodule.ApiManager;
import rn.pajk.com.basemodules.nativemodule.LocalMessageAndroid;
import rn.pajk.com.basemodules.nativemodule.RNAudioPlayerManager;
import rn.pajk.com.basemodules.nativemodule.RNCurrentBundle;
import rn.pajk.com.basemodules.nativemodule.RNDeviceInfoManager;
import rn.pajk.com.basemodules.nativemodule.RNEvent;
import rn.pajk.com.basemodules.nativemodule.RNNavigator;
import rn.pajk.com.basemodules.nativemodule.RNSDKVersion;
import rn.pajk.com.basemodules.nativemodule.RNScheme;
import rn.pajk.com.basemodules.nativemodule.RNUserInfoManager;
import rn.pajk.com.basemodules.viewmanager.gradientview.ReactGradientViewManager;

/**
 * Start of the base RN modules: registers them with the host's package. Their work is done by the
 * executors of the ExecutorCacheProvider, so that is registered first.
 */
public final class RnInitializer {
    /**
     * Static-only holder; never instantiated.
     */
    private RnInitializer() {
    }

    public static void initialize() {
        // Among these, ApiDispatcher passes each sendRequest with its promise on to its executor.
        ResultCallback.registerModules(
                ApiDispatcher.class,
                ApiManager.class,
                LocalMessageAndroid.class,
                RNAudioPlayerManager.class,
                RNCurrentBundle.class,
                RNDeviceInfoManager.class,
                RNEvent.class,
                RNNavigator.class,
                RNSDKVersion.class,
                RNScheme.class,
                RNUserInfoManager.class);
        // The gradient view manager is registered apart from the modules, through registerPickers.
        ResultCallback.registerPickers(ReactGradientViewManager.class);
    }
}
