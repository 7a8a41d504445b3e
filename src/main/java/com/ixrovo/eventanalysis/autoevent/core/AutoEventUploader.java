/*
 * Uploads event records to the auto upload URL on a background pool and falls back to the
 * "autoevent.cache" file when the network is down or the post fails. post filters an auto event,
 * stamps a message id and queues AutoEventRunnable, which also checks the upload list. postManual
 * queues lists without that check. After each successful upload, one batch of cached records is
 * read, sent, and written back if that send fails. cache_lock serialises cache file access, and
 * read_cache_process lets only one thread drain the cache at a time.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;
import com.ixrovo.eventanalysis.autoevent.config.EventConfigManager;
import com.ixrovo.eventanalysis.common.EventCacheManager;
import com.ixrovo.eventanalysis.common.EventThreadPool;
import com.ixrovo.eventanalysis.common.EventUploader;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.support.util.NetworkUtil;

import event.tag.record.core.impl.TagRecorder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoEventUploader extends EventUploader {


    private static final String TAG = "AutoEventUploader";
    private static final String CACHE_FILE_NAME = "autoevent.cache";


    // cache_lock 是用来保护内存写文件读文件的
    private static Lock cache_lock = new ReentrantLock();
    // 读取缓存文件和上报的过程加锁，避免同一进程开启多个读取、上传过程
    private static Lock read_cache_process = new ReentrantLock();

    /**
     * Shared across threads; the ids it hands out cycle through 1 to 255.
     */
    private static final AtomicInteger messageID=new AtomicInteger(1);

    private AutoEventUploader(){}

    /**
     * Records whose getJsonObject returns null are skipped, so the array can be shorter than the
     * list.
     */
    private static JSONArray ConvertEventList2Json(List<AutoEventInfo> eventInfoList){
        if(eventInfoList==null){
            return null;
        }

        JSONArray dataArray=new JSONArray();
        JSONObject obj;
        for(AutoEventInfo eventInfo:eventInfoList){
            obj=eventInfo.getJsonObject();
            if(obj!=null)
                dataArray.put(obj);
            else{
                Logger.w(TAG, "Failed to parse eventInfo to json: ");
            }
        }

        return dataArray;
    }

    private static void generateMessageID(AutoEventInfo info){
        int id;
        int next;
        // Compare-and-set loop: if another thread changed the counter in between, it retries. At
        // 255 the value "255" is assigned and the counter resets to 1.
        do {
            id=messageID.get();
            next=(id>=255) ? 1 : id+1;
        } while(!messageID.compareAndSet(id, next));

        info.message_id=String.valueOf(id);
        // The tag is recorded each time an id is generated, before the upload-list check runs.
        TagRecorder.getInstance().recordTag(info.tag);
    }

    public static void post(Context ctx,AutoEventInfo eventInfo){
        if (ctx == null || eventInfo == null) {
            Logger.d(TAG, "The AutoEventInfo is null, will not post!");
            return;
        }

        // Only auto-collected events must have a page id and a tag; other collect types skip this
        // check.
        if ("auto".equals(eventInfo.collect_type)
                && (TextUtils.isEmpty(eventInfo.native_page) || TextUtils.isEmpty(eventInfo.tag))) {
            Logger.d(TAG, "The eventInfo pageid or tag is empty");
            return;
        }

        // 生成message id
        generateMessageID(eventInfo);

        // The id is assigned on the caller's thread before queuing, so ids follow the order of
        // post calls.
        EventThreadPool.execute(new AutoEventRunnable(ctx, eventInfo));
    }

    public static void postManual(Context ctx,AutoEventInfo eventInfo){
        postManual(ctx, Collections.singletonList(eventInfo));
    }

    public static void postManual(Context ctx, List<AutoEventInfo> eventInfoList) {
        if (ctx == null || eventInfoList == null || eventInfoList.isEmpty()) {
            Logger.d(TAG, "The ManualEventInfo list is null, will not post!");
            return;
        }

        EventThreadPool.execute(new ManualEventRunnable(ctx, eventInfoList));
    }

    private static class AutoEventRunnable implements Runnable {

        private AutoEventInfo eventInfo;
        private Context context;

        public AutoEventRunnable(Context ctx, AutoEventInfo eventInfo){
            this.eventInfo=eventInfo;
            // Keeps the application context, so a queued task does not hold the Activity.
            this.context = ctx.getApplicationContext();
        }

        @Override
        public void run() {
            try {

                // 上报埋点数据之前，检查 tag 是否在上报列表中，如果在的话，发起上报请求
                if (EventConfigManager.isInUploadList(eventInfo)) {
                    // Only auto events are checked against EventConfigManager; manual events skip
                    // this filter.
                    postInternal(Collections.singletonList(eventInfo), context);
                } else {
                    Logger.d(TAG, "The eventInfo is not in upload list: " + eventInfo.toString());
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed on the pool thread, so the event is
                // neither sent nor cached.
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    private static class ManualEventRunnable implements Runnable {

        private List<AutoEventInfo> eventInfoList;
        private Context context;

        public ManualEventRunnable(Context ctx, List<AutoEventInfo> eventInfoList){
            this.eventInfoList = eventInfoList;
            this.context = ctx.getApplicationContext();
        }

        @Override
        public void run() {
            try {
                postInternal(eventInfoList, context);
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    private static void postInternal(List<AutoEventInfo> eventInfoList, Context context){
        if(eventInfoList == null || eventInfoList.isEmpty()){
            Logger.d(TAG, "eventInfoList is empty");
            return;
        }  else {
            Logger.d(TAG, "postInternal: length = " + eventInfoList.size());
        }

        // When offline, the whole list is marked as cached and stored without an upload attempt.
        if(!NetworkUtil.isNetworkAvailable(context)) {
            Logger.d(TAG, "The Network is not available, save content to cache file!");
            saveToCacheFile(context, eventInfoList);
            return;
        }

        JSONArray tempArray=ConvertEventList2Json(eventInfoList);
        if(!EventUploader.post(context, EventAnalysisManager.autoUploadUrl, tempArray)){
            // 上传失败,保存到缓存文件
            Logger.w(TAG, "Failed post to server, save content to cache file!");
            saveToCacheFile(context, eventInfoList);
        } else {
            // 判断缓存文件是否为空，如果不为空，则读出进行上传
            if(EventCacheManager.haveCachedContent(context, CACHE_FILE_NAME) && read_cache_process.tryLock()){

                try {
                    // On API 19 and above this returns at most uploadItemSize records and writes
                    // the rest back, so one successful post sends one cached batch.
                    JSONArray cacheAraay = readCacheFile(context);

                    if (cacheAraay != null) {
                        Logger.d(TAG, "Have cache content, try to post it!");
                        if (!EventUploader.post(context, EventAnalysisManager.autoUploadUrl, cacheAraay)) {
                            Logger.w(TAG, "Failed post cache to server, save to cache file!");
                            // A failed batch is saved back as raw JSON; those records already
                            // carry the cached flag.
                            saveToCacheFile(context, cacheAraay);
                        }
                    }
                } catch(OutOfMemoryError e){}
                finally {
                    read_cache_process.unlock();
                }
            }

        }

    }

    private static JSONArray readCacheFile(Context Ctx){
        if(Ctx==null){
            return null;
        }

        JSONArray cacheArray=null;
        JSONArray restArray = null;

        try {
            Logger.d(TAG, "readCacheFile");

            cache_lock.lock();
            cacheArray=EventCacheManager.getCachedContent(Ctx, CACHE_FILE_NAME);
            // Reading and flushing happen under cache_lock, so a concurrent save cannot land
            // between them and be wiped.
            EventCacheManager.flushCache(Ctx, CACHE_FILE_NAME);

            // JSONArray.remove exists only from API 19, so older devices get the whole cache in
            // one batch. Example: 120 cached records with uploadItemSize 50 leave 70 to write
            // back.
            if(cacheArray!= null && cacheArray.length() > EventAnalysisManager.uploadItemSize &&
                    Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                JSONArray takenArray = new JSONArray();
                for(int i=0;i<EventAnalysisManager.uploadItemSize;i++)
                {
                    try {
                        // Removing index 0 each time takes the oldest entries in order.
                        takenArray.put(cacheArray.remove(0));
                    } catch (Throwable e) {
                    }
                }
                restArray = cacheArray;
                cacheArray = takenArray;
            }

        }catch (OutOfMemoryError e){}
        finally {
            cache_lock.unlock();
            Logger.d(TAG, "readCacheFile done");
        }

        // The remainder is saved after cache_lock is released; saveToCacheFile takes the lock
        // itself.
        if(restArray!=null && restArray.length()>0){
            saveToCacheFile(Ctx, restArray);
        }

        return cacheArray;
    }

    private static void saveToCacheFile(Context Ctx,List<AutoEventInfo> eventInfoList){
        for(AutoEventInfo info:eventInfoList){
            // Each record is flagged as cached before conversion, so the stored JSON carries the
            // flag.
            info.setIsCache();
        }
        saveToCacheFile(Ctx, ConvertEventList2Json(eventInfoList));
    }

    private static void saveToCacheFile(Context Ctx,JSONArray array){
        if(Ctx==null || array==null){
            Logger.d(TAG, "saveToCacheFile Failed. The array is null");
            return;
        }

        try {
            Logger.d(TAG, "saveToCacheFile");

            cache_lock.lock();
            // Errors while writing are swallowed, so records that fail to save are dropped.
            EventCacheManager.saveToCacheFile(Ctx, CACHE_FILE_NAME, array);
        }catch (Throwable e){}
        cache_lock.unlock();

        Logger.d(TAG, "saveToCacheFile done");
    }
}
