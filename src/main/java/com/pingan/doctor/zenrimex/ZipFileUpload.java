/*
 * LogUploader that zips a log directory into one archive in the cache directory and uploads it.
 * uploadLogFile reads a config switch, claims the isProcesing flag under a lock and starts a
 * thread running startZipAndUpload. That method sets dirFile, has zipOut write the archive and
 * passes it to uploadFile. The upload callback deletes the logs on success, deletes the zip in
 * every case and clears the flag.
 */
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

public class ZipFileUpload implements LogUploader {
    /**
     * Tag for android.util.Log. A field named Log obscures the class of the same name, so eventLog
     * has to write android.util.Log in full.
     */
    private final String Log = "ZipFileUpload";
    Context mContext;
    /**
     * Claimed under synchronized in uploadLogFile and cleared by the worker or the callback. It is
     * volatile so those threads see the change.
     */
    private volatile boolean isProcesing = false;
    private String extParams = null;
    private boolean isDebug = false;
    File dirFile;
    String zipFileName;
    private String fileDirPath = "juphoonlog";
    boolean uploadSwitch = true;

    public ZipFileUpload(Context context) {
        // The name is fixed for each instance, so every run reuses it. The zip is deleted after
        // each attempt.
        zipFileName = "log_zenrimex_" + System.currentTimeMillis() + ".zip";
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true on every path, including when the switch is off or a run is already in
     * progress.
     */
    public boolean uploadLogFile(@NotNull String extParams) {
        String uploadFile = EnvConfigManager.INSTANCE.getConfig(EnvConfigKeys.UploadZenrimexLog);

        // A missing value, or anything other than "true" in any letter case, turns the switch off
        // and nothing is zipped.
        uploadSwitch = "TRUE".equalsIgnoreCase(uploadFile);
        if (!uploadSwitch) return true;

        synchronized (this) {
            if (isProcesing) {
                return true;
            }
            isProcesing = true;
        }
        // Debug mode is never reset, so after one such call this instance keeps zipping the caches
        // directory and showing toasts.
        if ("MyPreferenceFragment".equals(extParams)) {
            fileDirPath = "caches";
            isDebug = true;
        }

        debugToastInfo("准备压缩和上传");
        this.extParams = extParams;
        new Thread(new Runnable() {
            @Override
            public void run() {
                startZipAndUpload();
            }
        }).start();

        return true;
    }

    /**
     * Zips the log directory (under the app's files directory) into one archive in the cache
     * directory and uploads it. The directory's files are deleted once the upload succeeds.
     */
    public void startZipAndUpload() {
        // Set again because this method is public. A direct call marks the run as busy but never
        // checks the flag first.
        isProcesing = true;
        // Must be set before zipOut runs, because zipOut names entries relative to it and the
        // upload callback deletes its contents.
        dirFile = new File(mContext.getFilesDir(), fileDirPath);
        File zipFile = new File(mContext.getCacheDir(), zipFileName);
        if (!dirFile.isDirectory()) {
            eventLog(true, "no log dir " + dirFile.getAbsolutePath());
            isProcesing = false;
            return;
        }
        // Closing the stream finishes the archive, so the upload starts only after this block
        // ends.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zipOut(dirFile, out);
        } catch (IOException e) {
            eventLog(true, "zip failed: " + e.getMessage());
            zipFile.delete();
            isProcesing = false;
            return;
        }
        debugToastInfo("压缩完成，开始上传");
        try {
            uploadFile(zipFile.getAbsolutePath(), extParams);
        } catch (ResponseException e) {
            eventLog(true, "upload failed: " + e.getMessage());
            zipFile.delete();
            isProcesing = false;
        }
    }

    /**
     * 开始Zip
     */
    void zipOut(File dir, ZipOutputStream out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            // Directories get no entry of their own, so an empty subdirectory does not appear in
            // the archive.
            if (file.isDirectory()) {
                zipOut(file, out);
                continue;
            }
            // The name is relative to the root dirFile, not to dir: the file juphoonlog/a/b.log
            // under the root juphoonlog becomes the entry a/b.log.
            String name = dirFile.toURI().relativize(file.toURI()).getPath();
            try (FileInputStream in = new FileInputStream(file)) {
                out.putNextEntry(new ZipEntry(name));
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                out.closeEntry();
            } catch (IOException e) {
                eventLog(true, "zip entry failed: " + name);
            }
        }
    }

    /**
     * 删除文件和文件夹
     */
    void deleteFiles(File dir) {
        // Empties dir but keeps dir itself. Subdirectories are emptied first, because File.delete
        // fails on a non-empty directory.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFiles(file);
                }
                file.delete();
            }
        }
    }

    //上传压缩文件
    private void uploadFile(@NonNull String filePath, String extParams) throws ResponseException {
        // Uploads the zip at filePath with extParams, and passes false for the third argument. The
        // result is handled in the callback below.
        FileUploader.upload(filePath, extParams, false, new JkCallback<Model_FileGW_Upload>() {
            @Override
            public boolean onRawResponse(JkResponse p) {
                return false;
            }

            @Override
            public void onComplete(int what, Model_FileGW_Upload responseData) {
                // 0 is the gateway's success code.
                boolean ok = what == 0 && responseData != null;
                // Logs are deleted only after a successful upload, so a failed run leaves them in
                // place for the next attempt.
                if (ok) {
                    deleteFiles(dirFile);
                    debugToastInfo("上传成功");
                    eventLog(false, "uploaded " + responseData.remoteName);
                } else {
                    debugToastInfo("上传失败");
                    eventLog(true, "upload failed, code=" + what);
                }
                new File(filePath).delete();
                isProcesing = false;
            }
        });
    }


    /**
     * Does nothing unless debug mode is on. The toast is posted to the main looper because callers
     * include the worker thread.
     */
    public void debugToastInfo(String str) {
        if (isDebug && mContext != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    public void eventLog(boolean ifError, String error) {
        if (ifError) {
            android.util.Log.e(Log, error + (extParams == null ? "" : ", " + extParams));
        } else {
            android.util.Log.i(Log, error + (extParams == null ? "" : ", " + extParams));
        }
    }
}
