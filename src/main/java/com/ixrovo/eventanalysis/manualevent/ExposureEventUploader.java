/*
 * Uploads batches of exposure events to EventAnalysisManager.exposureUploadUrl and keeps failed
 * batches in the "exposure.cache" file. When the network is down or a post fails, the batch is
 * saved to the cache. After a successful post, one thread drains the cache by reading it, clearing
 * it and posting up to uploadItemSize items, then writing any remainder back. cache_lock
 * serializes file access, and read_cache_process makes sure only one drain runs at a time.
 */
package com.ixrovo.eventanalysis.manualevent;

import android.content.Context;
import android.os.Build;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.common.EventCacheManager;
import com.ixrovo.eventanalysis.common.EventUploader;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.support.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExposureEventUploader extends EventUploader {

  private static final String TAG = "ExposureEventUploader";

  private static final String CACHE_FILE_NAME = "exposure.cache";

  /**
   * Held around every read-and-flush and every save of the cache file, so a save cannot land
   * between a read and its flush.
   */
  private static Lock cache_lock = new ReentrantLock();

  /**
   * Taken with tryLock, so a thread that finds a drain already running skips the drain instead of
   * waiting.
   */
  private static Lock read_cache_process = new ReentrantLock();

  private ExposureEventUploader() {
  }

  /**
   * Null input gives null; events whose conversion fails are logged and skipped, so the array can
   * be shorter than the list.
   */
  private static JSONArray ConvertEventList2Json(List<ExposureEventInfo> eventInfoList) {
    if (eventInfoList == null) {
      return null;
    }
    JSONArray jsonArray = new JSONArray();
    for (ExposureEventInfo eventInfo : eventInfoList) {
      JSONObject data = eventInfo.getJsonObject();
      if (data == null) {
        Logger.w(TAG, "Failed to parse eventInfo to json: ");
        continue;
      }
      jsonArray.put(data);
    }
    return jsonArray;
  }

  public static void post(Context context, List<ExposureEventInfo> eventInfoList) {
    if (eventInfoList == null || eventInfoList.isEmpty()) {
      Logger.w(TAG, "eventInfoList is empty");
      return;
    }

    Logger.d(TAG, "post: length = " + eventInfoList.size());

    JSONArray jsonArray = ConvertEventList2Json(eventInfoList);

    if (!NetworkUtil.isNetworkAvailable(context)) {
      Logger.w(TAG, "The Network is not available, save content to cache file!");
      saveToCacheFile(context, jsonArray);
      return;
    }

    if (!EventUploader.postExposure(context, EventAnalysisManager.exposureUploadUrl, jsonArray, "baoguang")) {
      Logger.d(TAG, "Failed post to server, save content to cache file!");
      saveToCacheFile(context, jsonArray);
    } else {
      // Only a successful post triggers a drain; the drain posts at most one chunk of cached items
      // per call.
      if (EventCacheManager.haveCachedContent(context, CACHE_FILE_NAME) && read_cache_process.tryLock()) {
        try {
          jsonArray = readCacheFile(context);
          if (jsonArray != null) {
            Logger.d(TAG, "Have cache content, try to post it!");
            if (!EventUploader.postExposure(context, EventAnalysisManager.exposureUploadUrl, jsonArray,
                "baoguang")) {
              Logger.w(TAG, "Failed post cache to server, save to cache file!");
              // A failed drained chunk goes back into the cache for a later successful post to
              // retry.
              saveToCacheFile(context, jsonArray);
            }
          }
        } finally {
          read_cache_process.unlock();
        }
      }
    }
  }

  /**
   * Reads the whole cache and clears the file under cache_lock. If more than uploadItemSize items
   * were cached, it returns only the first uploadItemSize and saves the rest back. For example,
   * with 25 cached and uploadItemSize 10, it returns 10 and saves 15. An OutOfMemoryError leaves
   * content as it stood when the error hit.
   */
  private static JSONArray readCacheFile(Context context) {
    JSONArray content = null;
    JSONArray remaining = null;
    try {
      Logger.d(TAG, "readCacheFile");
      cache_lock.lock();

      //Read the cached content.
      content = EventCacheManager.getCachedContent(context, CACHE_FILE_NAME);

      //Clear the cache file after reading it.
      EventCacheManager.flushCache(context, CACHE_FILE_NAME);

      // JSONArray.remove exists only from API 19 (KITKAT), so older devices get the whole cached
      // array in one piece.
      if (content == null || content.length() <= EventAnalysisManager.uploadItemSize
          || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        return content;
      }

      JSONArray first = new JSONArray();
      for (int i = 0; i < EventAnalysisManager.uploadItemSize; i++) {
        try {
          // Removing index 0 each time shifts the array, taking items in their original order.
          first.put(content.remove(0));
        } catch (Throwable e) {
        }
      }
      remaining = content;
      content = first;
    } catch (OutOfMemoryError e) {

    } finally {
      cache_lock.unlock();
      Logger.d(TAG, "readCacheFile done");
    }

    //Save the remaining items to the cache file again.
    if (remaining != null && remaining.length() > 0) {
      saveToCacheFile(context, remaining);
    }
    return content;
  }

  private static void saveToCacheFile(Context context, JSONArray content) {
    // A null array (for example a null list passed to ConvertEventList2Json) is refused rather
    // than written.
    if (content == null) {
      Logger.w(TAG, "saveToCacheFile Failed. The array is null");
      return;
    }
    try {
      Logger.d(TAG, "saveToCacheFile");
      cache_lock.lock();
      EventCacheManager.saveToCacheFile(context, CACHE_FILE_NAME, content);
    } finally {
      cache_lock.unlock();
      Logger.d(TAG, "saveToCacheFile done");
    }
  }

}
