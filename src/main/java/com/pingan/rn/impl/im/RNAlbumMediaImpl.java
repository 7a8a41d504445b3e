/*
 * Serves React Native media-picker calls by configuring the album picker through CacheHolder and
 * converting picked media into bridge arrays. chooseAlbum parses the JS options into
 * RNReqCameraParam and works out from mediaType whether pictures and videos are allowed. When JS
 * gives no tip texts, it takes them from string resources, then starts the picker from the current
 * activity with request code 101. chooseCamera always rejects. The conversion helpers build one
 * map per picked item, holding either video or image fields plus an assetType.
 */
package com.pingan.rn.impl.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.core.CacheHolder;
import com.ixrovo.support.util.JsonUtils;
import com.pingan.doctor.R;
import com.pingan.rn.enity.RNReqCameraParam;
import com.pingan.rn.impl.im.util.MediaBeanUtils;
import com.pingan.rn.interfaces.ISelectMediaData;

import framework.internal.logging.base.Logger;
import framework.rn.plugin.kit.core.module.media.api.MediaPickerImpl;
import framework.rn.plugin.kit.core.util.ReadableMapReader;

import java.util.ArrayList;
import java.util.List;

public class RNAlbumMediaImpl implements MediaPickerImpl {


    private final String TAG = "RNAlbumMediaImpl";
    /**
     * Set by initialize. chooseAlbum takes the current activity from it, so initialize must run
     * before any album request.
     */
    private ReactContext mReactContext;


    private ISelectMediaData iSelectMediaData;

    private final String EXTRA_MEDIA_DATA = "mediaData";

    @Override
    public void operation(ReactContext context, String uniqueId, Object... params) {

    }

    @Override
    public void initialize(ReactContext context) {
        this.mReactContext = context;
    }

    @Override
    public void onDestroy(ReactContext context) {

    }

