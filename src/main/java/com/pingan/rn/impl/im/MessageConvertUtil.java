/*
 * Converts native IM messages into the flat map that the React Native side reads, and normalizes
 * image paths and feature strings sent from JS. convertMessageToJs fills fixed flags and the
 * message fields, then chooses content by subtype: the audio URL for type 2, a large image path
 * for images, and rewritten video JSON for type 5. Image and video keys go through
 * TFSToPathManager unless they are already full paths.
 */
package com.pingan.rn.impl.im;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.entity.VideoContent;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.androidtools.FileUtils;
import com.ixrovo.support.util.JsonUtils;
import com.pingan.rn.impl.im.util.PathUtil;
import com.pingan.rn.tfs.TFSToPathManager;

public final class MessageConvertUtil {


    public static final Gson mGson = new Gson();

    /**
     * Returns null for a null message. Ids and times are put as doubles because the bridge map has
     * no long type. A missing autoID becomes 0.
     */
    public static WritableMap convertMessageToJs(ImMessage imMessage) {

        if (null != imMessage) {
            final WritableMap params = new WritableNativeMap();
            params.putInt("action", 1);
            final Long autoID = imMessage.get_id();
            if (null != autoID) {
                params.putDouble("autoID", autoID);
            } else {
                params.putDouble("autoID", 0);
            }
            params.putString("feature", imMessage.getFeature());
            params.putInt("flag", 1);
            params.putInt("isOfflineMessage", 0);
            params.putInt("isReadVoice", 1);
            params.putInt("isShowLoadingView", 0);
            params.putDouble("messageChatTime", imMessage.getMsgSendDate()); //发送时间
            params.putString("messageContent", imMessage.getMsgText());
            params.putDouble("messageFrom", imMessage.getFromId());

            params.putString("messageId", "" + imMessage.getMsgId());
            // Status 2 is reported to JS as 0. Every other status passes through unchanged.
            params.putInt("messageSendStatus", imMessage.getStatus() == 2 ? 0 : imMessage.getStatus());
            params.putInt("messageSubType", imMessage.getMsgType());
            params.putDouble("messageTo", imMessage.getToId());

            params.putInt("messageType", imMessage.getType());
            params.putDouble("voiceTime", imMessage.getAudioLength());
            params.putString("avatar", imMessage.getUserIconUrl());

            params.putString("uuid", imMessage.getUuid());

            final String filePath = operatorLocalImage(TextUtils.isEmpty(imMessage.getMsgImgUrl()) ? imMessage.getMsgText() : imMessage.getMsgImgUrl());

            // thumbnailURL is set for every message type, so non-image messages also carry a value
            // derived from their text.
            params.putString("thumbnailURL", PathUtil.isFullPath(filePath) ? filePath : TFSToPathManager.get().getThumImagePath(filePath));
            if (imMessage.getMsgType() == 2) {
                params.putString("messageContent", imMessage.getMsgAudioUrl());
            } else if (imMessage.isImage()) {
                params.putString("largeImageURL", PathUtil.isFullPath(filePath) ? filePath : TFSToPathManager.get().getLargeImagePath(filePath));
            } else if (5 == imMessage.getMsgType()) {
                String content;
                if (!TextUtils.isEmpty(imMessage.getMsgText())) {
                    // Video text is JSON. The cover and video keys are turned into paths, and a
                    // cover filename pointing at a local file is blanked before the JSON is
                    // written back.
                    final VideoContent videoContent = JsonUtils.fromJson(imMessage.getMsgText(), VideoContent.class);
                    videoContent.coverKey = TFSToPathManager.get().getThumImagePath(videoContent.coverKey);
                    videoContent.videoKey = TFSToPathManager.get().getVideoPath(videoContent.videoKey);
                    if (!TextUtils.isEmpty(videoContent.coverFilename) && FileUtils.isLocalFile(videoContent.coverFilename)) {
                        videoContent.coverFilename = "";
                    }
                    content = JsonUtils.toJson(videoContent);

                } else {
                    content = imMessage.getMsgText();
                }

                params.putString("messageContent", content);
            }
            return params;
        }
        return null;
    }


    public static String operatorLocalImage(String originLocalPath) {
        if (TextUtils.isEmpty(originLocalPath)) {
            return originLocalPath;
        }
        if (originLocalPath.startsWith("tfs://")) {
            return originLocalPath.replace("tfs://", "");
        }
        if (originLocalPath.startsWith("file://")) {
            return originLocalPath;
        }
        if (originLocalPath.startsWith("/")) {
            return "file://" + originLocalPath;
        }
        return originLocalPath;
    }

    /**
     * Returns the feature only when the key holds a String. A null map, a missing key or a
     * non-string value all give an empty string.
     */
    public static String wrapper2Feature(ReadableMap sendMsgParams) {
        if (null != sendMsgParams) {
            if (sendMsgParams.hasKey("feature")) {
                ReadableType type = sendMsgParams.getType("feature");
                if (type == ReadableType.String) {
                    JsonUtil.jsonToMap(sendMsgParams.getString("feature"));
                    return sendMsgParams.getString("feature");
                }

            }
        }
        return "";
    }
}
