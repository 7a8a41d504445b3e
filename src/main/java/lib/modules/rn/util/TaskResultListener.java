package lib.modules.rn.util;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.base.RnReactNativeHost;
import com.ixrovo.reactnative.model.PlugModuleInfo;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * Result of loading an RN page: {@link ResponseListener} hears whether the plugin can load, and
 * {@link #attach} logs when the host's React context is ready for the page.
 */
public final class TaskResultListener {

    public interface ResponseListener {
        /**
         * @param responseStatus 0 when the plugin is ready, otherwise an error
         */
        void onResponse(int responseStatus, String msg);
    }

    private TaskResultListener() {
    }

    public static void attach(RnReactNativeHost host, Activity activity, PlugModuleInfo info) {
        if (host == null || info == null) {
            return;
        }
        final String page = info.getPluginId() + "/" + info.getModuleId() + "/" + info.getComponentName();
        final ReactInstanceManager manager = host.getReactInstanceManager();
        if (manager.getCurrentReactContext() != null) {
            CrossingBridgeNotifier.log("RN context ready " + page);
            return;
        }
        manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                manager.removeReactInstanceEventListener(this);
                CrossingBridgeNotifier.log("RN context ready " + page + (activity.isFinishing() ? " (page closed)" : ""));
            }
        });
    }
}
