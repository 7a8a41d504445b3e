/*
 * Checks the server for a newer app version, caches the answer as a string in preferences,
 * downloads the package on a background thread and starts the system installer. appVersionEntity
 * is the shared state: init fills it from the cache, handleUpgradeInfo updates it, and the
 * download reads its url and md5. mLoadStatus moves from UNLOADED to LOADING and then to LOADED,
 * or back to UNLOADED on failure or stop; checkUpdate and the dialog decide from it what to do.
 * Results leave through postNewAppVersionEvent and postDownloadEvent, which subclasses override to
 * change the channel.
 */
package com.pingan.doctor.ui.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ixrovo.component.rx.RxSchedulers;
import com.ixrovo.support.util.SupportUtil;
import com.pingan.doctor.entities.Api_SNATCH_AppUpgradeInfo;
import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.event.DownloadEvent;
import com.pingan.doctor.ui.more.push.api.ArcheryApiService;
import com.pingan.papd.wrapper.EventBusWrapper;

import foundation.core.base.storage.StorageUtil;
import framework.common.base.util.NullCheckUtil;
import com.pingan.doctor.utils.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

/**
 * 应用升级实现类,保留apk升级功能的实现
 */
public class UpgradeAppImpl implements IUpgradeApp {

    public static final String DOWNLOAD_FILE_NAME = "docapp.apk";
    /**
     * Read once when the class loads; every path from getDownloadFilePath sits under this
     * directory.
     */
    private static final String DIR_DOWNLOAD = StorageUtil.getDownloadDir();
    /**
     * init makes this non-null. getAppNewVersionInfo hands out this same object rather than a
     * copy.
     */
    public NewAppVersionEntity appVersionEntity;
    private final Context mContext;
    private final UpgradePreferenceDelegates mUpgradePreferenceDelegates;

    private void init() {
        // 读取缓存的升级信息，保证 appVersionEntity 不为空
        String appUpdate = mUpgradePreferenceDelegates.getApp_update();
        if (appUpdate != null) {
            appVersionEntity = NewAppVersionEntity.deseries(appUpdate);
        }
        if (appVersionEntity == null) {
            appVersionEntity = new NewAppVersionEntity();
        }
        // A new instance always starts UNLOADED, so a package left on disk by an earlier run is
        // not counted as loaded.
        mLoadStatus = IUpgradeApp.LoadStatus.UNLOADED;
    }

    private IUpgradeApp.LoadStatus mLoadStatus;

    //下载部分接口
    private volatile Thread downloadTask;// 下载线程
    /**
     * Both fields are volatile because the download thread reads them while other threads, such as
     * a stop() caller, write them.
     */
    private volatile boolean isStop;// 停止下载

    /**
     * Each byte is masked to 0–255 and written as two lower-case hex digits. For example, {0x0a,
     * (byte) 0xff} gives "0aff", the form compared with the expected MD5.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public UpgradeAppImpl(Context context) {
        this.mContext = context;
        mUpgradePreferenceDelegates = new UpgradePreferenceDelegates(context);
        init();
    }

    public void downloadAPk(String url) {
        // A running download wins, and the url argument is dropped in that case.
        if (mLoadStatus == IUpgradeApp.LoadStatus.LOADING) {
            return;
        }
        appVersionEntity.url = url;
        isStop = false;
        // The status turns LOADING before the thread starts, so a second call right after this one
        // is turned away even before run begins.
        mLoadStatus = IUpgradeApp.LoadStatus.LOADING;
        downloadTask = new Thread(new DownloadTask("download_apk"), "download_apk");
        downloadTask.start();
    }


    /**
     * 获取下载的文件路径
     */
    public String getDownloadFilePath() {
        // For example, a download directory D gives D/docapp.apk; subclasses change only the name
        // part.
        return DIR_DOWNLOAD + File.separator + getDownloadApkName();
    }

    /**
     * 获取下载用的临时文件
     */
    private File checkOrCreateTempFile() throws IOException {
        File tmpFile = new File(getDownloadFilePath() + ".tmp");
        File parent = tmpFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // A leftover partial file from a failed or stopped run is deleted, so each download starts
        // from zero bytes.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        tmpFile.createNewFile();
        return tmpFile;
    }

    /**
     * 重命名 tmp 文件为最终的 apk 文件
     */
    private void renameTmpFile2Final(File apkFile) {
        // The package is written only through the .tmp file, so an unfinished download never sits
        // under the final name that install looks for.
        File tmpFile = new File(apkFile.getPath() + ".tmp");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        tmpFile.renameTo(apkFile);
    }

