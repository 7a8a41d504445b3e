package com.ixrovo.reactnative.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.ixrovo.reactnative.model.PlugModuleInfo;

import java.util.Arrays;
import java.util.List;

import framework.infra.platform.helper.CrossingBridgeNotifier;
import lib.modules.rn.util.TaskResultListener;

/**
 * The React Native host of one plugin. Its bundle is the SD or assets bundle chosen in
 * {@link PlugModuleInfo}; a debug host loads the module from the packager instead.
 */
public class RnReactNativeHost extends ReactNativeHost {
    private static final String ASSETS_PREFIX = "assets://";

    private final String mPluginId;
    private final boolean mDebug;
    private String mModuleId = "index";
    private String mBundlePath;
    private int mComponentCount;

    public RnReactNativeHost(Application application, String pluginId, boolean debug) {
        super(application);
        mPluginId = pluginId;
        mDebug = debug;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public void setModuleId(String moduleId) {
        if (!TextUtils.isEmpty(moduleId)) {
            mModuleId = moduleId;
        }
    }

    /**
     * Points the host at the module's bundle and answers 0 when it can be loaded. A host already
     * running another bundle is cleared so that the next page starts on the new one. The answer
     * comes on a later turn of the main loop, after the caller has set up its delegate.
     */
    public void loadPlugin(PlugModuleInfo info, final TaskResultListener.ResponseListener listener) {
        String bundlePath = info.getBundlePath();
        if (!TextUtils.equals(bundlePath, mBundlePath)) {
            if (hasInstance() && mComponentCount <= 0) {
                clear();
            }
            mBundlePath = bundlePath;
        }
        mModuleId = info.getModuleId();
        mComponentCount++;
        boolean exists;
        if (TextUtils.isEmpty(bundlePath)) {
            exists = false;
        } else if (bundlePath.startsWith(ASSETS_PREFIX)) {
            exists = CrossingBridgeNotifier.isPluginExist(getApplication(), mPluginId);
        } else {
            exists = CrossingBridgeNotifier.fileExists(bundlePath);
        }
        if (listener != null) {
            final boolean found = exists;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (found) {
                    listener.onResponse(0, "");
                } else {
                    listener.onResponse(-1, "bundle文件找不到");
                }
            });
        }
    }

    /**
     * A page of the plugin has gone; a debug host with no page left drops its instance so the next
     * page fetches the packager's current bundle.
     */
    public void onComponentDestroy(String componentName, String pluginId) {
        CrossingBridgeNotifier.log("RnReactNativeHost onComponentDestroy " + pluginId + "/" + componentName);
        if (mComponentCount > 0) {
            mComponentCount--;
        }
        if (mDebug && mComponentCount == 0 && hasInstance()) {
            clear();
        }
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return mDebug;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(new MainReactPackage(), new RnProjectPackage());
    }

    @Override
    protected String getJSMainModuleName() {
        return mModuleId;
    }

    @Override
    protected String getJSBundleFile() {
        if (mDebug || TextUtils.isEmpty(mBundlePath) || mBundlePath.startsWith(ASSETS_PREFIX)) {
            return null;
        }
        return mBundlePath;
    }

    @Override
    protected String getBundleAssetName() {
        if (!mDebug && mBundlePath != null && mBundlePath.startsWith(ASSETS_PREFIX)) {
            return mBundlePath.substring(ASSETS_PREFIX.length());
        }
        return super.getBundleAssetName();
    }
}
