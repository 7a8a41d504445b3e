/*
 * Lazily created singleton in front of the app-upgrade helper. It starts the version check,
 * exposes the fetched version entity, decides whether the installed build is older, and drives
 * download and install. getInstance initializes itself from the application context on first use.
 * destroy stops the helper and clears the instance, so the next getInstance builds a new one.
 * needUpgradeApp, isForceUpgrade and getNewVersion read the helper's appVersionEntity directly, so
 * they reflect whatever the last check stored there.
 */
package com.pingan.doctor.data;

import android.content.Context;
import android.util.Log;

import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.ui.update.UpgradeAppImpl;
import com.pingan.doctor.utils.SystemUtils;

/**
 * Description:app信息和版本更新处理类
 */
public class AppManager implements AppUpgrade {
    private static AppManager mInstance;

    private Context mAppContext;
    private UpgradeAppImpl mIUpdateImpl;

    private AppManager(Context liveContext) {
        // Later calls use the application context, while the helper is built with the context
        // exactly as passed in.
        this.mAppContext = liveContext.getApplicationContext();
        this.mIUpdateImpl = new UpgradeAppImpl(liveContext);
    }

    public static AppManager getInstance() {
        if(mInstance==null) {
            init(PriDocApplication.getAppContext());
            if (mInstance == null) {
                throw new NullPointerException("You must initJp init method first");
            }
        }
        return mInstance;
    }

    public NewAppVersionEntity getAppNewVersionInfo(){
        return mIUpdateImpl.appVersionEntity;
    }

    public void loadNewVersionInfo() {
        Log.d("www", "loadNewVersionInfo------->>");
        // The no-argument form runs the check with the dialog enabled.
        loadNewVersionInfo(true);
    }

    public void loadNewVersionInfo(boolean showDialog) {
        Log.d("www", "loadNewVersionInfo------->>");
        this.mIUpdateImpl.checkUpdate(mAppContext, showDialog);
    }

    public void startDownloadApp(){
        this.mIUpdateImpl.downloadAPk();
    }

    /**
     * 是否强制升级
     * @return 新版本要求强制升级时，true
     */
    public boolean isForceUpgrade(){
        return this.mIUpdateImpl.appVersionEntity.forceUpdate;
    }

    /**
     * 获取下载状态
     * @return
     */
    public UpgradeAppImpl.LoadStatus getLoadStatus(){
        return mIUpdateImpl.getLoadStatus();
    }


    /**
     * 执行安装动作
     */
    public void installApp(){
        mIUpdateImpl.install(mAppContext);
    }


    public static void init(Context liveContext){
        // A null context fails here with NullPointerException, so getInstance propagates that
        // exception when the application context is unavailable.
        if(liveContext==null) throw  new NullPointerException("Context must be null");
        // Each call replaces any existing instance.
        mInstance = new AppManager(liveContext);
    }

    /**
     * 是否需要升级
     * @return
     */
    public boolean needUpgradeApp(){
        Log.d("www", "needUpdateApp------->>"+mIUpdateImpl.appVersionEntity.versionCode);
        // True only when the fetched versionCode is strictly greater than the installed one. For
        // example, 42 against 41 gives true, and 41 against 41 gives false.
        return this.mIUpdateImpl.appVersionEntity.versionCode>SystemUtils.getVersionCode(mAppContext);
    }

    public String getNewVersion(){
        // A versionCode of 0 or less is treated as having no version info yet. In that case a
        // check with the dialog is started, and the installed version name is returned meanwhile.
        if(this.mIUpdateImpl.appVersionEntity.versionCode>0) {
            return this.mIUpdateImpl.appVersionEntity.versionName;
        } else{
            loadNewVersionInfo(true);
            return SystemUtils.getVersionName(mAppContext);
        }
    }

    public void destroy(){
        // Stops the helper before dropping the singleton, so a later getInstance starts with a
        // fresh helper.
        mIUpdateImpl.stop();
        mInstance = null;
    }

}
