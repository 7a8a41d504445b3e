/*
 * Keeps a per-page list of allowed auto event tags, loaded from a JSON config file in the app's
 * files directory, and answers whether a captured event should be uploaded. init parses the local
 * file into the shared volatile eventTagConfig and must run before requestEventTagConfig, which at
 * most once per calendar day asks the gateway for the server's config state. The answer is handled
 * on a TaskExecutor thread: the server can clear the local config, leave it, or point to a zip
 * that is downloaded, checked against a salted MD5, unzipped, moved into place and parsed again.
 * isInUploadList reads the current snapshot and uploads everything while no config is loaded.
 */
package com.ixrovo.eventanalysis.autoevent.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.androidtools.FileUtils;
import com.ixrovo.support.util.JsonUtils;
import com.ixrovo.support.util.TaskExecutor;
import com.pingan.rn.Library.Algorithm.Md5Util;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import network.gateway.api.client.core.FileDownloader;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class EventConfigManager {

    private static final String TAG = "EventConfigManager";

    /**
     * Server result codes handled by handleConfigUpdate: "0" clears the local config, "1" keeps
     * it, and "2" downloads a new one; any other code is treated as failure.
     */
    private static final String RESULT_NO_CONFIG = "0";
    private static final String RESULT_NO_UPDATE = "1";
    private static final String RESULT_UPDATE = "2";

    private static final String API_CHECK_CONFIG = "ubtRecEvent.getEventListForNative";

    private static final String EVENT_TAG_FILE = "auto_event_tag.config";
    private static final String EVENT_TAG_ZIP_FILE = "auto_event_tag.zip";
    private static final String CONFIG_FILE_NAME = "event_data";
    private static final String MD5_SALT = "aa888SaltGzip";

    /**
     * isInit gates requestEventTagConfig. isInUpdateProcess stops a second request while one is
     * pending and is cleared only in the callback's finally block.
     */
    private static AtomicBoolean isInit = new AtomicBoolean(false);
    private static AtomicBoolean isInUpdateProcess = new AtomicBoolean(false);
    /**
     * Replaced as a whole by parseEventTagConfig and nulled by cleanLocalTagConfig. Readers copy
     * it to a local variable before the null checks so the reference cannot change under them.
     */
    private static volatile TagConfigInfo eventTagConfig;

    private EventConfigManager() {
    }

    /**
     * Clears the map under its own lock before dropping the reference, so an isInUploadList call
     * still holding the old instance sees it empty and uploads by default. Resetting the query
     * time lets the next request run the same day.
     */
    private static void cleanLocalTagConfig(Context context) {

        Logger.d(TAG, "cleanLocalTagConfig");
        File file = getConfigFile(context);
        FileUtils.deleteFile(file);

        TagConfigInfo config = eventTagConfig;
        if (config != null) {

            if (config.data != null) {
                synchronized (config.data) {
                    config.data.clear();
                }
            }

            eventTagConfig = null;
        }

        EventPreferenceUtil.clearLastQueryTime(context);
    }

    private static File getConfigFile(Context context) {
        return new File(context.getFilesDir(), EVENT_TAG_FILE);
    }

    /**
     * Returns true when the server answer was fully handled. For code "1" the result of the
     * re-download is not used, so that case returns true whether or not updateConfig succeeds.
     */
    private static boolean handleConfigUpdate(Context context, TagConfigResult result) {

        if (result == null) {
            return false;
        }

        Logger.d(TAG, "handleConfigUpdate. Code: " + result.code);
        // Switching on a String throws NullPointerException when code is null; the caller's catch
        // then leads to a local clean.
        switch (result.code) {
            case RESULT_NO_CONFIG:

                Logger.d(TAG, "The server RESULT_NO_CONFIG!!!");
                cleanLocalTagConfig(context);

                return true;
            case RESULT_NO_UPDATE:

                Logger.d(TAG, "Do not have update!!");

                // 需要检查本地配置文件是否存在, 如果不存在, 再调用更新配置
                File configFile = getConfigFile(context);
                // The server reports no change, but the local file may have been deleted, so the
                // given url is downloaded again when both md5 and url are present.
                if (!configFile.exists()) {
                    Logger.w(TAG, "Local config not exist");
                    if (!TextUtils.isEmpty(result.md5) && !TextUtils.isEmpty(result.url)) {
                        updateConfig(context, result.md5, result.url);
                    }
                }

                return true;
            case RESULT_UPDATE:

                if (TextUtils.isEmpty(result.md5) || TextUtils.isEmpty(result.url)) {
                    Logger.w(TAG, "The server RESULT_UPDATE data error!!!");
                    return false;
                }

                return updateConfig(context, result.md5, result.url);
        }

        return false;
    }

    /**
     * Init information
     *
     * @param context application context
     */
    public static void init(Context context) {

        Logger.d(TAG, "init");
        // Returns early only when the flag is set and a config is loaded. If an earlier init found
        // no file, a later call parses again.
        if (isInit.get() && eventTagConfig != null) {

            Logger.e(TAG, "Had init the EventConfigManager");
            return;
        }

        // A missing file or bad JSON also clears the query time, so the next request is not held
        // back by the daily limit.
        if (!parseEventTagConfig(context)) {
            Logger.e(TAG, "Failed to parseEventTagConfig!");
            cleanLocalTagConfig(context);
        }

        isInit.set(true);
    }

    /**
     * The server's md5 is salted: the file's hex MD5 is lowercased, MD5_SALT is appended, and the
     * MD5 of that string is compared with md5, ignoring case. A missing file or an empty hash
     * gives false.
     */
    private static boolean isFileValid(File file, String md5) {

        if (file == null) {
            return false;
        }

        if (file.exists()) {

            String fileMD5 = Md5Util.getFileMd5(file);
            if (TextUtils.isEmpty(fileMD5)) {

                Logger.w(TAG, "Local config file md5 is null!");
                return false;
            }

            String slatMD5 = Md5Util.getStringMd5(fileMD5.toLowerCase() + MD5_SALT);
            if (TextUtils.isEmpty(slatMD5)) {

                Logger.w(TAG, "Local config file slatMd5 is null!");
                return false;
            }

            return slatMD5.equalsIgnoreCase(md5);
        }

        Logger.w(TAG, "Local config file is not exist!");
        return false;
    }

    /**
     * Check the target information is need upload
     *
     * @param info target information
     * @return true if the event is need to upload, else false
     */
    public static boolean isInUploadList(AutoEventInfo info) {

        if (info == null) {
            Logger.w(TAG, "AutoEventInfo is null, do not upload!");
            return false;
        }

        // Record mode uploads every event without consulting the config.
        if (EventAnalysisManager.isRecordMode) {
            return true;
        }

        TagConfigInfo config = eventTagConfig;
        if (config == null || config.data == null) {

            Logger.d(TAG, "eventTagConfig is null, upload by default!");
            return true;
        }

        // Holds the same map lock that cleanLocalTagConfig uses, so the empty check and the lookup
        // see one consistent state.
        synchronized (config.data) {
            if (config.data.isEmpty()) {

                Logger.d(TAG, "eventTagConfig is null, upload by default!");
                return true;
            }

            boolean needUpload = false;
            // Example: with data {"Home":["btn1"]}, page "Home" with tag "btn1" gives true, tag
            // "btn2" gives false, and page "Other" gives false. A page mapped to a null or empty
            // list also gives false.
            if (config.data.containsKey(info.native_page)) {
                List<String> tagList = config.data.get(info.native_page);
                if (tagList != null && !tagList.isEmpty()) {
                    needUpload = tagList.contains(info.tag);
                }
            }

            return needUpload;
        }
    }

    /**
     * Synchronized on the class so that a parse from init and one from the update worker cannot
     * interleave. parseDone becomes true only when Gson returns without an exception, and every
     * failure leaves eventTagConfig as it was.
     */
    private static synchronized boolean parseEventTagConfig(Context context) {

        Logger.d(TAG, "parseEventTagConfig!");
        JsonReader jsonReader = null;
        boolean parseDone = false;
        File file = getConfigFile(context);

        if (file.exists()) {

            try {

                jsonReader = new JsonReader(new FileReader(file));
                Gson gson = new Gson();
                eventTagConfig = gson.fromJson(jsonReader, TagConfigInfo.class);
                Logger.d(TAG, "Parse the event tag config done!");
                parseDone = true;
            } catch (FileNotFoundException ex) {
            } catch (Exception ex) {
            } finally {

                if (jsonReader != null) {
                    try {
                        jsonReader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            Logger.w(TAG, "Do not have the config file!");
        }

        return parseDone;
    }

    /**
     * Request the event tag information
     */
    public static void requestEventTagConfig(final Context context) {

        Logger.d(TAG, "updateEventTagConfig");
        // Calls made before init are ignored.
        if (!isInit.get()) {

            Logger.w(TAG, "Have not init!");
            return;
        }

        if (isInUpdateProcess.get()) {

            Logger.w(TAG, "Current is in update process!!");
            return;
        }

        // The daily limit is checked before the in-progress flag is set, so a rejected call leaves
        // no state behind.
        if (!EventPreferenceUtil.canQueryEvent(context)) {

            Logger.w(TAG, "Had requested config today!");
            return;
        }

        isInUpdateProcess.set(true);

        HashMap<String, String> paramMap = new HashMap<>();
        TagConfigInfo config = eventTagConfig;
        // Sends "0" as the version when no config is loaded.
        String eventVersion = config == null ? "0" : String.valueOf(config.configVer);
        paramMap.put("confVersion", eventVersion);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(API_CHECK_CONFIG);
        builder.setParams(paramMap);

        JkRequest request = builder.build();

        ASyncApiRequest.enqueueGateWayRequest(request, new JkCallback<JSONObject>() {
            @Override
            public void onComplete(final int code, final JSONObject response) {

                // Handling moves off the callback thread because updateConfig downloads and unzips
                // synchronously.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // A gateway code of 0 means the request succeeded; any other code
                            // falls through to the clean below.
                            if (code == 0) {

                                TagConfigResult result = JsonUtils.fromJson(response, TagConfigResult.class);
                                if (result != null) {

                                    if (handleConfigUpdate(context, result)) {

                                        // update query time only handle done.
                                        Logger.d(TAG, "handleConfigUpdate DONE! update query time!");
                                        // The query time is saved only after successful handling.
                                        // The return skips the clean below, while the finally
                                        // block still runs.
                                        EventPreferenceUtil.saveLastQueryTime(context);
                                        return;
                                    }

                                    Logger.w(TAG, "Failed to handleConfigUpdate!");
                                } else {

                                    Logger.w(TAG, "updateEventTagConfig response parse failed!!");
                                }
                            } else {
                                Logger.w(TAG, "updateEventTagConfig reponse code: " + code);
                            }
                        } catch (Exception ignored) {

                        } finally {
                            // Runs on every path, including the early return and exceptions, so a
                            // later request is never blocked for good.
                            isInUpdateProcess.set(false);
                        }

                        // try clean local config when error
                        Logger.w(TAG, "cleanLocalTagConfig when api handle error!");
                        cleanLocalTagConfig(context);
                    }
                });
            }

            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }
        });
    }

    /**
     * Copies only the first entry named CONFIG_FILE_NAME into newFile and ignores every other
     * entry. Returns false when no such entry exists or any exception occurs. newFile is created
     * or truncated even when the copy fails.
     */
    private static boolean unZipFile(File oldFile, File newFile) {

        Logger.d(TAG, "unZipFile");
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        ZipInputStream zipInputStream = null;

        boolean isOK = false;
        try {
            fileInputStream = new FileInputStream(oldFile);
            fileOutputStream = new FileOutputStream(newFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            zipInputStream = new ZipInputStream(fileInputStream);

            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {

                if (!CONFIG_FILE_NAME.equals(entry.getName())) {
                    continue;
                }

                byte[] buffer = new byte[8192];
                int n;
                // Streams the entry in 8192-byte chunks; read returns -1 at the end of the current
                // entry, not at the end of the archive.
                while ((n = zipInputStream.read(buffer, 0, 8192)) != -1) {
                    bufferedOutputStream.write(buffer, 0, n);
                }

                isOK = true;
                break;
            }

            if (!isOK) {
                Logger.w(TAG, "Failed to get the zip entry!");
            }
        } catch (ZipException e) {
            Logger.d(TAG, "GZIP exception!!");
        } catch (IOException e) {
            Logger.d(TAG, "IO exception!!");
        } catch (Exception ignored) {

        } finally {

            // The buffered stream is closed before the file stream under it, so its remaining
            // bytes are flushed to disk.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ignored) {
                }
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return isOK;
    }

    /**
     * Downloads the zip into the cache directory, validates it, unzips it to a temporary file in
     * the cache and moves that file over the live config. Every failure before the move returns
     * false and leaves the current config file untouched.
     */
    private static boolean updateConfig(Context context, String md5, String url) {

        Logger.d(TAG, "Update config file: " + url);
        File targetFile = new File(context.getCacheDir(), EVENT_TAG_ZIP_FILE);
        // Deletes any earlier zip first, so a stale file cannot pass validation after a failed
        // download.
        FileUtils.deleteFile(targetFile);

        long bytesLength = FileDownloader.download(url, null, targetFile);
        // The downloader reports the number of bytes written; zero or a negative value counts as
        // failure.
        if (bytesLength <= 0) {

            Logger.w(TAG, "Failed to download the config file!");
            return false;
        }

        if (!isFileValid(targetFile, md5)) {

            Logger.w(TAG, "The download config file is invalid!!");
            return false;
        }

        File newFile = new File(context.getCacheDir(), EVENT_TAG_FILE);
        FileUtils.deleteFile(newFile);

        if (!unZipFile(targetFile, newFile)) {

            Logger.w(TAG, "Failed to unzip config file!");
            return false;
        }

        File oldFile = getConfigFile(context);

        // The move is the only step that touches the live file, and it comes after validation and
        // unzip, so a bad download never replaces it.
        if (!FileUtils.moveFile(newFile, oldFile)) {
            Logger.w(TAG, "Failed to replace old config file!");
            return false;
        }

        return parseEventTagConfig(context);
    }
}
