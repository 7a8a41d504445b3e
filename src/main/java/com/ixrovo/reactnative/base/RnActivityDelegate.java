/*
 * Does the React Native work of a page. onCreate stores the host, the component name and the
 * launch options. loadApp then builds the root view once, starts the component on the host's
 * ReactInstanceManager and sets the root view as the activity's content. Lifecycle, activity
 * result, new intent and key calls reach the instance manager only while the host has an instance.
 * requestPermissions keeps its listener until the listener reports the result as handled.
 */
package com.ixrovo.reactnative.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.ixrovo.reactnative.model.PlugModuleInfo;

/**
 * Does the React Native work of a page: owns the root view, starts the component of the plugin
 * module on the host's instance manager and forwards the activity's lifecycle to it.
 */
public class RnActivityDelegate {
    protected Activity mActivity;
    /**
     * Only the field of the constructor that was used is set; getContext and getPlainActivity
     * prefer mActivity.
     */
    protected FragmentActivity mFragmentActivity;
    protected ReactRootView mReactRootView;
    protected Bundle mLaunchOptions;
    protected String mMainComponentName;
    private RnReactNativeHost mReactNativeHost;
    private PermissionListener mPermissionListener;

    public RnActivityDelegate(Activity activity) {
        mActivity = activity;
    }

    public RnActivityDelegate(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    protected Context getContext() {
        return mActivity != null ? mActivity : mFragmentActivity;
    }

    protected Activity getPlainActivity() {
        return mActivity != null ? mActivity : mFragmentActivity;
    }

    public RnReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    /**
     * Must run before loadApp; with a null moduleInfo the component name and the launch options
     * stay null.
     */
    public void onCreate(RnReactNativeHost reactNativeHost, PlugModuleInfo moduleInfo) {
        mReactNativeHost = reactNativeHost;
        if (moduleInfo != null) {
            mMainComponentName = moduleInfo.getComponentName();
            mLaunchOptions = moduleInfo.getParams();
        }
    }

    public void loadApp() {
        // Does nothing without a host, and runs only once per root view; after onDestroy clears
        // the view, a new call starts the app again.
        if (mReactNativeHost == null || mReactRootView != null) {
            return;
        }
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(mReactNativeHost.getReactInstanceManager(), mMainComponentName, mLaunchOptions);
        // The activity must implement DefaultHardwareBackBtnHandler, because of the cast on the
        // next call.
        getPlainActivity().setContentView(mReactRootView);
        // The page may already be resumed when the plugin answers, so the manager hears of it now.
        mReactNativeHost.getReactInstanceManager().onHostResume(getPlainActivity(), (DefaultHardwareBackBtnHandler) getPlainActivity());
    }

    private boolean hasInstance() {
        return mReactNativeHost != null && mReactNativeHost.hasInstance();
    }

    public void onPause() {
        if (hasInstance()) {
            // Forwarded whenever an instance exists, even if loadApp never built a root view.
            mReactNativeHost.getReactInstanceManager().onHostPause(getPlainActivity());
        }
    }

    public void onResume() {
        // Needs the root view, so a resume before loadApp is skipped, and loadApp sends the resume
        // itself.
        if (hasInstance() && mReactRootView != null) {
            mReactNativeHost.getReactInstanceManager().onHostResume(getPlainActivity(), (DefaultHardwareBackBtnHandler) getPlainActivity());
        }
    }

    public void onDestroy() {
        if (mReactRootView != null) {
            // Unmounts before the host is told of the destroy, and clears the view so a later
            // loadApp can build a new one.
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onHostDestroy(getPlainActivity());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onActivityResult(getPlainActivity(), requestCode, resultCode, data);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the developer menu of a debug host.
        if (hasInstance() && mReactNativeHost.getUseDeveloperSupport() && keyCode == KeyEvent.KEYCODE_MENU) {
            // The key is taken only when the host uses developer support.
            mReactNativeHost.getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public boolean onBackPressed() {
        // The instance manager handles back, and true tells the activity not to handle it too.
        if (hasInstance() && mReactRootView != null) {
            mReactNativeHost.getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Returns true when the running instance took the intent.
     */
    public boolean onNewIntent(Intent intent) {
        if (hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        // Below API 23 nothing is requested, but the listener is still stored.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getPlainActivity().requestPermissions(permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is kept until it returns true, so one that returns false also gets later
        // results.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
