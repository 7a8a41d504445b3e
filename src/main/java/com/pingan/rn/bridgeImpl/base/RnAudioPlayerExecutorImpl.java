/*
 * Routes bridge calls for the RNAudioPlayerManager module to the methods of one
 * RNAudioPlayerManager with the same names, passing the params array through unchanged. init
 * builds that manager from the React context and stores the context, so a manager created later in
 * executor uses the same context. Calls made before init get a manager built with a null context.
 * Any exception a call throws is caught and passed to CrossingBridgeNotifier.report instead of
 * reaching the caller.
 */
package com.pingan.rn.bridgeImpl.base;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;

import framework.infra.platform.helper.CrossingBridgeNotifier;

import rn.pajk.com.basemodules.bridge.BridgeExecutor;

public class RnAudioPlayerExecutorImpl implements BridgeExecutor {
    /**
     * Method names that executor accepts; each is compared with equalsIgnoreCase, so "PLAY" and
     * "play" reach the same call.
     */
    private static final String CREATEAUDIOPLAYER = "createAudioPlayer";
    private static final String RATE = "rate";
    private static final String TAG = "RnAudioPlayerExecutor";
    private static final String PREPARETOPLAY = "prepareToPlay";
    private static final String PLAY = "play";
    private static final String PAUSE = "pause";
    private static final String STOP = "stop";
    private static final String RESET = "reset";
    private static final String VOLUME = "volume";
    private static final String RELEASE = "release";
    /**
     * Created in init, or on the first executor call if init has not run; that one instance then
     * serves every later call.
     */
    private RNAudioPlayerManager mRNAudioPlayerManager;
    private ReactApplicationContext reactApplicationContext;

    @Override
    public void executor(String moduleName, String methodName, Object... params) {
        // An empty or null module or method name is dropped without any report.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(methodName)) {
            try {
                // Other module names do nothing, and an unknown method name on this module is
                // ignored too.
                if ("RNAudioPlayerManager".equalsIgnoreCase(moduleName)) {
                    if (mRNAudioPlayerManager == null) {
                        mRNAudioPlayerManager = new RNAudioPlayerManager(reactApplicationContext);
                    }
                    if (CREATEAUDIOPLAYER.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.createAudioPlayer(params);
                    } else if (RATE.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.rate(params);
                    } else if (PREPARETOPLAY.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.prepareToPlay(params);
                    } else if (PLAY.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.play(params);
                    } else if (PAUSE.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.pause(params);
                    } else if (STOP.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.stop(params);
                    } else if (RESET.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.reset(params);
                    } else if (VOLUME.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.volume(params);
                    } else if (RELEASE.equalsIgnoreCase(methodName)) {
                        mRNAudioPlayerManager.release(params);
                    }
                }
            } catch (Exception e) {
                // The report text reads like "ModuleName:RNAudioPlayerManager ,MethodName:play
                // ,Exception:..." followed by the exception's toString.
                CrossingBridgeNotifier.report("ModuleName:" + moduleName + " ,MethodName:" + methodName + " ,Exception:" + e.toString());
            }
        }
    }


    @Override
    public void init(ReactApplicationContext reactApplicationContext) {
        mRNAudioPlayerManager = new RNAudioPlayerManager(reactApplicationContext);
        // The context is kept so that the lazy creation in executor can reuse it.
        this.reactApplicationContext = reactApplicationContext;
    }

    @Override
    public void destroy(ReactApplicationContext reactApplicationContext) {

    }
}
