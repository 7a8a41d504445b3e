/*
 * Turns a playVideo scheme's JSON into a PlayVideoContent and opens the media-play page through
 * VideoActivityEntry. handleScheme first checks that the handler still holds a Context.
 * toPlayVideoActivity then reads id, hook, seek and bizInfo and fills the content object, using
 * empty strings as fallbacks. playVideo wraps that object in a MediaPlayEntryParam and launches
 * it. The result tag is always "playVideo", and isConsume reports whether the page was opened.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.MediaPlayEntryParam;
import com.ixrovo.video.launcher.model.PlayVideoContent;

import okio.ByteString;

import org.json.JSONObject;

public class PlayVideoSchemeHandler extends SchemeHandler {
    private final static String TAG = "PlayVideoSchemeHandler";

    private final static String KEY_ID = "id";
    private final static String KEY_HOOK = "hook";
    private final static String KEY_SEEK = "seek";
    private final static String KEY_BIZINFO = "bizInfo";
    private static final String KEY_PAGE_SOURCE = "pageSource";

    public PlayVideoSchemeHandler(Context context) {
        super(context);

    }

    private boolean toPlayVideoActivity(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        // 解析参数
        if (jsonObject == null) {
            // A null params object is replaced by an empty one, so the optString reads below
            // return their defaults instead of throwing.
            jsonObject = new JSONObject();
        }
        String id = jsonObject.optString(KEY_ID);
        String hookBase64 = jsonObject.optString(KEY_HOOK);
        String seek = jsonObject.optString(KEY_SEEK);
        String bizInfo = jsonObject.optString(KEY_BIZINFO);
        PlayVideoContent playVideoContent = new PlayVideoContent();
        if (id != null) {
            playVideoContent.id = id;
            try {
                // hook arrives as Base64 and is stored as its UTF-8 text. decodeBase64 gives null
                // for text that isn't valid Base64; that case, like any exception, leaves hook
                // empty rather than stopping the launch.
                ByteString byteString = ByteString.decodeBase64(hookBase64);
                if (null != byteString) {
                    playVideoContent.hook = byteString.utf8();
                } else {
                    playVideoContent.hook = "";
                }
            } catch (Exception ex) {
                playVideoContent.hook = "";

            }

            if (seek != null) {
                playVideoContent.seek = seek;
            } else {
                playVideoContent.seek = "";
            }
            playVideoContent.bizInfo = bizInfo;
            // The pageSource argument is used when it is non-empty; otherwise the field is set to
            // empty, so it is never left null.
            if (!TextUtils.isEmpty(pageSource)) {
                playVideoContent.pageSource = pageSource;
            } else {
                playVideoContent.pageSource = "";
            }
            // 启动MediaPlay页面
            playVideo(getContext(), playVideoContent);
            return true;
        } else {
            return false;
        }
    }

    private void playVideo(Context context, PlayVideoContent playVideoContent) {
        MediaPlayEntryParam entryParam = new MediaPlayEntryParam(playVideoContent);
        VideoActivityEntry.gotoActivity(VideoActivityType.MediaPlay, context, entryParam);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = toPlayVideoActivity(context, params, pageSource);
        }
        return new HandleResult(isConsume, "playVideo");
    }
}
