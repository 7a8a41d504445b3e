/*
 * Implements the location plugin with empty bodies: the lifecycle hooks, operation() and
 * getLocation() all return at once, and getLocation() neither resolves nor rejects its promise.
 */
package com.pingan.rn.impl.location;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.plugin.location.LocationPlugin;

public class RNMedLocationManagerImpl implements LocationPlugin {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String action, Object... params) {

    }

    @Override
    public void getLocation(ReactContext reactContext, Promise promise) {

    }
}
