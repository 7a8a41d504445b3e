/*
 * A static logging facade that prefixes each message with the caller's tag. When enabled, it sends
 * the message to a pluggable PaicILog sink, or to Android's Log under one fixed tag. It can also
 * append each line to size-capped files in a directory taken from the PaicTokenHttp context. All
 * state is static and shared process-wide, and nothing is output until an openLog overload sets
 * the flags and path.
 */
package com.garnonia.pavc.crm.sdk.speech.library.log;

import android.text.TextUtils;
import android.util.Log;

import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class PaicLog {

    /**
     * Gates console or sink output only; file saving is controlled separately by isSaveFlag.
     */
    private static boolean isLog = false;
    private static boolean isSaveFlag = false;
    /**
     * Optional custom sink; while null, output goes to android.util.Log.
     */
    private static PaicILog log;
    /**
     * These level values equal android.util.Log's priority constants, so they pass straight to
     * Log.println.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    private static final String TAG = "PaicLog2.2.3";
    /**
     * SimpleDateFormat is not thread-safe, which is why saveLogFile formats under a lock on this
     * instance.
     */
    private static SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * An empty value means no directory yet; saveLogFile tries to resolve it and writes nothing if
     * it stays empty.
     */
    private static String PATH =  "";
    /**
     * The per-file cap is 5 * 1024 * 1024 = 5,242,880 bytes; a file at or above this is skipped
     * for the next index.
     */
    private static final int LOG_FILE_PER_MAX = 1024 * 1024 * 5;//指定 string log 保存最大尺寸
    private static final int LOG_FILE_SIZE_MAX = 1024 * 1024 * 200;//指定 log 文件最大尺寸
    public static void d(String Tag, String msg) {
        log(DEBUG, Tag, msg, null);
    }

    public static void e(String Tag, String msg) {
        log(ERROR, Tag, msg, null);
    }

    public static void i(String Tag, String msg) {
        log(INFO, Tag, msg, null);
    }

    private static void log(int type, String Tag, String msg, Throwable throwable) {
        // The caller's tag moves into the message text because both outputs below use the fixed
        // TAG.
        msg = Tag+" "+msg;
        if (isLog) {
            if (log != null) {
                log.log(type, TAG, msg, throwable);
            } else {
                Log.println(type, TAG, msg);
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        }

        // This runs even when isLog is false, so files can be written with console output off.
        if (isSaveFlag) {
            saveLogFile(TAG,msg);
        }
    }

    /**
     * This overload leaves isSaveFlag unchanged. If getExternalFilesDir returns null,
     * requireNonNull throws and the catch keeps the previous PATH.
     */
    public static void openLog(boolean isLog) {
        PaicLog.isLog = isLog;
        if (PaicTokenHttp.getInstance() != null) {
            if(PaicTokenHttp.getInstance().getContext() != null && PaicTokenHttp.getInstance() != null
                    && PaicTokenHttp.getInstance().getContext() != null){
                try {
                    PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).
                            getPath() + "/pavcSpeechlog/";
                } catch (Exception e) {

                }
            }

            if (PaicTokenHttp.getInstance().getContext() == null) {
                // This message is only shown or saved if the flags set above allow it.
                e("context","初始化context 为null");
            }
        }
    }

    public static void openLog(boolean isLog,boolean isSaveFlag) {
        PaicLog.isLog = isLog;
        PaicLog.isSaveFlag = isSaveFlag;
        if (PaicTokenHttp.getInstance() != null) {
            if(PaicTokenHttp.getInstance().getContext() != null && PaicTokenHttp.getInstance() != null
                    && PaicTokenHttp.getInstance().getContext() != null){
                try {
                    PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).
                            getPath() + "/pavcSpeechlog/";
                } catch (Exception e) {

                }
            }
        }
    }

    public static void openLog(boolean isLog,boolean isSaveFlag, String string) {
        PaicLog.isLog = isLog;
        PaicLog.isSaveFlag = isSaveFlag;
        // A non-empty explicit path wins, and the context lookup is skipped.
        if (!TextUtils.isEmpty(string)) {
            PATH = string;
            return;
        }
        if (PaicTokenHttp.getInstance() != null) {
            if(PaicTokenHttp.getInstance().getContext() != null && PaicTokenHttp.getInstance() != null
                    && PaicTokenHttp.getInstance().getContext() != null){
                try {
                    PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).
                            getPath() + "/pavcSpeechlog/";
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 使用此方法保存string 日志
     * @param tag
     * @param string
     */
    private static void saveLogFile(String tag, String string) {
        int i = 0;
        String fName = "";
        FileOutputStream mSaveFos = null;
        if (TextUtils.isEmpty(tag)) {
            tag = "--Tag null--";
        }
        // The directory is resolved lazily here for callers that enabled saving before the context
        // existed.
        if (TextUtils.isEmpty(PATH) && PaicTokenHttp.getInstance() != null) {
            if(PaicTokenHttp.getInstance().getContext() != null && PaicTokenHttp.getInstance() != null
                    && PaicTokenHttp.getInstance().getContext() != null){
                try {
                    PATH = Objects.requireNonNull(PaicTokenHttp.getInstance().getContext().getExternalFilesDir(null)).
                            getPath() + "/pavcSpeechlog/";
                } catch (Exception e) {

                }
            }
        }

        try {

            fName = "PaicLog" + i + ".log";
            if (TextUtils.isEmpty(PATH)) {
                return;
            }
            File recordFile;
            // 文件超过单个文件上限时换下一个序号的文件
            while (true) {
                recordFile = new File(PATH, fName);
                if (recordFile.exists()) {
                    mSaveFos = new FileOutputStream(recordFile, true);
                    long size = mSaveFos.getChannel().size();
                    mSaveFos.close();
                    mSaveFos = null;
                    if (size < LOG_FILE_PER_MAX) {
                        break;
                    }
                    i++;
                    fName = TAG + i + ".log";
                } else {
                    break;
                }
                
            }
            // mkdirs creates the log directory on first use, before createNewFile.
            if (!recordFile.exists()) {
                if (recordFile.getParentFile() != null) {
                    recordFile.getParentFile().mkdirs();
                }
                recordFile.createNewFile();
            }
            mSaveFos = new FileOutputStream(recordFile, true);
            String timeLable;
            synchronized (myFmt) {
                timeLable =  myFmt .format(new Date());
            }
            // Each line has the form "timestamp/tag=====>>[message]" followed by a newline.
            String contentStr = timeLable + "/" + tag + "=====>>[" + string + "]" + "\n";
            // getBytes uses the platform default charset.
            mSaveFos.write(contentStr.getBytes());
            mSaveFos.flush();
        } catch (IOException e) {

        } finally {
            try {
                if (mSaveFos != null) {
                    mSaveFos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Passing null returns output to Log.println.
     */
    public static void setLog(PaicILog log){
        PaicLog.log = log;
    }

    public static void v(String Tag, String msg) {
        log(VERBOSE, Tag, msg, null);
    }

    public static void w(String Tag, String msg) {
        log(WARN, Tag, msg, null);
    }

    /**
     * Only this variant forwards a Throwable, which goes to the sink or is printed as a stack
     * trace.
     */
    public static void e(String Tag, String msg, Throwable throwable) {
        log(ERROR, Tag, msg, throwable);
    }
}
