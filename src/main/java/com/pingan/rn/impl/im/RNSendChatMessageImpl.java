/*
 * Each JS entry point first fetches the chat client from RNIMServiceImpl and rejects with "not
 * exe" when there is none. Sending builds a new ImMessage from the JS map. Stopping and resending
 * look the stored message up by uuid through the local message client and settle the promise in
 * its subscriber. The lifecycle and operation methods do nothing.
 */
package com.pingan.rn.impl.im;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.msg.ImMessage;
import com.pingan.rn.impl.inter.RNIMServiceImpl;

import java.util.UUID;

import framework.platform.reactnative.bridge.module.im.plugin.api.SendDoctorChatMessageImpl;

/**
 * Sends chat messages from JS. The JS message carries the keys of MessageConvertUtil
 * (messageType, messageSubType, messageFrom, messageTo, messageContent, voiceTime, uuid,
 * feature); the promise resolves with the message as JS sees it, its result arrives later as
 * "SendChatMessageResultNotification".
 */
public class RNSendChatMessageImpl implements SendDoctorChatMessageImpl {
    private static final int SUB_TYPE_VOICE = 2;

    @Override
    public void sendDoctorChatMessage(ReactContext context, ReadableMap param, Promise promise) {
        ConsultChatClient client = RNIMServiceImpl.getInstance().getImCoreService();
        if (client == null) {
            promise.reject("failed", "not exe");
            return;
        }
        ImMessage message = new ImMessage();
        // A String field that is not a whole number makes Long.parseLong throw; the promise is
        // then rejected and nothing is sent.
        try {
            message.setType(getInt(param, "messageType"));
            message.setMsgType(getInt(param, "messageSubType"));
            message.setFromId(getLong(param, "messageFrom"));
            message.setToId(getLong(param, "messageTo"));
            // A missing messageContent becomes an empty text or audio URL.
            String content = param.hasKey("messageContent") ? param.getString("messageContent") : "";
            // For voice, the content is the audio URL and voiceTime is its length; other subtypes
            // take the content as text.
            if (message.getMsgType() == SUB_TYPE_VOICE) {
                message.setMsgAudioUrl(content);
                message.setAudioLength(getInt(param, "voiceTime"));
            } else {
                message.setMsgText(content);
            }
        } catch (NumberFormatException e) {
            promise.reject("failed", e);
            return;
        }
        String uuid = param.hasKey("uuid") ? param.getString("uuid") : null;
        // A uuid from JS is kept, and stopSendMessage and resendMessageWithAutoId later look
        // messages up by it; an empty or missing one gets a random UUID.
        message.setUuid(TextUtils.isEmpty(uuid) ? UUID.randomUUID().toString() : uuid);
        message.setFeature(MessageConvertUtil.wrapper2Feature(param));
        message.setMsgSendDate(System.currentTimeMillis());
        message.setStatus(ImMessage.STATUS_SENDING);
        client.sendMessage(message);
        // Resolves right after handing the message over, while its status is still sending; the
        // outcome is not awaited here.
        promise.resolve(MessageConvertUtil.convertMessageToJs(message));
    }

    @SuppressLint("CheckResult")
    @Override
    public void stopSendMessage(ReactContext context, ReadableMap param, final Promise promise) {
        final ConsultChatClient client = RNIMServiceImpl.getInstance().getImCoreService();
        String uuid = param != null && param.hasKey("uuid") ? param.getString("uuid") : null;
        if (client == null || TextUtils.isEmpty(uuid)) {
            promise.reject("failed", "not exe");
            return;
        }
        // The lookup is asynchronous; the promise settles in the subscriber and is rejected with
        // the lookup's error if the lookup fails.
        ConsultImClient.get().newLocalMessageClient().loadMessageImByUuId(uuid)
                .subscribe(message -> {
                    client.stopSendingMessage(message);
                    promise.resolve("successful");
                }, throwable -> promise.reject("failed", throwable));
    }

    /**
     * Sends a stored message again, found by its uuid.
     */
    @SuppressLint("CheckResult")
    @Override
    public void resendMessageWithAutoId(ReactContext context, ReadableMap param, final Promise promise) {
        final ConsultChatClient client = RNIMServiceImpl.getInstance().getImCoreService();
        String uuid = param != null && param.hasKey("uuid") ? param.getString("uuid") : null;
        if (client == null || TextUtils.isEmpty(uuid)) {
            promise.reject("failed", "not exe");
            return;
        }
        ConsultImClient.get().newLocalMessageClient().loadMessageImByUuId(uuid)
                .subscribe(message -> {
                    // The stored message is marked as a resend and set back to sending before it
                    // goes out again.
                    message.setReSend(true);
                    message.setStatus(ImMessage.STATUS_SENDING);
                    client.sendMessage(message);
                    promise.resolve(MessageConvertUtil.convertMessageToJs(message));
                }, throwable -> promise.reject("failed", throwable));
    }

    /**
     * Reconnects the chat, which brings in the messages that came while it was away.
     */
    @Override
    public void pullOfflineMessages(ReactContext context) {
        ConsultChatClient client = RNIMServiceImpl.getInstance().getImCoreService();
        if (client != null) {
            // Nothing happens when there is no client, and no promise is involved.
            client.checkOrConnectIm();
        }
    }

    private static int getInt(ReadableMap map, String key) {
        // Narrows to int by keeping the low 32 bits, so values beyond int range wrap.
        return (int) getLong(map, key);
    }

    private static long getLong(ReadableMap map, String key) {
        if (map.hasKey(key)) {
            if (map.getType(key) == ReadableType.Number) {
                // JS numbers arrive as doubles and are truncated toward zero: 3.9 gives 3, and
                // -3.9 gives -3.
                return (long) map.getDouble(key);
            } else if (map.getType(key) == ReadableType.String) {
                return Long.parseLong(map.getString(key));
            }
        }
        // Missing keys and other types, such as null or a boolean, give 0.
        return 0;
    }

    @Override
    public void initialize(ReactContext context) {
    }

    @Override
    public void onDestroy(ReactContext context) {
    }

    @Override
    public void operation(ReactContext context, String action, Object... params) {
    }
}
