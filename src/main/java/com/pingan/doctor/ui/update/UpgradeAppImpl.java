package com.pingan.doctor.ui.update;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixrovo.component.rx.RxSchedulers;
import com.ixrovo.support.util.SupportUtil;
import com.pingan.doctor.entities.Api_SNATCH_AppUpgradeInfo;
import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.event.DownloadEvent;
import com.pingan.doctor.ui.more.push.api.ArcheryApiService;

import foundation.core.base.storage.StorageUtil;
import foundation.core.base.util.NullCheckUtil;
import foundation.core.base.util.VersionUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 应用升级实现类,保留apk升级功能的实现
 */
public class UpgradeAppImpl implements IUpgradeApp {

    public static final String DOWNLOAD_FILE_NAME = "docapp.apk";
    /**
     * Resolved once, when the class is loaded.
     */
    private static final String DIR_DOWNLOAD = StorageUtil.getDownloadDir();
    public NewAppVersionEntity appVersionEntity;
    private final Context mContext;
    private final UpgradePreferenceDelegates mUpgradePreferenceDelegates;

    private native void init();

    private IUpgradeApp.LoadStatus mLoadStatus;

    //下载部分接口
    private volatile Thread downloadTask;// 下载线程
    /**
     * Both fields are volatile so a write on one thread is visible to others, such as the thread
     * running DownloadTask.
     */
    private volatile boolean isStop;// 停止下载

    public UpgradeAppImpl(Context context) {
        this.mContext = context;
        mUpgradePreferenceDelegates = new UpgradePreferenceDelegates(context);
        // init() runs only after mContext and the preference delegates are set.
        init();
    }

    public native void downloadAPk(String url);


    /**
     * 获取下载的文件路径
     */
    public native String getDownloadFilePath();

    /**
     * 获取下载用的临时文件
     */
    private native File checkOrCreateTempFile();

    /**
     * 重命名 tmp 文件为最终的 apk 文件
     */
    private native void renameTmpFile2Final(File apkFile);

    protected native String getDownloadApkName();

    @Override
    public native void downloadAPk();

    @Override
    public native void stop();

    @Override
    public native void install(Context context);

    private native void onStart(String apkFilePath);

    private native void onProgress(int currentTotal, int totalLength, String apkFilePath);

    private native void onFinish(int errorCode, boolean isStop, String apkFilePath);

    protected native void postDownloadEvent(DownloadEvent event);


    @Override
    public native IUpgradeApp.LoadStatus getLoadStatus();


    private class DownloadTask implements Runnable {
        private String taskName;

        public DownloadTask() {
        }

        public DownloadTask(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public native void run();
    }

    public void handleUpgradeInfo(boolean silent, Api_SNATCH_AppUpgradeInfo appUpgradeInfo) throws Exception {
        // All six fields must be valid. If any is missing, only onCheckNewAppVersionError() is
        // called and nothing is stored or posted.
        if (NullCheckUtil.isValid(appUpgradeInfo) && NullCheckUtil.isValid(appUpgradeInfo.desc)
                && NullCheckUtil.isValid(appUpgradeInfo.versionName)
                && NullCheckUtil.isValid(appUpgradeInfo.installationPackageMd5)
                && NullCheckUtil.isValid(appUpgradeInfo.version)
                && NullCheckUtil.isValid(appUpgradeInfo.downloadUrl)) {
            // 服务端版本不高于 36000 时视为无新版本
            if (appUpgradeInfo.version <= 36000L) {
                // Both the stored JSON and the posted event use a fresh entity carrying only the
                // silent flag.
                saveAppUpgradeJson(new NewAppVersionEntity(silent).series());
                postNewAppVersionEvent(new NewAppVersionEntity(silent));
                return;
            }
            // This dereferences appVersionEntity, so it must already exist when a response with a
            // newer version arrives.
            this.appVersionEntity.copyFrom(appUpgradeInfo);
            NewAppVersionEntity appVersionEntity = this.appVersionEntity;
            // Set after copyFrom, so the flag reflects this call rather than anything copied from
            // the response.
            appVersionEntity.silent = silent;
            saveAppUpgradeJson(appVersionEntity.series());
            postNewAppVersionEvent(this.appVersionEntity);
        } else {
            onCheckNewAppVersionError();
        }
    }

    /**
     * 处理升级信息出错
     */
    public void onUpgradeInfoError(final boolean silent, Throwable ex) throws Exception {
        // Listeners receive a fresh entity with only the silent flag, the same as the
        // no-newer-version path.
        postNewAppVersionEvent(new NewAppVersionEntity(silent));
    }

    /**
     * 获取当前服务端最新升级信息
     *
     * @param context
     * @param silent  是否静默检查
     */
    @SuppressLint("CheckResult")
    @Override
    public void checkUpdate(final Context context, final boolean silent) {
        // Stored JSON is parsed only when nothing is held in memory yet, so an in-memory entity
        // always wins.
        String appUpdate = mUpgradePreferenceDelegates.getApp_update();
        if (appUpdate != null && this.appVersionEntity == null) {
            this.appVersionEntity = NewAppVersionEntity.deseries(appUpdate);
        }
        NewAppVersionEntity appVersionEntity = this.appVersionEntity;
        // A cached version newer than the installed one is posted at once, without a network
        // request.
        if (appVersionEntity != null && appVersionEntity.versionCode > VersionUtil.getVersionCode(context)) {
            postNewAppVersionEvent(this.appVersionEntity);
        } else {
            // Locks on the entity itself, so appVersionEntity must be non-null here.
            synchronized (this.appVersionEntity) {
                // A known version whose download is not UNLOADED is reposted with this call's
                // silent flag instead of querying again.
                if (this.appVersionEntity.versionCode > 0L && mLoadStatus != IUpgradeApp.LoadStatus.UNLOADED) {
                    this.appVersionEntity.silent = silent;
                    postNewAppVersionEvent(this.appVersionEntity);
                    return;
                }
                // Reset under the same lock, before the new request is sent.
                isStop = false;
            }
            // Uses the context stored at construction, not the context argument.
            SupportUtil.prepare(mContext);
            // Both the success and the error handler capture this call's silent flag.
            ArcheryApiService.checkAppUpgrade().c(RxSchedulers.applySchedulers())
                    .z(info -> handleUpgradeInfo(silent, info), ex -> onUpgradeInfoError(silent, ex));
        }
    }

    /**
     * 获取最新app版本信息
     */
    @NotNull
    @Override
    public NewAppVersionEntity getAppNewVersionInfo() {
        return appVersionEntity;
    }

    /**
     * 保存升级最新版本的json信息
     */
    private native void saveAppUpgradeJson(String versionJson);

    native void onCheckNewAppVersionError();

    native void postNewAppVersionEvent(NewAppVersionEntity appVersionEntity);


}
