package com.pingan.doctor.zenrimex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload;
import com.ixrovo.component.cofing.EnvConfigKeys;
import com.ixrovo.component.cofing.EnvConfigManager;
import com.ixrovo.mobileapi.api.exception.ResponseException;

import file.io.gateway.api.upload.FileUploader;
import framework.service.log.LogUploader;

import java.io.File;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

/**
 * Zips a local log directory and uploads the archive through FileUploader, driven by an env config
 * switch.
 */
public class ZipFileUpload implements LogUploader {
    private final String Log = "ZipFileUpload";
    Context mContext;
    private boolean isProcesing = false;
    private String extParams = null;
    private boolean isDebug = false;
    File dirFile;
    String zipFileName;
    private String fileDirPath = "juphoonlog";
    boolean uploadSwitch = true;

    public ZipFileUpload(Context context) {
        // The archive name is fixed once per instance, so every upload from this instance reuses
        // it.
        zipFileName = "log_zenrimex_" + System.currentTimeMillis() + ".zip";
        // Keeps the application context so the uploader does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public boolean uploadLogFile(@NotNull String extParams) {
        // The switch is read from env config on every call. Only the text "TRUE" in any letter
        // case enables uploading.
        String uploadFile = EnvConfigManager.INSTANCE.getConfig(EnvConfigKeys.UploadZenrimexLog);

        uploadSwitch = "TRUE".equalsIgnoreCase(uploadFile);
        // Reports true even when uploading is switched off.
        if (!uploadSwitch) return true;

        if (isProcesing) {
            return true;
        }
        // This marker switches the directory to "caches" and turns on debug toasts. Both settings
        // persist on this instance for all later calls.
        if ("MyPreferenceFragment".equals(extParams)) {
            fileDirPath = "caches";
            isDebug = true;
        }

        debugToastInfo("准备压缩和上传");
        // Stored before the thread starts, so the work on that thread sees it.
        this.extParams = extParams;
        // Zipping and uploading run off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startZipAndUpload();
            }
        }).start();

        // Always returns true. The outcome of the background work is not reflected here.
        return true;
    }

    public native void startZipAndUpload();

    /**
     * 开始Zip
     */
    native void zipOut(File dir, ZipOutputStream out);

    /**
     * 删除文件和文件夹
     */
    native void deleteFiles(File dir);

    //上传压缩文件
    private void uploadFile(@NonNull String filePath, String extParams) throws ResponseException {
        // Uploads the zip at filePath with extParams, and passes false for the third argument. The
        // result is handled in the native callback methods.
        FileUploader.upload(filePath, extParams, false, new JkCallback<Model_FileGW_Upload>() {
            @Override
            public native boolean onRawResponse(JkResponse p);

            @Override
            public native void onComplete(int what, Model_FileGW_Upload responseData);
        });
    }


    /**
     * Shows a toast only in debug mode.
     */
    public void debugToastInfo(String str) {
        if (isDebug && mContext != null) {
            // The toast is posted to the main looper because this method is called from the worker
            // thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    public native void eventLog(boolean ifError, String error);
}
