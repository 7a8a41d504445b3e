/*
 * Runs one shared wake-word engine. initEngine either starts at once from a model already unpacked
 * under the app's files directory, or first downloads a zipped model, unpacks it, renames its
 * folder to "model" and then starts. Starting sets up the native engine and, alongside that, asks
 * the server whether the device is allowed; the answer sets a static legality flag and goes to the
 * InitListener. Audio given to sendData reaches the engine only once the device is legal and the
 * engine has reported start completion. stopEngine and the engine's start-complete event share two
 * volatile flags, so a stop asked for too early waits until start completes.
 */
package com.garnonia.pavc.crm.sdk.speech.library.awaken;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.utils.IoeUtil;
import com.pingan.eimasrengine.tbnr.OnCallBackListener;
import com.pingan.eimasrengine.tbnr.TBNREnginer;
import com.pingan.eimasrengine.tbnr.TBNR_Event;
import com.pingan.eimasrengine.tbnr.TBNR_JNI_API;
import com.pingan.eimasrengine.tbnr.TBNR_Task;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  唤醒引擎
 */
@Keep
@Instrumented
public class AwakenSdk {

    /**
     * Created lazily by getInstance; volatile so the double-checked locking there never hands out
     * a half-built object.
     */
    private static volatile AwakenSdk INSTANCE;

    public static String TAG = "ModelUtils";
    private static final String CONFIGPATH = "model/decoder.cfg";
    /**
     * Static and replaced by each startEngine call; sendData, stopEngine and the callback all use
     * whichever engine was created last.
     */
    private static TBNREnginer enginer;
    /**
     * Receives engine results; sendData overwrites it with each caller's listener, so results go
     * to the listener from the latest sendData call.
     */
    public static OnResultListener mOnResultListener;
    //是否可以给引擎传数据
    private static volatile boolean mCanSendData = false;
    //引擎启动完成前请求的停止
    private static volatile boolean mStopPending = false;
    /**
     * Written only by the server's legality answer in hasModelAndStart; sendData refuses audio
     * while it is false.
     */
    private static boolean mIsLegal = false;

    /**
     * Error codes handed to listeners as strings, next to server result codes and HTTP failure
     * codes.
     */
    private final String DEVICE_ILLEGAL = "50001";
    private final String JSON_EXCEPTION = "500012";
    private final String CONTEXT_NULL = "500013";
    private static final String MODEL_UNPACK_FAIL = "500014";

