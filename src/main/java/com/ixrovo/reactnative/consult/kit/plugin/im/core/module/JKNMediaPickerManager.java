/*
 * Lets JS pick media from the album or the camera through a MediaPickerImpl resolved in
 * initialize. Both pick methods pass the current activity, the parameter map and the promise to
 * the impl. Activity results arrive at onActivityResult, which forwards them to the impl. The
 * module receives them because it registers as an ActivityEventListener in initialize, and it
 * removes that listener in onCatalystInstanceDestroy.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.rn.plugin.kit.core.module.media.api.MediaPickerImpl;

public class JKNMediaPickerManager extends BasicMedicJavaModule<MediaPickerImpl> implements ActivityEventListener {

    public static final String RN_NAME = "JKNMediaPickerManager";

    public JKNMediaPickerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private MediaPickerImpl albumMedia;
    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        albumMedia = getImpl(MediaPickerImpl.class);
        // This registration routes activity results to onActivityResult below.
        getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        getReactApplicationContext().removeActivityEventListener(this);

    }


    @ReactMethod
    public void chooseAlbum(ReadableMap param, Promise promise) {
        if (albumMedia != null) {
            albumMedia.chooseAlbum(getCurrentActivity(), param,promise);
        }
    }

    @ReactMethod
    public void launchCamera(ReadableMap param,Promise promise) {
        if (albumMedia != null) {
            // The JS name launchCamera maps to the impl's chooseCamera.
            albumMedia.chooseCamera(getCurrentActivity(), param,promise);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (albumMedia != null) {
            albumMedia.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
