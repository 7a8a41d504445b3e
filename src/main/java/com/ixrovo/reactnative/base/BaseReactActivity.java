package com.ixrovo.reactnative.base;

import android.content.Intent;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventActivity;
import com.ixrovo.reactnative.model.PlugModuleInfo;

/**
 * Activity whose lifecycle, back, key, intent, result and permission events go through mDelegate,
 * which owns the React Native work.
 */
public abstract class BaseReactActivity extends AutoEventActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Set once in the constructor and never reassigned.
     */
    protected final RnActivityDelegate mDelegate;

    /**
     * This runs from the base constructor, so an override of createReactActivityDelegate runs
     * before subclass field initializers and must not read subclass fields.
     */
    protected BaseReactActivity() {
        mDelegate = createReactActivityDelegate();
    }

    /**
     * Get the {@link RnReactNativeHost} used by the delegate of this activity.
     */
    protected final RnReactNativeHost getReactNativeHost() {
        return mDelegate.getReactNativeHost();
    }

    /**
     * Get the {@link RnActivityDelegate} for this {@link BaseReactActivity}. Override
     * this method if you need to wrap the original delegate.
     */
    protected RnActivityDelegate createReactActivityDelegate() {
        return new RnActivityDelegate(this);
    }

    /**
     * Passes the host and the module info to the delegate.
     */
    protected void onDelegateCreate(RnReactNativeHost reactNativeHost, PlugModuleInfo plugModuleInfo) {
        mDelegate.onCreate(reactNativeHost, plugModuleInfo);
    }

    /**
     * Loads the React application through the delegate.
     */
    protected final void loadApp() {
        mDelegate.loadApp();
    }

    @Override
    public void onBackPressed() {
        // The delegate sees the press first; the default back action runs only when the delegate
        // does not consume it.
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Invoke the super class implementation of {@link #onBackPressed()}. This will be called by
     * {@link DefaultHardwareBackBtnHandler#invokeDefaultOnBackPressed()} when the current
     * {@link BaseReactActivity} is used as the {@link DefaultHardwareBackBtnHandler}.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // This calls super directly, not onBackPressed(), which would send the press back through
        // the delegate.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Super runs before the delegate on pause and resume, but on destroy the delegate runs
        // before super.
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the delegate; super is not called.
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Short-circuit: super.onKeyUp runs only when the delegate returns false.
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {
        // Requests and results both pass through the delegate, so it sees the listener and the
        // matching result.
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isRNPage() {
        return true;
    }
}
