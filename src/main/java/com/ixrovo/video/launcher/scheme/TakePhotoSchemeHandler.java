/*
 * Opens the photo-taking page for a takePhoto scheme. handleScheme needs a Context. toTakePhoto
 * reads the preselected images and a limit from the JSON, defaulting to no images and a limit of
 * 9. toTakePhoto4Plugin puts these, with the page source, into a TakePhotoEntryParam tagged
 * "takePhoto". The scheme is always reported consumed when a Context exists.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.TakePhotoEntryParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoSchemeHandler extends SchemeHandler {

    private static final String KEY_IMAGES = "imgs";
    private static final String KEY_MAX_NUM = "maxnum";

    public TakePhotoSchemeHandler(Context context) {
        super(context);
    }

    /**
     * Collects the imgs strings; for example, {"imgs":["a","b"]} gives a two-element array. A
     * missing key, a non-array value, an unreadable element or an empty array all give null, which
     * the entry param receives as no preselected images.
     */
    private String[] getImages(@NonNull JSONObject jsonObject) {
        // 获取图片列表。
        List<String> imgList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(KEY_IMAGES);
            if (null == jsonArray) {
                return null;
            }

            for (int i = 0; i < jsonArray.length(); ++i) {
                String imgUrl = jsonArray.getString(i);
                if (null != imgUrl) {
                    imgList.add(imgUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        int size = imgList.size();
        if (size <= 0) {
            return null;
        }

        String[] images = new String[size];
        imgList.toArray(images);
        return images;
    }

    /**
     * A missing or non-integer maxnum is treated as 0, and every value below 1 or above 9 is then
     * clamped to 9, so the result is always between 1 and 9. For example, maxnum 7 stays 7, while
     * -1 becomes 9.
     */
    private int getMaxNum(@NonNull JSONObject jsonObject) {
        // 最大图片数默认为9
        int maxNum;
        try {
            maxNum = jsonObject.getInt(KEY_MAX_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
            maxNum = 0;
        }

        if (maxNum <= 0 || maxNum > 9) {
            maxNum = 9;
        }

        return maxNum;
    }

    private boolean toTakePhoto(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        String[] images = null;
        int maxNum;
        if (null != jsonObject) {
            images = getImages(jsonObject);
            maxNum = getMaxNum(jsonObject);
        } else {
            // With no params, there are no preselected images and the limit is the default of 9.
            maxNum = 9;
        }

        toTakePhoto4Plugin(context, maxNum, images, pageSource);

        return true;
    }

    private void toTakePhoto4Plugin(@NonNull Context context, int maxNum, String[] images, String pageSource) {
        TakePhotoEntryParam entryParam = new TakePhotoEntryParam();
        entryParam.rnTag = "takePhoto";
        entryParam.pageSource = pageSource;
        entryParam.maxNum = maxNum;
        entryParam.selectedImages = images;
        VideoActivityEntry.gotoActivity(VideoActivityType.TakePhoto, context, entryParam);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = toTakePhoto(context, params, pageSource);
        }
        return new HandleResult(isConsume, "takePhoto");
    }

}