    protected String getDownloadApkName() {
        return DOWNLOAD_FILE_NAME;
    }

    @Override
    public void downloadAPk() {
        downloadAPk(appVersionEntity.url);
    }

    @Override
    public void stop() {
        // Only sets the flag. The download thread notices it before its next read, and onFinish
        // then reports a cancel and sets UNLOADED.
        isStop = true;
    }

    @Override
    public void install(Context context) {
        File apkFile = new File(getDownloadFilePath());
        // Without a finished package, nothing happens and the caller gets no signal.
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider_v1", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private void onStart(String apkFilePath) {
        mLoadStatus = IUpgradeApp.LoadStatus.LOADING;
        // The start event is always 0 of 100, because the real size is not known yet.
        postDownloadEvent(new DownloadEvent(0, 100).withEventTag(apkFilePath));
    }

    private void onProgress(int currentTotal, int totalLength, String apkFilePath) {
        postDownloadEvent(new DownloadEvent(currentTotal, totalLength).withEventTag(apkFilePath));
    }

    private void onFinish(int errorCode, boolean isStop, String apkFilePath) {
        downloadTask = null;
        // Success needs both no error and no stop. A stop makes the event say the download was
        // cancelled; any other failure says it failed.
        if (errorCode == 0 && !isStop) {
            mLoadStatus = IUpgradeApp.LoadStatus.LOADED;
            postDownloadEvent(new DownloadEvent(100, 100).withEventTag(apkFilePath));
        } else {
            mLoadStatus = IUpgradeApp.LoadStatus.UNLOADED;
            postDownloadEvent(new DownloadEvent(0, 100, true, isStop ? "下载已取消" : "下载失败").withEventTag(apkFilePath));
        }
    }

    /**
     * Called from the download thread. By default it posts on the event bus;
     * ObservableUpgradeAppImpl sends to LiveData instead.
     */
    protected void postDownloadEvent(DownloadEvent event) {
        EventBusWrapper.post(event);
    }


    @Override
    public IUpgradeApp.LoadStatus getLoadStatus() {
        return mLoadStatus;
    }


    /**
     * Runs on the thread started by downloadAPk; every step from the start event to onFinish
     * happens on that thread.
     */
    private class DownloadTask implements Runnable {
        private String taskName;

        public DownloadTask() {
        }

        public DownloadTask(String taskName) {
            this.taskName = taskName;
        }

        @Override
        public void run() {
            String apkFilePath = getDownloadFilePath();
            onStart(apkFilePath);
            int errorCode = 0;
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                File tmpFile = checkOrCreateTempFile();
                connection = (HttpURLConnection) new URL(appVersionEntity.url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // getContentLength gives -1 when the server sends no length. The progress math and
                // the length check below allow for that.
                int totalLength = connection.getContentLength();
                in = connection.getInputStream();
                out = new FileOutputStream(tmpFile);
                String expectedMd5 = appVersionEntity.md5;// 服务端提供的安装包 MD5
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int currentTotal = 0;
                int lastProgress = -1;
                int len;
                // isStop is checked before each read, so a stop ends the loop after at most one
                // more written chunk.
                while (!isStop && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    digest.update(buffer, 0, len);
                    currentTotal += len;
                    // Long math keeps currentTotal * 100 from overflowing int; 30,000,000 bytes
                    // times 100 is past the int limit. For example, 5,000,000 of 20,000,000 bytes
                    // gives 25. With no known length, progress stays 0, so only the first chunk
                    // sends an event.
                    int progress = totalLength > 0 ? (int) (currentTotal * 100L / totalLength) : 0;
                    // 进度有变化时才通知
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        // With a known length, this sends at most one event per whole percent, 0
                        // through 100.
                        onProgress(currentTotal, totalLength, apkFilePath);
                    }
                }
                out.flush();
                // Closing before the checks and the rename puts all bytes on disk. out is then set
                // to null so the finally block does not close it again.
                out.close();
                out = null;
                // A stopped download skips the checks and the rename, leaving only the .tmp file,
                // which the next start deletes.
                if (!isStop) {
                    // A known length that differs from the bytes read, such as a stream that ended
                    // early, fails the download. A length of -1 skips this check.
                    if (totalLength >= 0 && currentTotal != totalLength) {
                        throw new IOException("length mismatch");
                    }
                    // Checked only when the entity has a valid MD5. Case is ignored, since toHex
                    // produces lower case.
                    if (NullCheckUtil.isValid(expectedMd5) && !expectedMd5.equalsIgnoreCase(toHex(digest.digest()))) {
                        throw new IOException("checksum mismatch");
                    }
                    renameTmpFile2Final(new File(apkFilePath));
                }
            } catch (Exception e) {
                // Any exception, whether network, file, length or checksum, becomes error -1, and
                // no detail is kept.
                errorCode = -1;
            } finally {
                // Close failures are ignored so that disconnect and onFinish still run.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // isStop is read again here, so a stop at any point before this line turns the result
            // into a cancel.
            onFinish(errorCode, isStop, apkFilePath);
        }
    }

