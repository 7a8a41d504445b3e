/*
 * Hosts a React Native page for one plugin module. onCreate reads the plugin, module and component
 * ids and the params from the launching intent into a PlugModuleInfo, then picks a host for it. If
 * a debug IP is set for the plugin, it writes that IP into the default shared preferences, takes
 * the host from DebugHostManager and loads the app at once. Otherwise it asks ReactHostManager for
 * a host and calls loadPlugin with this activity as listener, and onResponse loads the app on
 * status 0. Failures finish the activity, and non-production builds overlay a faint label naming
 * the component.
 */
package com.ixrovo.reactnative.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.reactnative.base.BaseReactActivity;
import com.ixrovo.reactnative.base.ReactHostManager;
import com.ixrovo.reactnative.base.RnReactNativeHost;
import com.ixrovo.reactnative.base.debug.DebugHostManager;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.ixrovo.reactnative.model.PlugModuleInfo;

import lib.modules.rn.R;
import lib.modules.rn.page.PageInfoProvider;
import framework.infra.platform.helper.CrossingBridgeNotifier;
import lib.modules.rn.util.PageTagUtil;
import lib.modules.rn.util.TaskResultListener;

public abstract class RnBaseActivity extends BaseReactActivity implements TaskResultListener.ResponseListener, PageInfoProvider {
    /**
     * Used as the Context for PluginTaskStore lookups, preferences and error notices.
     */
    protected RnBaseActivity mActivity = this;
    /**
     * Set in onCreate from the launching intent; onCreate finishes the activity when it is null.
     */
    protected PlugModuleInfo mActivitySavedInfo;
    /**
     * A non-empty value puts the page in debug mode; see isDebugEnv.
     */
    private String mDebugIp;
    protected String mPageTag;
    /**
     * The pageTag the caller passed in params before it is overwritten with this page's own tag;
     * empty string when absent.
     */
    private String mOldPageTag;

    @Override
    public String getAutoEventPageID() {
        // Joins the three ids with dashes, so plugin "p", module "m" and component "c" give
        // "p-m-c".
        return String.format("%s-%s-%s", mActivitySavedInfo.getPluginId(), mActivitySavedInfo.getModuleId(), mActivitySavedInfo.getComponentName());
    }

    public String getOldPageTag() {
        return mOldPageTag;
    }

    @Override
    public String getPageTag() {
        return mPageTag;
    }

    /**
     * 解析参数，内部要做保护，失败返回null
     *
     * @return 可以返回null
     */
    protected PlugModuleInfo initInfoData(Intent intent) {
        Bundle params;
        String pluginId;
        String moduleId;
        String componentName;
        boolean eventFlag;
        PlugModuleInfo moduleInfo = null;
        // An exception before the PlugModuleInfo is built is logged and null is returned; one
        // thrown after construction returns the object without its bundle path and version set.
        try {
            pluginId = intent.getStringExtra("intent_key_plugin_id");
            moduleId = intent.getStringExtra("intent_key_module_id");
            componentName = intent.getStringExtra("intent_key_component_name");
            params = intent.getBundleExtra("intent_key_params");
            // A missing params bundle is replaced with an empty one so the page tag can still be
            // read and written.
            if (null == params) {
                params = new Bundle();
            }
            // Read before the next two lines overwrite the same key with this page's tag.
            mOldPageTag = params.getString("pageTag", "");
            mPageTag = PageTagUtil.buildPageTag(pluginId, moduleId, componentName);
            params.putString("pageTag", mPageTag);
            // Pages send events unless the launcher explicitly passes false.
            eventFlag = intent.getBooleanExtra("intent_key_eventflag", true);
            String pluginPath = PluginTaskStore.getPluginPath(mActivity, pluginId);
            moduleInfo = new PlugModuleInfo(pluginId, moduleId, componentName, params, pluginPath, eventFlag);
            String version = PluginTaskStore.getVersion(mActivity, pluginId);
            String versionCode = PluginTaskStore.getVersionCode(mActivity, pluginId);
            String nativeTemplatePath = PluginTaskStore.getNativeTemplatePath(mActivity, pluginId);
            // Path, version and version code all come from PluginTaskStore, keyed by pluginId.
            moduleInfo.setBundlePathAndVersion(mActivity, nativeTemplatePath, version, versionCode);
            CrossingBridgeNotifier.log("RnBaseActivity initInfoData " + moduleInfo.toString());
        } catch (Exception e) {
            CrossingBridgeNotifier.log("RnBaseActivity initInfoData Exception e=" + e.toString());
        }
        return moduleInfo;
    }

