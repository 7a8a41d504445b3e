package com.ixrovo.reactnative.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactRootView;
import com.ixrovo.reactnative.base.ReactHostManager;
import com.ixrovo.reactnative.base.RnReactNativeHost;
import com.ixrovo.reactnative.base.debug.DebugHostManager;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.ixrovo.reactnative.model.PlugModuleInfo;

import framework.infra.platform.helper.CrossingBridgeNotifier;
import lib.modules.rn.util.TaskResultListener;

/**
 * A React Native page inside a screen: the component of a plugin module, on the plugin's shared
 * host once that host finds the bundle, or at once on the plugin's debug host.
 */
public class RnFragment extends Fragment implements TaskResultListener.ResponseListener {
    private static final String ARG_PLUGIN_ID = "plugin_id";
    private static final String ARG_MODULE_ID = "module_id";
    private static final String ARG_COMPONENT_NAME = "component_name";
    private static final String ARG_PARAMS = "params";
    private static final String ARG_EVENT_FLAG = "event_flag";
    private static final String ARG_DEBUG = "debug";

    private PlugModuleInfo mInfo;
    private RnReactNativeHost mHost;
    private ReactRootView mRootView;

    public static RnFragment newInstance(String pluginId, String moduleId, String componentName, Bundle params,
                                         boolean eventFlag, boolean debug) {
        Bundle args = new Bundle();
        args.putString(ARG_PLUGIN_ID, pluginId);
        args.putString(ARG_MODULE_ID, moduleId);
        args.putString(ARG_COMPONENT_NAME, componentName);
        args.putBundle(ARG_PARAMS, params);
        args.putBoolean(ARG_EVENT_FLAG, eventFlag);
        args.putBoolean(ARG_DEBUG, debug);
        RnFragment fragment = new RnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String pluginId = args.getString(ARG_PLUGIN_ID);
        mInfo = new PlugModuleInfo(pluginId, args.getString(ARG_MODULE_ID), args.getString(ARG_COMPONENT_NAME),
                args.getBundle(ARG_PARAMS), PluginTaskStore.getPluginPath(getContext(), pluginId), args.getBoolean(ARG_EVENT_FLAG));
        mInfo.setBundlePathAndVersion(getContext(), PluginTaskStore.getNativeTemplatePath(getContext(), pluginId),
                PluginTaskStore.getVersion(getContext(), pluginId), PluginTaskStore.getVersionCode(getContext(), pluginId));
        mRootView = new ReactRootView(getContext());
        if (args.getBoolean(ARG_DEBUG)) {
            mHost = DebugHostManager.getInstance().getHost(pluginId);
            mHost.setModuleId(mInfo.getModuleId());
            onResponse(0, "");
        } else {
            mHost = ReactHostManager.getInstance().getHost(mInfo);
            if (mHost == null) {
                CrossingBridgeNotifier.log("RnFragment no bundle for " + mInfo);
            } else {
                mHost.loadPlugin(mInfo, this);
            }
        }
        return mRootView;
    }

    @Override
    public void onResponse(int responseStatus, String msg) {
        CrossingBridgeNotifier.log("RnFragment onResponse responseStatus:" + responseStatus + " ,msg:" + msg);
        if (responseStatus == 0 && mRootView != null) {
            mRootView.startReactApplication(mHost.getReactInstanceManager(), mInfo.getComponentName(), mInfo.getParams());
            if (isResumed()) {
                mHost.getReactInstanceManager().onHostResume(getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHost != null && mHost.hasInstance()) {
            mHost.getReactInstanceManager().onHostResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHost != null && mHost.hasInstance()) {
            mHost.getReactInstanceManager().onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRootView != null) {
            mRootView.unmountReactApplication();
            mRootView = null;
        }
        if (mHost != null) {
            mHost.onComponentDestroy(mInfo.getComponentName(), mInfo.getPluginId());
        }
    }
}