    public void handleUpgradeInfo(boolean silent, Api_SNATCH_AppUpgradeInfo appUpgradeInfo) throws Exception {
        // All six fields must be valid; a single missing one takes the error path through
        // onCheckNewAppVersionError.
        if (NullCheckUtil.isValid(appUpgradeInfo) && NullCheckUtil.isValid(appUpgradeInfo.desc)
                && NullCheckUtil.isValid(appUpgradeInfo.versionName)
                && NullCheckUtil.isValid(appUpgradeInfo.installationPackageMd5)
                && NullCheckUtil.isValid(appUpgradeInfo.version)
                && NullCheckUtil.isValid(appUpgradeInfo.downloadUrl)) {
            // 服务端版本不高于 36000 时视为无新版本
            if (appUpgradeInfo.version <= 36000L) {
                saveAppUpgradeJson(new NewAppVersionEntity(silent).series());
                postNewAppVersionEvent(new NewAppVersionEntity(silent));
                return;
            }
            // The field keeps the same object and copyFrom is called on it, so holders of
            // getAppNewVersionInfo keep the same reference. silent comes from the caller, not from
            // the server answer.
            this.appVersionEntity.copyFrom(appUpgradeInfo);
            NewAppVersionEntity appVersionEntity = this.appVersionEntity;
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
        // The error itself is dropped. Listeners get a fresh NewAppVersionEntity(silent), so a
        // waiting screen still gets an answer.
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
        // A known version newer than the installed one (SystemUtils.getVersionCode) is posted at
        // once without asking the server. For example, a cached 362 against an installed 361.
        String appUpdate = mUpgradePreferenceDelegates.getApp_update();
        if (appUpdate != null && this.appVersionEntity == null) {
            this.appVersionEntity = NewAppVersionEntity.deseries(appUpdate);
        }
        NewAppVersionEntity appVersionEntity = this.appVersionEntity;
        if (appVersionEntity != null && appVersionEntity.versionCode > SystemUtils.getVersionCode(context)) {
            postNewAppVersionEvent(this.appVersionEntity);
        } else {
            // A known version whose download has started or finished is posted again with the new
            // silent flag instead of being checked again. Otherwise isStop is reset and the server
            // is asked.
            synchronized (this.appVersionEntity) {
                if (this.appVersionEntity.versionCode > 0L && mLoadStatus != IUpgradeApp.LoadStatus.UNLOADED) {
                    this.appVersionEntity.silent = silent;
                    postNewAppVersionEvent(this.appVersionEntity);
                    return;
                }
                isStop = false;
            }
            SupportUtil.prepare(mContext);
            // The answer goes to handleUpgradeInfo and an error to onUpgradeInfoError, and each of
            // them posts a version event.
            ArcheryApiService.checkAppUpgrade().compose(RxSchedulers.applySchedulers())
                    .subscribe(info -> handleUpgradeInfo(silent, info), ex -> onUpgradeInfoError(silent, ex));
        }
    }

    /**
     * 获取最新app版本信息
     */
    @NotNull
    @Override
    public NewAppVersionEntity getAppNewVersionInfo() {
        // Returns the shared object itself, so callers see later changes made to it, and their
        // changes affect this instance.
        return appVersionEntity;
    }

    /**
     * 保存升级最新版本的json信息
     */
    private void saveAppUpgradeJson(String versionJson) {
        // This stored string is what init and checkUpdate parse back with
        // NewAppVersionEntity.deseries.
        mUpgradePreferenceDelegates.setApp_update(versionJson);
    }

    void onCheckNewAppVersionError() {
        // 检查失败时发送空的版本信息，等待结果的页面可以继续
        postNewAppVersionEvent(new NewAppVersionEntity());
    }

    void postNewAppVersionEvent(NewAppVersionEntity appVersionEntity) {
        // The default goes through EventBusWrapper; ObservableUpgradeAppImpl sends to LiveData
        // instead. Being package-private, it can be overridden only within this package.
        EventBusWrapper.postNewAppVersionEntity(appVersionEntity);
    }


}