    /**
     * Installs a listener that logs how many items were picked. A null list logs 0.
     */
    private void onResultData(Promise promise) {
        setiSelectMediaData(new ISelectMediaData() {
            @Override
            public void onResultMediaDataListener(List<MediaBean> datas) {
                Logger.d(TAG, "onActivityResult onResultMediaDataListener data size="
                        + (datas != null ? datas.size() : 0));
                if (datas != null && datas.size() <= 0) {
                }
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Parses a JSON array and converts each element to clazz in order. For example,
     * "[{...},{...}]" gives a two-item list. A top-level JSON object makes getAsJsonArray throw.
     */
    public <T> List<T> json2List(String jsonStr, Class<T> clazz) {
        JsonArray jsonArray = new JsonParser().parse(jsonStr).getAsJsonArray();
        List<T> datas = new ArrayList<>();

        for (JsonElement jsonElement : jsonArray) {
            T t = JsonUtils.fromJsonElement(jsonElement, clazz);
            datas.add(t);
        }

        return datas;
    }

    public void setiSelectMediaData(ISelectMediaData iSelectMediaData) {
        this.iSelectMediaData = iSelectMediaData;
    }

    /**
     * Reads strings through the application context from BSBaseApplication, not through an
     * activity.
     */
    private String getResString(int id) {
        return getAppContext().getResources().getString(id);
    }

    /**
     * Resolves the converted array only when both the promise and a non-empty list exist.
     * Otherwise a non-null promise is rejected with the localized camera-failure text, used as
     * both code and message.
     */
    private void onResultMediaDatas(List<MediaBean> mediaDatas, Promise promise) {
        if (promise != null && mediaDatas != null && !mediaDatas.isEmpty()) {
            WritableArray arr = convertMediaItems(mediaDatas);
            promise.resolve(arr);
        } else {
            if (promise != null) {
                final String s = getCallCameraFailedMsg();
                promise.reject(s, new Throwable(s));
            }
        }
    }

    private String getCallCameraFailedMsg() {
        return getResString(R.string.album_call_camera_failed);
    }

    private WritableArray convertMediaItems(List<MediaBean> mediaDatas) {
        WritableArray arr = Arguments.createArray();
        for (MediaBean mediaBean : mediaDatas) {
            arr.pushMap(convertMediaItem(mediaBean));
        }
        return arr;
    }

    private WritableMap convertMediaItem(MediaBean mediaBean) {
        WritableMap item = Arguments.createMap();

        if (!TextUtils.isEmpty(mediaBean.videoPath)) {
            item.putString("videoURI", mediaBean.videoPath);
            // videoFileType is always reported as mp4, whatever the file.
            item.putString("videoFileType", "mp4");
            // The value from getVideoDuration is divided by 1000 and rounded, and JS receives an
            // int.
            item.putInt("videoDuration", Math.round(MediaBeanUtils.getVideoDuration(mediaBean) / 1000L));
            item.putInt("videoWidth", MediaBeanUtils.getWidth(mediaBean));
            item.putInt("videoHeight", MediaBeanUtils.getHeight(mediaBean));
            item.putDouble("videoSize", MediaBeanUtils.getVideoSize(mediaBean));

            WritableMap videoCover = Arguments.createMap();
            videoCover.putString("imageURI", mediaBean.imagePath);
            item.putMap("videoCoverInfo", videoCover);

        } else {
            withImageUri(item, "url", mediaBean.imagePath);
            item.putInt("width", mediaBean.width);
            item.putInt("height", mediaBean.height);

        }
        // assetType is added for both kinds and comes from MediaBeanUtils.
        item.putInt("assetType", MediaBeanUtils.getAssetType(mediaBean));

        Logger.d(TAG, "onActivityResult convertMediaItem=" + item);
        return item;
    }

    private Context getAppContext() {
        return BSBaseApplication.getAppContext();
    }

    @Override
    public void chooseAlbum(Context context, ReadableMap params, Promise promise) {
        RNReqCameraParam paramsWrapper = parserParam(params);
        int mediaType = paramsWrapper.mediaType;
        // mediaType 0 allows pictures only, 1 videos only and 3 both. Any other value, including
        // 2, enables neither.
        boolean isSupportPicture = mediaType == 0 || mediaType == 3;
        boolean isSupportVideo = mediaType == 1 || mediaType == 3;

        String durationTip = paramsWrapper.limitVideoDurationTipTitle;
        // A missing or empty tip from JS falls back to the bundled string resource. The same
        // applies to the size tip below.
        durationTip = TextUtils.isEmpty(durationTip) ? getResString(R.string.album_video_duration_tips) : durationTip;
        String maxSizeTip = paramsWrapper.limitVideoMaxSizeTipTitle;
        maxSizeTip = TextUtils.isEmpty(maxSizeTip) ? getResString(R.string.album_video_max_size) : maxSizeTip;
        CacheHolder.getInstance()
                .title(getResString(R.string.album_title))
                .supportPicture(isSupportPicture)//是否支持图片
                .supportVideo(isSupportVideo)//是否支持视频
                .maxNumber(paramsWrapper.maxNumber)//最多选择个数
                .limitVideoMaxSize(paramsWrapper.limitVideoMaxSize)
                .limitVideoDuration(paramsWrapper.limitVideoDuration)
                .trackEventSource(paramsWrapper.trackEventSource)
                .videoDurationTip(durationTip)
                .videoMaxSizeTip(maxSizeTip)
                .start(mReactContext.getCurrentActivity(), 101);
    }

    @Override
    public void chooseCamera(Context context, ReadableMap params, Promise promise) {
        // Always rejects, with a message saying the short-video feature is not supported.
        promise.reject(new Throwable("不支持小视频功能"));
    }


    /**
     * Copies each option only when its key is present, so absent keys keep whatever the new
     * RNReqCameraParam holds. A null map yields null. The JS key maxRecordDuration is stored in
     * the maxDuration field.
     */
    private RNReqCameraParam parserParam(ReadableMap readableMap) {
        RNReqCameraParam params = null;
        if (null != readableMap) {
            ReadableMapReader reader = new ReadableMapReader(readableMap);
            params = new RNReqCameraParam();

            if (readableMap.hasKey("frame")) {
                params.frame = reader.getInt("frame");
            }
            if (readableMap.hasKey("prompt")) {
                params.prompt = reader.getString("prompt");
            }
            if (readableMap.hasKey("cameraType")) {
                params.cameraType = reader.getInt("cameraType");
            }
            if (readableMap.hasKey("allowsEditing")) {
                params.allowsEditing = reader.getBoolean("allowsEditing");
            }
            if (readableMap.hasKey("imageFileType")) {
                params.imageFileType = reader.getString("imageFileType");
            }
            if (readableMap.hasKey("quality")) {
                params.quality = reader.getDouble("quality");
            }
            if (readableMap.hasKey("mediaType")) {
                params.mediaType = reader.getInt("mediaType");
            }
            if (readableMap.hasKey("videoBitRate")) {
                params.videoBitRate = reader.getString("videoBitRate");
            }
            if (readableMap.hasKey("maxNumber")) {
                params.maxNumber = reader.getInt("maxNumber");
            }
            if (readableMap.hasKey("multiSelect")) {
                params.multiSelect = reader.getBoolean("multiSelect");
            }
            if (readableMap.hasKey("imageSaveDir")) {
                params.imageSaveDir = reader.getString("imageSaveDir");
            }
            if (readableMap.hasKey("maxRecordDuration")) {
                params.maxDuration = reader.getInt("maxRecordDuration");
            }
            if (readableMap.hasKey("videoFileType")) {
                params.videoFileType = reader.getString("videoFileType");
            }
            if (readableMap.hasKey("showVideo")) {
                params.showVideo = reader.getBoolean("showVideo");
            }
            if(readableMap.hasKey("mediaType")){
                params.showVideo = reader.getBoolean("mediaType");

            }

            if (readableMap.hasKey("trackEventSource")) {
                params.trackEventSource = reader.getString("trackEventSource");
            }
            if (readableMap.hasKey("limitVideoDuration")) {
                params.limitVideoDuration = reader.getDouble("limitVideoDuration");
            }
            if (readableMap.hasKey("limitVideoMaxSize")) {
                params.limitVideoMaxSize = reader.getDouble("limitVideoMaxSize");
            }
            if (readableMap.hasKey("maxNumberTipTitle")) {
                params.maxNumberTipTitle = reader.getString("maxNumberTipTitle");
            }

            if (readableMap.hasKey("limitVideoDurationTipTitle")) {
                params.limitVideoDurationTipTitle = reader.getString("limitVideoDurationTipTitle");
            }

            if (readableMap.hasKey("limitVideoMaxSizeTipTitle")) {
                params.limitVideoMaxSizeTipTitle = reader.getString("limitVideoMaxSizeTipTitle");
            }
        }
        return params;
    }


    private void withImageUri(WritableMap putObj, String key, String filePath) {
        String resultPath = filePath;
        if (!TextUtils.isEmpty(filePath)) {
            resultPath = "file://" + filePath;
        }
        putObj.putString(key, resultPath);
    }


}