    @Override
    public boolean isAutoEventEnable() {
        return ServiceManager.get().getPluginService().isAutoEventEnable(mActivitySavedInfo.getPluginId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there are no ids to load, so the page closes at once.
        if (null == intent) {
            finish();
            return;
        }
        mActivitySavedInfo = initInfoData(intent);
        if (null == mActivitySavedInfo) {
            finish();
            return;
        }
        // Looked up per plugin, so only plugins that have a debug IP take the debug branch.
        mDebugIp = CrossingBridgeNotifier.getDebugIp(mActivity, mActivitySavedInfo.getPluginId());
        if (isDebugEnv()) {
            // The IP is stored under "debug_http_host" before the debug host is fetched and
            // loaded.
            setDebugIpIntoSp();
            CrossingBridgeNotifier.log("RnBaseActivity debugStatue:true plugin:" + mActivitySavedInfo.getPluginId() + " ,ip:" + mDebugIp);
            RnReactNativeHost reactNativeHost = DebugHostManager.getInstance().getHost(mActivitySavedInfo.getPluginId());
            reactNativeHost.setModuleId(mActivitySavedInfo.getModuleId());
            super.onDelegateCreate(reactNativeHost, mActivitySavedInfo);
            // The debug branch loads the app directly; it does not call loadPlugin or wait for
            // onResponse.
            loadApp();
        } else {
            // All three ids must be non-empty; otherwise the params are logged and the page
            // finishes.
            if (!TextUtils.isEmpty(mActivitySavedInfo.getPluginId()) && !TextUtils.isEmpty(mActivitySavedInfo.getModuleId())
                    && !TextUtils.isEmpty(mActivitySavedInfo.getComponentName())) {
                //全走单例版的
                RnReactNativeHost reactNativeHost = ReactHostManager.getInstance().getHost(mActivitySavedInfo);
                // With no host for this module, an error is reported through
                // CrossingBridgeNotifier and the page closes.
                if (null == reactNativeHost) {
                    CrossingBridgeNotifier.notifyError(mActivity, mActivitySavedInfo, "bundle文件找不到");
                    finish();
                    return;
                }
                // Passes this activity as listener, and its onResponse loads the app on status 0.
                reactNativeHost.loadPlugin(mActivitySavedInfo, this);
                super.onDelegateCreate(reactNativeHost, mActivitySavedInfo);
                TaskResultListener.attach(getReactNativeHost(), mActivity, mActivitySavedInfo);
                CrossingBridgeNotifier.log("RnBaseActivity start debugStatue= false plugin:" + mActivitySavedInfo.getPluginId());
            } else {
                CrossingBridgeNotifier.log("RnBaseActivity params is illegal:" + mActivitySavedInfo.toString());
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that finished before any host was created.
        if (getReactNativeHost() != null) {
            getReactNativeHost().onComponentDestroy(mActivitySavedInfo.getComponentName(), mActivitySavedInfo.getPluginId());
        }
    }

    @Override
    public void onResponse(int responseStatus, String msg) {
        CrossingBridgeNotifier.log("RnBaseActivity onResponse responseStatus:" + responseStatus + " ,msg:" + msg);
        // Status 0 loads the app and -3 is ignored. Any other status reports the message and
        // finishes, but only outside debug mode. In debug mode failures leave the page open.
        if (responseStatus == 0) {
            loadApp();
        } else if (responseStatus != -3) {
            if (!isDebugEnv()) {
                CrossingBridgeNotifier.notifyError(mActivity, mActivitySavedInfo, msg);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDebugEnv()) {
            setDebugIpIntoSp();
        }
        // Each time the page returns to the foreground, its plugin is marked as the current one.
        ReactHostManager.getInstance().setCurrentPlugin(mActivitySavedInfo.getPluginId());
    }

    @Override
    public void finish() {
        super.finish();
        //根据启动从右侧或者左侧进来的退出动画
        int animation = mActivitySavedInfo == null ? 0 : mActivitySavedInfo.getAnimationType();
        switch (animation) {
            // Type 1 enters from the right and the old screen leaves to the left; type 2 is the
            // mirror image.
            case 1:
                overridePendingTransition(R.anim.rn_common_animation_right_to_screen, R.anim.rn_common_animation_screen_to_left);
                break;
            case 2:
                overridePendingTransition(R.anim.rn_common_animation_left_to_screen, R.anim.rn_common_animation_screen_to_right);
                break;
            default:
                break;
        }
    }

    private boolean isDebugEnv() {
        // Debug mode is decided only by whether a debug IP was found for the plugin.
        return !TextUtils.isEmpty(mDebugIp);
    }

    protected void setDebugIpIntoSp() {
        // Nothing is written when no debug IP is set, so an existing stored value stays untouched.
        if (TextUtils.isEmpty(mDebugIp)) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("debug_http_host", mDebugIp);
        // apply writes asynchronously, so the call returns before the value reaches disk.
        editor.apply();
    }

    @Override
    public void setContentView(View view) {
        // In non-production builds the page view is wrapped in a FrameLayout with a label added
        // after it, so the label draws on top.
        if (!ServiceManager.get().getPluginService().isProdLevel(getApplicationContext())) {
            FrameLayout relativeLayout = new FrameLayout(this);
            relativeLayout.addView(view);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView tv = new TextView(this);
            // The label shows module, component and version, the component alone when the version
            // is empty, or the page tag when no info was parsed.
            if (mActivitySavedInfo != null) {
                if (TextUtils.isEmpty(mActivitySavedInfo.getPluginVersion())) {
                    tv.setText(mActivitySavedInfo.getComponentName());
                } else {
                    tv.setText(mActivitySavedInfo.getModuleId() + " " + mActivitySavedInfo.getComponentName() + " " + mActivitySavedInfo.getPluginVersion());
                }
            } else {
                tv.setText(mPageTag);
            }
            // The 0.4 alpha combines with the already translucent red text color to keep the label
            // faint.
            tv.setAlpha(0.4f);
            tv.setTextColor(Color.parseColor("#55FF0000"));
            tv.setBackgroundColor(0);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The label spans the full width with wrap-content height, centered, at 12dip.
            FrameLayout.LayoutParams tvLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayout.addView(tv, tvLayoutParams);
            super.setContentView(relativeLayout, layoutParams);
        } else {
            super.setContentView(view);
        }
    }
}
