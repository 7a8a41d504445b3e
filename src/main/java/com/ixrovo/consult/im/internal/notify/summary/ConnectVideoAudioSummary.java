/*
 * Builds the notification summary of a call message from its JSON text: a non-empty "msg" field
 * wins, otherwise the numeric "type" picks the video-call or audio-call label.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.summary.robot.DefaultTextFactory;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import org.json.JSONObject;

/**
 * Audio/video call message (90010): its "msg" text, else a label by call type (1 video, 2 audio).
 */
public class ConnectVideoAudioSummary implements ISummary<NotifyMessageContext> {

    private static final int TYPE_VIDEO = 1;

    @Override
    public String summary(NotifyMessageContext context) {
        String text = context.getImMessage().msgText;
        String msg = JsonSummary.readField(text, "msg");
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        int type = 0;
        try {
            // optInt gives 0 when "type" is absent, and text that is not a JSON object leaves type
            // at 0; both cases fall to the audio label.
            type = new JSONObject(text).optInt("type");
        } catch (Exception ignored) {
        }
        // Example: {"type":1} with no "msg" gives the video-call text; {"type":2}, any other
        // number, or no type gives the audio-call text.
        return type == TYPE_VIDEO ? DefaultTextFactory.getDefaultVideoCallText() : DefaultTextFactory.getDefaultAudioCallText();
    }
}
