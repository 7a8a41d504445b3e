/*
 * Forwards IM connection changes to JavaScript as "IMLoginStatusChangedNotification" events
 * carrying a connected or disconnected value. initialize creates one listener, reused on later
 * calls, and registers it with the shared IM service singleton. The listener emits through the
 * device event emitter of the context it captured when it was created. startObserveIMLoginStatus
 * only resolves, because registration already happened in initialize. stopObserveIMLoginStatus and
 * onDestroy unregister that same instance.
 */
package com.pingan.rn.impl.im;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pingan.rn.impl.inter.RNIMServiceImpl;
import com.pingan.rn.impl.inter.RNXmppConnectListener;

import framework.platform.reactnative.bridge.module.im.plugin.api.IMLoginStatusObserverImpl;

public class RNIMLoginStatusObserverImpl implements IMLoginStatusObserverImpl {
    /**
     * Kept in a field because removal needs the exact instance that was added.
     */
    RNXmppConnectListener connectListener;

    @Override
    public void initialize(ReactContext context) {
        if(connectListener == null) {
            // Created only on the first initialize call, so the emits use the context from that
            // call.
            connectListener = new RNXmppConnectListener() {
                @Override
                public void onConnected() {
                    WritableMap params = Arguments.createMap();
                    params.putString("IM_LOGIN_STATS_NOTIFICATION_VALUE", "IM_LOGIN_STATS_CONNECTED");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("IMLoginStatusChangedNotification", params);
                }

                @Override
                public void onDisConnected() {
                    WritableMap params = Arguments.createMap();
                    params.putString("IM_LOGIN_STATS_NOTIFICATION_VALUE", "IM_LOGIN_STATS_DISCONNECTED");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("IMLoginStatusChangedNotification", params);
                }
            };
        }
        // Registers on every initialize call, passing the same listener instance each time.
        RNIMServiceImpl.getInstance().addXmppConnectListener(connectListener);
    }

    @Override
    public void startObserveIMLoginStatus(ReactContext context, Promise promise) {
        // Resolves null at once; events already flow from the moment initialize registered the
        // listener.
        promise.resolve(null);
    }

    @Override
    public void operation(ReactContext context, String tag, Object... params) {
    }


    @Override
    public void stopObserveIMLoginStatus(ReactContext context, Promise promise) {
        // After this call no status events reach JS until initialize registers the listener again.
        RNIMServiceImpl.getInstance().removeXmpppConnectListener(connectListener);
        promise.resolve(null);
    }

    @Override
    public void onDestroy(ReactContext context) {
        RNIMServiceImpl.getInstance().removeXmpppConnectListener(connectListener);
    }
}
