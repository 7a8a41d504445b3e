/*
 * Bridge module that forwards video consultation setup and host lifecycle events to a
 * VideoConsultController obtained in initialize. It registers itself as a lifecycle listener in
 * initialize. On instance teardown it unregisters, then tells the controller to destroy. Every
 * method dereferences the controller directly, so getImpl must return one before any call arrives.
 */
package com.ixrovo.reactnative.consult.kit.plugin.video;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNVideoConsultViewManager extends BasicMedicJavaModule<VideoConsultController>
        implements
        LifecycleEventListener {
    public static final String RN_NAME = "JKNVideoConsultViewManager";
    private VideoConsultController mRNVideoConsultViewManager;

    public JKNVideoConsultViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        mRNVideoConsultViewManager =
                getImpl(VideoConsultController.class);
        // The controller is assigned before registering, so resume and pause callbacks reach a set
        // field.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Unregistering first means no pause or resume is forwarded to the controller after its
        // onDestroy.
        getReactApplicationContext().removeLifecycleEventListener(this);
        mRNVideoConsultViewManager.onDestroy(getReactApplicationContext());
    }

    @Override
    public void onHostDestroy() {
        // Host destroy is relayed as a pause. The controller's onDestroy is called only from
        // onCatalystInstanceDestroy.
        mRNVideoConsultViewManager.onHostPause(getReactApplicationContext(), getCurrentActivity());
    }

    @Override
    public void onHostPause() {
        mRNVideoConsultViewManager.onHostPause(getReactApplicationContext(), getCurrentActivity());
    }

    @Override
    public void onHostResume() {
        mRNVideoConsultViewManager.onHostResume(getReactApplicationContext(), getCurrentActivity());
    }

    @ReactMethod
    public void initialVideoCall() {
        mRNVideoConsultViewManager.initialVideoCall(getReactApplicationContext());
    }

    @ReactMethod
    public void readyForVideoInquiry(Callback callback) {
        // The JavaScript callback is handed to the controller, which decides when to invoke it and
        // with what.
        mRNVideoConsultViewManager.readyForVideoInquiry(getReactApplicationContext(), callback);
    }

    /**
     * Empty override, so any action routed through operation is ignored by this module.
     */
    @Override
    public void operation(String action, Object... params) {
    }
}
