/*
 * Rebuilds a React Native page when its host activity gets a new intent. onNewIntent lets the base
 * delegate handle it, initInfoDatas turns the extras into a PlugModuleInfo,
 * loadAppExt(PlugModuleInfo) picks the launch properties, and loadAppExt() swaps in a fresh root
 * view started with them. The "historyConsultId" value decides the properties: a different id
 * takes the new params, and an equal id keeps the current ones. The inherited mReactRootView,
 * mLaunchOptions and mMainComponentName are the state these steps share.
 */
package com.pingan.rn.page.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactRootView;
import com.ixrovo.reactnative.base.RnActivityDelegate;
import com.ixrovo.reactnative.base.RnReactNativeHost;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.ixrovo.reactnative.model.PlugModuleInfo;

import framework.infra.platform.helper.CrossingBridgeNotifier;
import framework.internal.logging.base.Logger;

public class ImChatMessageHistoryDelegate extends RnActivityDelegate {
    public ImChatMessageHistoryDelegate(Activity activity) {
        super(activity);
    }

    public ImChatMessageHistoryDelegate(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Yields 0 when there is no root view or the root view has no app properties.
     */
    protected long consultOrderId() {
        return mReactRootView != null && mReactRootView.getAppProperties() != null ? findHistoryConsultId(mReactRootView.getAppProperties()) : 0;
    }

    protected long consultOrderId(Bundle mAppProperties) {
        if (mAppProperties != null) {
            return findHistoryConsultId(mAppProperties);
        }
        return consultOrderId();
    }

    /**
     * An absent params bundle becomes an empty Bundle and an absent event flag reads as true. Any
     * exception is logged and whatever was built so far is returned. That is null if the failure
     * came before the constructor, and otherwise an info object that may lack its bundle path and
     * version.
     */
    protected PlugModuleInfo initInfoDatas(Intent intent) {
        PlugModuleInfo mPlugModuleInfo = null;
        try {
            String pluginId = intent.getStringExtra("intent_key_plugin_id");
            String moduleId = intent.getStringExtra("intent_key_module_id");
            String componentName = intent.getStringExtra("intent_key_component_name");
            Bundle params = intent.getBundleExtra("intent_key_params");
            if (params == null) {
                params = new Bundle();
            }
            boolean eventflag = intent.getBooleanExtra("intent_key_eventflag", true);

            String path = PluginTaskStore.getPluginPath(getContext(), pluginId);
            mPlugModuleInfo = new PlugModuleInfo(pluginId, moduleId, componentName, params, path, eventflag);
            String bundleName = PluginTaskStore.getBundleName(getContext(), pluginId);
            String moduleVersion = PluginTaskStore.getBundleVersion(getContext(), pluginId);
            String bundlePath = PluginTaskStore.getBundlePath(getContext(), pluginId);
            mPlugModuleInfo.setBundlePathAndVersion(mActivity, bundlePath, moduleVersion, bundleName);
            CrossingBridgeNotifier.log(mPlugModuleInfo.toString());
        } catch (Exception e) {
            CrossingBridgeNotifier.log("initInfoData Exception" + e.toString());
        }
        return mPlugModuleInfo;
    }

    /**
     * Two bundles that both lack a parseable id each read as 0, so they compare as equal.
     */
    protected boolean isSameConsultOrderId(Bundle oldBundle, Bundle newBundle) {
        long oldConsultOrderId = findHistoryConsultId(oldBundle);
        long newConsultOrderId = findHistoryConsultId(newBundle);
        Logger.debug("MPingAnReactDelegate", "MPingAnReactDelegate.compareSameDoctor--===-oldDoc:" + oldConsultOrderId + "==newDoc:" + newConsultOrderId + "=" + (oldConsultOrderId == newConsultOrderId));
        return oldConsultOrderId == newConsultOrderId;
    }

    public void loadAppExt(PlugModuleInfo moduleInfo) {
        Bundle oldAppProperties = mReactRootView.getAppProperties();
        Bundle newAppProperties = moduleInfo.getParams();
        // With a different id, the new params keep the old pageTag and carry over the old plugin,
        // module and component ids in nested order. The module id is carried only if the plugin id
        // is non-empty, and the component name only if both are. With the same id, the new params
        // are dropped and the current properties are reused.
        if (!isSameConsultOrderId(oldAppProperties, newAppProperties)) {
            boolean isMerge = newAppProperties.getBoolean("isMergeParams", false);
            Bundle apendParams = new Bundle(newAppProperties);
            String pageTag = oldAppProperties.getString("pageTag");
            String pluginIdOld = oldAppProperties.getString("intent_key_plugin_id");
            String moduleIdOld = oldAppProperties.getString("intent_key_module_id");
            String componentNameOld = oldAppProperties.getString("intent_key_component_name");
            apendParams.putString("pageTag", pageTag);
            if (!TextUtils.isEmpty(pluginIdOld)) {
                apendParams.putString("intent_key_plugin_id", pluginIdOld);
                if (!TextUtils.isEmpty(moduleIdOld)) {
                    apendParams.putString("intent_key_module_id", moduleIdOld);
                    if (!TextUtils.isEmpty(componentNameOld)) {
                        apendParams.putString("intent_key_component_name", componentNameOld);
                    }
                }
            }
            // The bundle the current root view returned is cleared and refilled in place rather
            // than replaced by another object.
            oldAppProperties.clear();
            oldAppProperties.putAll(apendParams);
        }
        mLaunchOptions = oldAppProperties;
        loadAppExt();
    }

    /**
     * The old root view is kept in a local and unmounted only after its replacement has been
     * started with mLaunchOptions and set as the content view.
     */
    public void loadAppExt() {
        ReactRootView toRemovedView = mReactRootView;
        mReactRootView = null;
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), mMainComponentName, mLaunchOptions);
        getPlainActivity().setContentView(mReactRootView);
        if (toRemovedView != null) {
            toRemovedView.unmountReactApplication();
        }
    }

    /**
     * Parses through String and then Double, so numbers and numeric strings both work and any
     * fraction is truncated: "12.9" gives 12. A missing key becomes the string "null", which fails
     * to parse and gives 0, like any other unparseable value.
     */
    public static Long findHistoryConsultId(Bundle b) {
        Object consultOrderId = b.get("historyConsultId");
        try {
            return Double.valueOf(String.valueOf(consultOrderId)).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0l;
    }

    @Override
    public void onCreate(RnReactNativeHost appHost, PlugModuleInfo moduleExtInfo) {
        super.onCreate(appHost, moduleExtInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * If base handling leaves no root view, whichever activity this delegate holds is finished and
     * a warning is logged. Otherwise, a handled intent whose info could be built reloads the page.
     * The base result is returned in both cases.
     */
    @Override
    public boolean onNewIntent(Intent intent) {
        boolean handled = super.onNewIntent(intent);
        if (mReactRootView == null) {
            if (mActivity != null) {
                mActivity.finish();
            } else {
                if (mFragmentActivity != null) {
                    mFragmentActivity.finish();
                }
            }
            Logger.warn("MPingAnReactDelegate", "Im Consult Activity  onNewIntent open failed!");
        } else {
            if (handled) {
                PlugModuleInfo pluginInfo = initInfoDatas(intent);
                if (pluginInfo != null) {
                    loadAppExt(pluginInfo);
                }
            }
        }
        return handled;
    }
}
