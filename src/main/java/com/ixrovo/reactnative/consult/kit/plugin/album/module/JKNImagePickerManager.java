/*
 * Exposes camera and photo-library picking to React Native JavaScript by forwarding each bridge
 * call to an AlbumCamera implementation looked up in initialize. The module also registers itself
 * as an activity event listener, so activity results from the camera or gallery screens reach that
 * same implementation. It unregisters when the catalyst instance is destroyed. Calls made before
 * initialize, or when no implementation is found, are dropped, and neither callback is invoked by
 * this module.
 */
package com.ixrovo.reactnative.consult.kit.plugin.album.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import lib.medic.reactnative.consult.core.plugin.album.AlbumCamera;

public class JKNImagePickerManager extends BasicMedicJavaModule<AlbumCamera>  implements ActivityEventListener {

    public static final String RN_NAME = "JKNImagePickerManager";
    /**
     * Null until initialize runs, or when getImpl finds no implementation; every method below
     * checks it before use.
     */
    private AlbumCamera albumCamera;

    public JKNImagePickerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        albumCamera = getImpl(AlbumCamera.class);
        // This registration is paired with the removal in onCatalystInstanceDestroy; without it
        // the implementation would never receive onActivityResult.
        getReactApplicationContext().addActivityEventListener(this);
    }


    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        getReactApplicationContext().removeActivityEventListener(this);
    }

    @ReactMethod
    public void launchCamera(ReadableMap options, Callback ignored, Callback callback) {
        if (albumCamera != null)
            albumCamera.launchCamera(options, ignored, callback);
    }

    @ReactMethod
    public void launchImageLibrary(ReadableMap options, Callback ignored, Callback callback) {
        if (albumCamera != null)
            albumCamera.launchImageLibrary(options, ignored, callback);
    }

    @ReactMethod
    public void pickImage(ReadableMap options, Callback ignored, Callback callback) {
        if (albumCamera != null)
            albumCamera.pickImage(options, ignored, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (albumCamera != null) albumCamera.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
