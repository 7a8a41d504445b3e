/*
 * Keeps event JSON in named files under an event_cache directory inside the app cache so it can be
 * sent later. Both save overloads append each object followed by a comma. getCachedContent reads
 * the whole file back, wraps it in brackets after dropping the final comma, and parses it as one
 * JSONArray. flushCache deletes the file. Every file lookup goes through getCacheFile, which
 * rejects empty names and creates the directory on demand, and I/O or parse failures come back as
 * false or null rather than exceptions.
 */
package com.ixrovo.eventanalysis.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and every call opens and closes the file itself, so no stream or handle
 * is held between an append and a later read.
 */
@Instrumented
public class EventCacheManager {

    private static final long MAX_LOG_LENGTH = 16 * 1024 * 1024;        // 16M
    private static final String EVENT_CACHE_DIR = "event_cache";


    /**
     * 写入content到文件fileName中
     * @param context
     * @param fileName
     * @param content
     * @return
     */
    public static boolean saveToCacheFile(Context context, String fileName, JSONArray content) {
        // A null or empty array, or an empty name, writes nothing and returns false, leaving any
        // existing cache untouched.
        if (content == null || content.length() == 0 || TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = getCacheFile(context, fileName);
        // A missing file has length 0, so the first save passes. The cap is checked before
        // writing, so a file at 16,777,215 bytes still accepts a whole batch and can end above 16
        // MiB. Once at or over the cap, every save returns false until flushCache deletes the
        // file.
        if (file == null || file.length() >= MAX_LOG_LENGTH) {
            return false;
        }

        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Append mode keeps earlier batches, so the file accumulates records across calls.
            bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file, true /*append*/));

            for (int i = 0; i < content.length(); i++) {
                JSONObject obj;
                try {
                    // Elements that are not JSON objects, such as strings or nested arrays, make
                    // getJSONObject throw and are skipped instead of failing the batch. An array
                    // holding no objects still returns true with nothing written.
                    obj = content.getJSONObject(i);
                } catch (JSONException e) {
                    continue;
                }
                if (obj == null) {
                    continue;
                }
                bufferedOutputStream.write(JSONObjectInstrumentation.toString(obj).getBytes());
                // The comma after every object is the record separator getCachedContent relies on:
                // saving {"a":1} and then {"b":2} leaves {"a":1},{"b":2}, in the file.
                bufferedOutputStream.write(",".getBytes());
            }
            // Flushing inside the try makes a write failure surface as IOException and return
            // false, whereas errors during the close in the finally block are ignored.
            bufferedOutputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 写入content到文件fileName中
     * @param context
     * @param fileName
     * @param content
     * @return
     */
    public static boolean saveToCacheFile(Context context, String fileName, JSONObject content) {
        // An object with no keys counts as empty and is not cached.
        if (content == null || content.length() == 0 || TextUtils.isEmpty(fileName)) {
            return false;
        }

        // content is a non-null JSONObject at this point, so the first branch is the one taken.
        String cacheStr = content instanceof JSONObject ? JSONObjectInstrumentation.toString(content) : content.toString();

        if (TextUtils.isEmpty(cacheStr)) {
            return false;
        }

        File file = getCacheFile(context, fileName);
        if (file == null || file.length() >= MAX_LOG_LENGTH) {
            return false;
        }

        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file, true /*append*/));

            bufferedOutputStream.write(cacheStr.getBytes());
            // Same record layout as the array overload, so both overloads can append to one file
            // and be read back together.
            bufferedOutputStream.write(",".getBytes());
            bufferedOutputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 获取文件内容并转换为JSONArray
     * @param context
     * @param fileName
     * @return
     */
    @Nullable
    public static JSONArray getCachedContent(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        // An absent or empty file yields null, not an empty array, so callers must null-check.
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }

        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            // The whole file is collected in memory in 8 KiB reads before decoding.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = bufferedInputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, length);
            }
            // decode once so multi-byte characters split across reads stay intact
            StringBuilder sb = new StringBuilder(new String(bytes.toByteArray()));
            if (sb.length() == 0) {
                return null;
            }

            // Turns the records into an array literal: {"a":1},{"b":2}, becomes [{"a":1},{"b":2},
            // then the last character, the trailing comma, is removed and ] appended, giving
            // [{"a":1},{"b":2}].
            sb.insert(0, '[');
            sb.deleteCharAt(sb.length() - 1);
            sb.append(']');
            // One truncated or malformed record makes the whole parse throw, so the method returns
            // null and none of the file's records are returned.
            return new JSONArray(sb.toString());
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * 获取cached文件是否存在及大小大于0
     * @param context
     * @param fileName
     * @return
     */
    @NonNull
    public static Boolean haveCachedContent(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        // Same existence and non-empty test as getCachedContent without reading the file; the
        // boxed result is never null.
        return file != null && file.exists() && file.length() > 0L;
    }

    /**
     * 删除文件
     * @param context
     * @param fileName
     * @return
     */
    public static boolean flushCache(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        if (file == null) {
            return false;
        }

        // File.delete returns false when the file does not exist, so flushing an absent cache
        // reports false.
        return file.delete();
    }

    @Nullable
    private static File getCacheFile(Context context, String fileName) {
        // Every public method routes through here, so an empty name makes reads return null and
        // writes return false.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File directory = new File(context.getCacheDir(), EVENT_CACHE_DIR);
        if (!directory.exists()) {
            // If the directory cannot be created, opening the FileOutputStream later throws
            // FileNotFoundException and the save returns false.
            directory.mkdir();
        }

        // The file itself is not created here; the first append through FileOutputStream creates
        // it.
        return new File(directory, fileName);
    }
}