    /**
     * Double-checked locking; the lock is the token HTTP class object, not this class, and the
     * inner null check stops two threads from both creating an instance.
     */
    public static AwakenSdk getInstance() {
        if (INSTANCE == null) {
            synchronized (PaicTokenHttp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AwakenSdk();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A null context reports CONTEXT_NULL and does nothing else; otherwise it starts right away or
     * downloads and unpacks the model before starting.
     */
    public void initEngine(String modelId, Context context, @Nullable InitListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onError(CONTEXT_NULL, "传入context 为null");
            }
        } else {
            // A model counts as present only when eimasr/model/decoder.cfg exists, which is the
            // same file the engine init reads.
            if (isModelExists(context)) {
                this.hasModelAndStart(context, listener);
            } else {
                //这里如果本地已存在model，需要删除。
                String modelPath = context.getFilesDir() + "/eimasr" + "/" + "model";
                File file = new File(modelPath);
                // Removes any old or partial model folder, so the renamed unpacked folder later
                // has a free target name.
                AwakenSdk.deleteDirFile(file);

                HttpTask httpTask = PaicTokenHttp.getInstance().getTask();
                // Without an HTTP task the method returns and the listener gets no callback at
                // all.
                if (httpTask == null) {
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("modelId", modelId);
                // The cipherText parameter is the AES-encrypted JSON of service type and app ID;
                // any exception is swallowed and the request is sent without that parameter.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("serviceType", "VOICE_WAKEUP");
                    jsonObject.put("appId", PaicTokenHttp.getInstance().getAppId());
                    params.put("cipherText", IoeUtil.aesEncrypt(JSONObjectInstrumentation.toString(jsonObject)));
                } catch (Exception e) {
                }

                //模型下载路径地址  /data/data/包名/file/eimasr
                String modelPath_download = context.getFilesDir() + "/eimasr";
                File destDir_download = new File(modelPath_download);
                if (!destDir_download.exists()) {
                    destDir_download.mkdirs();
                }
                // The download lands in eimasr/model.zip, beside the folder it is unpacked into.
                File destFile_download = new File(modelPath_download + "/model.zip");
                params.put("appId", PaicTokenHttp.getInstance().getAppId());
                String base_url = "https://isps-api.example:30005/router/api/smart-voice-organization/smart-voice-config/voice/model"; //PRD

                // The production endpoint is the default; only the STG status switches to the
                // staging endpoint, and every other status keeps production.
                switch (PaicTokenHttp.getInstance().getStatus()) {
                    case STG:
                        base_url = "https://isps-api-stg.example:30070/router/api/smart-voice-organization/smart-voice-config/voice/model"; //STG
                        break;
                    default:
                        break;
                }

                // Download progress goes straight to the listener, and failures become onError
                // with the numeric code as a string.
                httpTask.downLoadFile(base_url, null, params, destFile_download, new HttpListener<File>() {
                    @Override
                    public void onDownloadingProgress(float percent) {
                        if (listener != null) {
                            listener.onDownLoadProgress(percent);
                        }
                    }

                    @Override
                    public void onSuccess(File data) {
                        //解压到 /data/data/包名/file/eimasr
                        String modelDirPath = context.getFilesDir() + "/eimasr";
                        File destDir = new File(modelDirPath);
                        if (!destDir.exists()) {
                            destDir.mkdirs();
                        }
                        FileOutputStream fos = null;
                        InputStream is = null;
                        try {
                            is = new FileInputStream(data);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
                        ZipEntry entry = null;
                        try {
                            // The trailing separator makes the prefix test exact: ".../eimasr/"
                            // does not match a path such as ".../eimasr2/x".
                            String basePath = destDir.getCanonicalPath() + File.separator;
                            while ((entry = zis.getNextEntry()) != null) {
                                String dir = modelDirPath + File.separator + entry.getName();
                                File file = new File(dir);
                                // Resolves "..", so an entry named "../x" gets a canonical path
                                // outside eimasr and aborts unpacking with MODEL_UNPACK_FAIL.
                                if (!file.getCanonicalPath().startsWith(basePath)) {
                                    throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                                }
                                File parentDir = file.getParentFile();
                                // Parent folders are made before each file, because a zip can list
                                // a file before the entry for its folder.
                                if (!parentDir.exists()) {
                                    parentDir.mkdirs();
                                }
                                if (entry.isDirectory()) {
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                } else {
                                    fos = new FileOutputStream(file);
                                    // Copies the current entry in 6 KB chunks; read returns -1 at
                                    // the end of that entry, not at the end of the archive.
                                    byte[] buf = new byte[6 * 1024];
                                    int len = 0;
                                    while ((len = zis.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                    }
                                    fos.flush();
                                    fos.close();
                                }
                            }
                            zis.close();
                            // 解压完成后的重命名与启动过程中的异常也通过 listener 回调错误
                            try {
                                // The regex ".zip" cuts off the suffix, so modelId "wake.zip"
                                // gives folder name "wake"; an id without it is used whole.
                                String name_model = modelId.split(".zip")[0];
                                File f = new File(modelDirPath);
                                File[] gFile = f.listFiles();
                                if (gFile != null) {
                                    for (File file : gFile) {
                                        if (file.isDirectory() && file.getName().equals(name_model)) {
                                            File destFile = new File(modelDirPath + "/" + "model");
                                            // The match is renamed to eimasr/model, where
                                            // isModelExists and the engine look for decoder.cfg;
                                            // if no folder matches or the rename fails, the
                                            // listener hears nothing.
                                            boolean success = file.renameTo(destFile);
                                            if (success) {
                                                //先校验是否是合法机型
                                                hasModelAndStart(context, listener);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                if (listener != null) {
                                    listener.onError(MODEL_UNPACK_FAIL, e.toString());
                                }
                            }
                        } catch (Exception e) {
                            // Any unpack error, including an entry outside the target folder, is
                            // reported as one generic unpack failure.
                            if (listener != null) {
                                listener.onError(MODEL_UNPACK_FAIL, "模型解压失败");
                            }
                        } finally {
                            try {
                                // On success zis has already been closed once; the finally block
                                // closes the streams again on every path so a failed unpack does
                                // not leave them open.
                                zis.close();
                                if (is != null) {
                                    is.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable cause) {
                        if (listener != null) {
                            listener.onError(code + "", msg);
                        }
                    }

                    @Override
                    public void onSttsProgress(long total, float percent) {
                    }

                    @Override
                    public void onPackageIndex(int index) {
                    }
                });
            }
        }
    }

    /**
     * 判断模型是否已经下载
     */
    public boolean isModelExists(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        String rootPath = context.getFilesDir() + "/eimasr";
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
            return false;
        }
        File source = new File(rootPath + "/model/decoder.cfg");
        return source.exists();
    }

    /**
     * 确定服务端是否是合法机型，合法才能使用唤醒
     *
     * @param context
     * @param listener
     */
    private void hasModelAndStart(@Nullable Context context, InitListener listener) {
        // The engine starts before the legality request returns; readiness and legality are
        // tracked apart, and sendData needs both.
        startEngine(context);
        PaicTokenHttp.getInstance().isLegalDevice(new HttpListener<String>() {
            @Override
            public void onSttsProgress(long total, float percent) {
            }

            @Override
            public void onPackageIndex(int index) {
            }

            @Override
            public void onSuccess(String data) {
                // An empty response counts as illegal and clears the flag.
                if (TextUtils.isEmpty(data)) {
                    mIsLegal = false;
                    PaicLog.e(TAG, "设备非法");
                    if (listener != null) {
                        listener.onError(DEVICE_ILLEGAL, "设备非法");
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String resultCode = jsonObject.getString("resultCode");
                    // Only "0" makes the device legal; if "resultCode" is missing, getString
                    // throws before this line, so the flag keeps its earlier value and
                    // JSON_EXCEPTION is reported.
                    mIsLegal = resultCode.equals("0");
                    mErrorCode = resultCode;
                    mResultMsg = jsonObject.getString("resultMsg");
                    if (resultCode.equals("0")) {
                        if (listener != null) {
                            listener.onSuccess(resultCode, mResultMsg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(resultCode, mResultMsg);
                        }
                    }

                    PaicLog.e(TAG, mIsLegal ? "设备合法" : "设备非法");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(JSON_EXCEPTION, e.toString());
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg, Throwable cause) {
                PaicLog.e("wakeactivity", code + "" + "   " + msg);
                if (listener != null) {
                    listener.onError(code + "", msg + cause.toString());
                }
            }
        });
    }

    /**
     * 初始化模型和引擎
     *
     * @param context context
     */
    // /data/data/包名/file/eimasr/model/decoder.cfg
    private void startEngine(@NonNull Context context) {
        //  /data/data/包名/file/eimasr
        String rootPath = context.getFilesDir() + "/eimasr";
        // Clears a stop request left from an earlier engine, so it cannot stop the new one when
        // start completes.
        mStopPending = false;
        enginer = new TBNREnginer(2, 1, 0);

        long testa = System.currentTimeMillis();
        PaicLog.w(TAG, "===test===begin init" + testa);
        // The config path is relative to rootPath, so init reads eimasr/model/decoder.cfg; the
        // engine is started only when init returns 0, but the callback is set either way.
        int ret = TBNREnginer.init(rootPath, CONFIGPATH, 1);
        PaicLog.w(TAG, "===test===init:" + ret + ",modelPath:" + rootPath);
        if (ret == 0) {
            enginer.start();
        }
        enginer.setOnCallbackListener(mOnCallBackListener);
    }

    /**
     * One callback object shared by every engine instance; the event handler decides when sendData
     * may pass audio.
     */
    private OnCallBackListener mOnCallBackListener = new OnCallBackListener() {
        @Override
        public int event(TBNR_Event event) {
            PaicLog.e(TAG, "====event:" + event);
            // Stop completion blocks further audio until the next start completes.
            if (event == TBNR_Event.TBNR_EVENT_STOP_COMPLETE) {
                mCanSendData = false;
                PaicLog.e(TAG, "关闭完成 ");
            }
            if (event == TBNR_Event.TBNR_EVENT_START_COMPLETE) {
                // Holds the same lock as stopEngine's fallback, so either stopEngine sees the
                // ready flag and stops, or this handler sees the pending stop; it cannot miss
                // both.
                synchronized (AwakenSdk.class) {
                    if (mStopPending) {
                        mStopPending = false;
                        enginer.stopRecording();
                    } else {
                        mCanSendData = true;
                    }
                }
            }
            return 0;
        }

        @Override
        public int result(TBNR_Task[] tasks) {
            PaicLog.e(TAG, "=====result=====");
            if (mOnResultListener != null) {
                mOnResultListener.onResult(tasks);
            }
            for (TBNR_Task task : tasks) {
                PaicLog.e(TAG, "=====task:" + task.toString());
                PaicLog.e(TAG, "=====json:" + task.getJsonContext());
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("result", task.getJsonContext());
                msg.setData(bundle);
            }
            return 0;
        }
    };

    /**
     * 给解唤醒引擎传递语音数据
     *
     * @param data      语音数据
     * @param beamIndex 波束索引（未使用）
     */
    public void sendData(byte[] data, int beamIndex, OnResultListener listener) {
        // Null or empty audio is dropped quietly with no callback.
        if (data == null || data.length == 0) {
            return;
        }

        int len = data.length;
        // Legality is checked before readiness, so an illegal device gets an error on every call,
        // while a not-yet-started engine drops audio quietly.
        if (!mIsLegal) {
            if (listener != null) {
                listener.onError(DEVICE_ILLEGAL, "设备不合法。");
            }
            return;
        }
        if (!mCanSendData) {
            return;
        }
        // Audio is passed as 16 kHz, 16-bit samples, and the data length is given in bytes.
        int format = TBNR_JNI_API.TBNR_TSR_16K_16;
        int err;
        if (enginer != null) {
            // The listener is stored before sending, so engine results arriving through
            // mOnCallBackListener reach this caller.
            mOnResultListener = listener;
            err = enginer.sendData(data, len, format, -1L);
            PaicLog.w(TAG, "=====test=====sendData---error:" + err + ",len=" + len);
        }
    }

    /**
     * 结束
     */
    public void stopEngine() {
        // With no engine yet created, a stop request does nothing and sets no pending flag.
        if (enginer != null) {
            //引擎启动完成后才能停止，这里循环等待启动完成的状态
            int i = 0;
            // This checks at most 10000 times. If START_COMPLETE never arrives within those
            // checks, the stop is carried out when START_COMPLETE arrives.
            while (i < 10000) {
                // A busy loop with no sleep checks the volatile ready flag up to 10000 times and
                // stops at once if start has completed.
                if (mCanSendData) {
                    enginer.stopRecording();
                    mCanSendData = false;
                    break;
                }
                i += 1;
            }
            // i reaches 10000 only when the loop ends without a break, so the flag is checked once
            // more under the lock before a pending stop is recorded.
            if (i == 10000) {
                synchronized (AwakenSdk.class) {
                    if (mCanSendData) {
                        enginer.stopRecording();
                        mCanSendData = false;
                    } else {
                        mStopPending = true;
                    }
                }
            }
        }
    }


    /**
     * Deletes depth-first; returns false for null or a missing path, ignores failures on children,
     * and returns the result of deleting the given path, which is false when a child could not be
     * removed.
     */
    private static boolean deleteDirFile(File dirFile) {
        if (dirFile == null) {
            return false;
        }

        //判断文件是否存在
        if (!dirFile.exists()) {
            return false;
        }

        //判断文件是否是文件夹
        if (dirFile.isFile()) {    //文件不是文件夹
            return dirFile.delete();
        } else {    //文件是文件夹：递归删除文件夹下的所有文件
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirFile(file);
                }
            }
        }
        return dirFile.delete();
    }

    /**
     * onResult gets the engine's task array; onError is called from sendData with DEVICE_ILLEGAL
     * when the device is not legal.
     */
    public interface OnResultListener {
        void onResult(@NonNull TBNR_Task[] listener);

        void onError(String errCode, String errMsg);
    }

    /**
     * onSuccess is called only when the server answers resultCode "0"; onError gets local codes,
     * server result codes or HTTP failure codes, and progress comes only while downloading.
     */
    public interface InitListener {
        void onSuccess(String resultCode, String resultMsg);

        void onError(String resultCode, String resultMsg);

        void onDownLoadProgress(float percent);
    }

    //返回码
    private String mErrorCode = "";
    //返回码描述
    private String mResultMsg = "";

}
