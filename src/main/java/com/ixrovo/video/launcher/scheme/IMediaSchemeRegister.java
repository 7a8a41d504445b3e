/*
 * Entry point for media scheme URLs. Each goto method builds a fresh handler for its scheme type
 * and passes it to handleScheme. handleScheme pulls the "content" JSON and "pagesource" from the
 * URL, lets the handler act, and, when the handler consumes the scheme and returns a tag, records
 * the caller's holder with IMediaSchemeHelper under that tag and the URL. Unconsumed URLs are
 * logged.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.modulebasic.scheme.IMediaSchemeHelper;
import com.ixrovo.video.launcher.modulebasic.scheme.SchemeUtil;

import framework.internal.logging.base.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class IMediaSchemeRegister {

    /**
     * These are sub-action names. A handler can return one as its HandleResult tag, and that tag
     * becomes the key for the recorded holder.
     */
    public static final String SUB_PLAY_VIDEO = "playVideo";

    public static final String SUB_CONTENT_VIDEO = "contentVideo";

    public static final String SUB_SELECT_VIDEO = "selectVideo";

    public static final String SUB_RECORD_VIDEO = "recordVideo";

    public static final String SUB_PREVIEW_VIDEO = "previewVideo";

    public static final String SUB_SHOW_GOODS = "showGoods";

    public static final String SUB_SHOW_INSURANCE_LIST = "showInsuranceList";

    public static final String SUB_TAKE_PHOTO = "takePhoto";

    public static final String SUB_SELECT_PICTURE = "selectPicture";

    public static final String SUB_COMMENT_SHOW = "showComment";

    /**
     * Every goto method creates a new handler bound to the given context. The boolean result of
     * handleScheme is discarded.
     */
    public static void gotoContentVideo(Context context, Object holder, String url) {
        handleScheme(new ContentVideoSchemeHandler(context), holder, url);
    }

    public static void gotoCycleVideo(Context context, Object holder, String url) {
        handleScheme(new CycleVideoSchemeHandler(context), holder, url);
    }

    public static void gotoPlayVideo(Context context, Object holder, String url) {
        handleScheme(new PlayVideoSchemeHandler(context), holder, url);
    }

    public static void gotoRecordVideo(Context context, Object holder, String url) {
        handleScheme(new RecordVideoSchemeHandler(context), holder, url);
    }

    public static void gotoSelectPicture(Context context, Object holder, String url) {
        handleScheme(new SelectPictureSchemeHandler(context), holder, url);
    }

    public static void gotoShowComment(Context context, Object holder, String url) {
        handleScheme(new ShowCommentSchemeHandler(context), holder, url);
    }

    public static void gotoShowGoods(Context context, Object holder, String url) {
        handleScheme(new ShowGoodsSchemeHandler(context), holder, url);
    }

    public static void gotoShowInsurance(Context context, Object holder, String url) {
        handleScheme(new ShowInsuranceListSchemeHandler(context), holder, url);
    }

    public static void gotoTakePhoto(Context context, Object holder, String url) {
        handleScheme(new TakePhotoSchemeHandler(context), holder, url);
    }

    public static void gotoVideoAlbum(Context context, Object holder, String url) {
        handleScheme(new SelectVideoSchemeHandler(context), holder, url);
    }

    public static void gotoVideoDetail(Context context, Object holder, String url) {
        handleScheme(new VideoDetailSchemeHandler(context), holder, url);
    }

    public static void gotoVideoPreview(Context context, Object holder, String url) {
        handleScheme(new PreviewVideoSchemeHandler(context), holder, url);
    }

    /**
     * Returns whether the handler consumed the URL. A null URL returns false before any handler
     * runs.
     */
    private static boolean handleScheme(@NonNull SchemeHandler schemeHandler, Object holder, String url) {
        if (url == null) {
            return false;
        }
        // The content is fetched with getQueryParameter, but the page source uses getContent with
        // a key. The two values come from separate SchemeUtil helpers.
        String content = SchemeUtil.getQueryParameter(url, "content");
        String pageSource = SchemeUtil.getContent(url, "pagesource");
        JSONObject jo = null;
        // Empty or malformed content leaves jo null. The handler is still called and decides for
        // itself, so the content and cycle handlers both return false in that case.
        if (!TextUtils.isEmpty(content)) {
            try {
                jo = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SchemeHandler.HandleResult handleResult = schemeHandler.handleScheme(jo, pageSource);

        // The holder is recorded only when the scheme was consumed and the handler supplied a tag,
        // keyed by that tag together with the full URL.
        if (handleResult.isConsume && handleResult.rnTag != null) {
            IMediaSchemeHelper.addRNHolder(handleResult.rnTag, url, holder);
        }
        if (!handleResult.isConsume) {
            Logger.h("devlog", "!!! url:" + url);
        }
        return handleResult.isConsume;
    }
}
