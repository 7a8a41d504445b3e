/*
 * Sends text and file messages through the MtcEngine singleton and turns its notifications into
 * callbacks on the registered listeners. Each send builds a JCMessageChannelItem plus a
 * JCParam.Message whose messageInfo JSON carries a fresh MessageId and any extra data. When the
 * engine accepts a send, the item is parked in mMessages under the returned cookie. Later message
 * notifications look up that cookie to mark the item sent or failed and drop it, or build a new
 * received item from the incoming data. Every callback runs by posting to JCClientThreadImpl, and
 * a successful login triggers a message fetch.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor registers this object both as a client callback and as an engine notify
 * listener, and destroyObj undoes both, so events keep arriving until destroyObj is called.
 */
class JCMessageChannelImpl extends JCMessageChannel implements JCClientCallback,
        MtcEngine.MtcNotifyListener {
    static final String TAG = JCMessageChannelImpl.class.getSimpleName();

    private JCClient mClient;
    private List<JCMessageChannelCallback> mCallbacks = new ArrayList<JCMessageChannelCallback>();
    /**
     * Items still awaiting a send outcome, keyed by the int cookie the engine returned for that
     * send; an entry is removed once a success or failure notification for its cookie arrives.
     */
    private SparseArray<JCMessageChannelItem> mMessages = new SparseArray<JCMessageChannelItem>();

    /**
     * A null callback is rejected before any side effect. The thumb directory under the SDK info
     * dir is created up front so that received thumbnails can be written into it.
     */
    public JCMessageChannelImpl(JCClient client, JCMessageChannelCallback callback) {
        if (callback == null) {
            throw new RuntimeException("JCMessageChannel callback cannot be null!");
        }
        thumbDir = JCUtils.getSdkInfoDir(client.getContext()) + "thumb";
        new File(thumbDir).mkdirs();
        mCallbacks.add(callback);
        mClient = client;
        mClient.addCallback(this);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void destroyObj() {
        mCallbacks.clear();

        mClient.removeCallback(this);
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mClient = null;

    }

    @Override
    public JCMessageChannelItem sendMessage(int type, String to, String messageType, String messageContent, Map<String, String> extraData) {
        JCMessageChannelItem result = null;

        // Null or empty content returns null without creating an item or notifying anyone.
        if (messageContent == null || messageContent.length() == 0) {
            JCLog.error(TAG, "文本内容不能为空");
            return result;
        }

        // The limit counts UTF-8 bytes: 10240 bytes is accepted, 10241 is refused.
        if (messageContent.getBytes(Charset.forName("UTF-8")).length > ITEM_MAX_TEXT_SIZE) {
            JCLog.error(TAG, "文本内容超过10k");
            return result;
        }

        result = new JCMessageChannelItem();
        result.messageId = UUID.randomUUID().toString();
        result.messageType = messageType;
        result.text = messageContent;
        result.extraParams = extraData;
        // For 1-to-1 sends the item's userId is the peer; for group sends it is the local user's
        // id and groupId holds the target.
        result.userId = type == TYPE_1TO1 ? to : mClient.getUserId();
        result.groupId = type == TYPE_GROUP ? to : null;
        result.time = System.currentTimeMillis();
        result.direction = DIRECTION_SEND;
        result.type = type;
        // Falls back to the user id when no display name is set, e.g. displayName "" with userId
        // "u1" gives "u1".
        result.displayName = TextUtils.isEmpty(mClient.displayName) ? mClient.getUserId() : mClient.displayName;
        JCParam.Message param = new JCParam.Message();
        param.userId = result.userId;
        param.messageType = messageType;
        param.messageContent = messageContent;
        param.displayName = result.displayName;
        param.groupId = result.groupId;
        // If building the JSON throws, messageInfo stays unset and the message is still handed to
        // the engine.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MessageId", result.messageId);
            if (extraData != null) {
                JSONObject extraDataJson = new JSONObject();
                for (Map.Entry<String, String> entry : extraData.entrySet()) {
                    extraDataJson.put(entry.getKey(), entry.getValue());
                }
                jsonObject.put("ExtraData", extraDataJson);
            }
            param.messageInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This only reports whether the engine accepted the call; delivery success or failure
        // arrives later in onNotify, matched by cookie.
        JCResult jcResult = MtcEngine.getInstance().sendMessage(param);

        // A refused call is not stored in mMessages, so it gets no later state change; both
        // branches notify callbacks and return the item.
        if (jcResult.succ) {
            mMessages.put(jcResult.cookie, result);
            result.state = ITEM_STATE_SENDING;
            notifySendUpdate(result);
        } else {
            JCLog.error(TAG, "调用发送失败");
            result.state = ITEM_STATE_SENDFAIL;
            notifySendUpdate(result);
        }
        return result;
    }

    @Override
    public JCMessageChannelItem sendFile(int type, String to, String messageType, String fileUri, String thumbPath, int fileSize, int duration, Map<String, String> extraData) {
        JCMessageChannelItem result = null;

        // An empty URI returns null. A thumbnail path, if given, must name an existing file no
        // larger than ITEM_MAX_THUMB_SIZE, otherwise the whole send is refused rather than sent
        // without a thumbnail.
        if (TextUtils.isEmpty(fileUri)) {
            JCLog.error(TAG, "sendMessage 文件地址不能为空");
            return result;
        }

        byte[] thumbByte = null;
        if (!TextUtils.isEmpty(thumbPath)) {
            if (JCUtils.isFileExist(thumbPath) && JCUtils.getFileSize(thumbPath) <= ITEM_MAX_THUMB_SIZE ) {
                thumbByte = JCUtils.getBytes(thumbPath);
            } else {
                JCLog.error(TAG, "sendMessage 缩略图不存在或者超过6k限制");
                return null;
            }
        }

        result = new JCMessageChannelItem();
        result.messageId = UUID.randomUUID().toString();
        result.messageType = messageType;
        result.fileUri = fileUri;
        result.thumbPath = thumbPath;
        result.fileSize = fileSize;
        result.duration = duration;
        result.extraParams = extraData;
        // Unlike sendMessage, a group file item has a null userId, while param.userId below gets
        // the target in both cases.
        result.userId = type == TYPE_1TO1 ? to : null;
        result.groupId = type == TYPE_GROUP ? to : null;
        result.time = System.currentTimeMillis();
        result.direction = DIRECTION_SEND;
        result.type = type;
        result.displayName = TextUtils.isEmpty(mClient.displayName) ? mClient.getUserId() : mClient.displayName;

        JCParam.Message param = new JCParam.Message();
        param.userId = to;
        param.messageType = messageType;
        param.displayName = result.displayName;
        // The literal "file" is sent as content; the file's details travel in messageInfo.
        param.messageContent = "file";

        param.groupId = result.groupId;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MessageId", result.messageId);
            jsonObject.put("FileUri", result.fileUri);
            if (thumbByte != null && thumbByte.length > 0) {
                // NO_WRAP keeps the Base64 text free of line breaks, and onNotify decodes it with
                // the same flag.
                jsonObject.put("ThumbData", Base64.encodeToString(thumbByte, Base64.NO_WRAP));
            }
            jsonObject.put("FileSize", result.fileSize);
            jsonObject.put("Duration", result.duration);
            if (extraData != null) {
                JSONObject extraDataJson = new JSONObject();
                for (Map.Entry<String, String> entry : extraData.entrySet()) {
                    extraDataJson.put(entry.getKey(), entry.getValue());
                }
                jsonObject.put("ExtraData", extraDataJson);
            }
            param.messageInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JCResult jcResult = MtcEngine.getInstance().sendMessage(param);

        if (jcResult.succ) {
            mMessages.put(jcResult.cookie, result);
            result.state = ITEM_STATE_SENDING;
            notifySendUpdate(result);
        } else {
            JCLog.error(TAG, "调用发送失败");
            result.state = ITEM_STATE_SENDFAIL;
            notifySendUpdate(result);
        }
        return result;
    }

    @Override
    protected void addCallback(JCMessageChannelCallback callback) {
        mCallbacks.add(callback);
    }
    @Override
    protected void removeCallback(JCMessageChannelCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onLogin(boolean succ, int reason) {
        // Only a successful login fetches messages, using a default fetch parameter.
        if (!succ) {
            return;
        }
        JCLog.info(TAG, "登陆成功，拉取消息");

        MtcEngine.getInstance().fetchMessage(new JCParam.MessageFetch());
    }

    @Override
    public void onLogout(int reason) {

    }

    @Override
    public void onClientStateChange(int state, int oldState) {

    }

    @Override
    public void onNotify(JCNotify notify) {
        // 3 is the message notification type
        if (notify.type != 3) {
            return;
        }

        // Sub-types 1 and 2 close out a pending send by cookie, where an unknown cookie only logs
        // an error; sub-type 3 is an incoming message.
        if (notify.messageNotify.type == 1) {
            JCMessageChannelItem result = getMessageItem(notify.cookie);
            if (result != null) {
                result.state = ITEM_STATE_SENDOK;
                result.sentTime = System.currentTimeMillis();
                notifySendUpdate(result);
                // Removing the entry keeps mMessages from growing and makes a repeated
                // notification for the same cookie a no-op.
                removeMessageItem(notify.cookie);
            }
        } else if (notify.messageNotify.type == 2) {
            JCMessageChannelItem result = getMessageItem(notify.cookie);
            if (result != null) {
                result.state = ITEM_STATE_SENDFAIL;
                notifySendUpdate(result);
                removeMessageItem(notify.cookie);
            }
        } else if (notify.messageNotify.type == 3) {
            JCNotify.Message.Recv recv = notify.messageNotify.recvMessage;
            // Messages whose sender is the local user are dropped, so the user's own sends are not
            // reported as received.
            if (TextUtils.equals(mClient.getUserId(), recv.userId)) {
                return;
            }
            JCMessageChannelItem result = new JCMessageChannelItem();
            result.userId = recv.userId;
            result.displayName = recv.displayName;
            result.groupId = recv.groupId;
            result.messageType = recv.messageType;
            result.text = recv.messageContent;
            // time is the local receive time, while sentTime is the sender's time taken from the
            // notification.
            result.time = System.currentTimeMillis();
            result.sentTime = recv.time;

            // Without messageInfo, messageId, the file fields and extra data keep their defaults.
            if (!TextUtils.isEmpty(recv.messageInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(recv.messageInfo);
                    result.messageId = jsonObject.optString("MessageId");
                    result.fileUri = jsonObject.optString("FileUri");

                    String thumbData = jsonObject.optString("ThumbData");
                    if (!TextUtils.isEmpty(thumbData)) {
                        byte[] thumBytes = Base64.decode(thumbData, Base64.NO_WRAP);
                        // The decoded thumbnail goes into a newly generated file under thumbDir,
                        // and the item carries that path.
                        result.thumbPath = JCUtils.genFilePath(thumbDir, "thumb");
                        JCUtils.writeToFile(thumBytes, result.thumbPath);
                    }
                    result.fileSize = jsonObject.optInt("FileSize");
                    result.duration = jsonObject.optInt("Duration");
                    JSONObject extraData = jsonObject.optJSONObject("ExtraData");
                    if (extraData != null) {
                        result.extraParams = new HashMap<String, String>(16);
                        Iterator<String> keys = extraData.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            result.extraParams.put(key, extraData.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    // A parse error part way leaves the fields read so far, and the item is still
                    // delivered below.
                    e.printStackTrace();
                }
            }
            result.state = ITEM_STATE_RECEIVED;
            result.direction = DIRECTION_RECEIVE;
            result.type = translateFromMtcCategory(recv.category);
            notifyRecv(result);
        }
    }

    /**
     * Callbacks run later on the client thread with this same item instance, so they see its
     * fields as they are when the runnable runs, not when it was posted.
     */
    private void notifySendUpdate(final JCMessageChannelItem result) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "发送状态更新");
                for (JCMessageChannelCallback callback : mCallbacks) {
                    callback.onMessageSendUpdate(result);
                }
            }
        });
    }

    private void notifyRecv(final JCMessageChannelItem result) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "收到消息");
                for (JCMessageChannelCallback callback : mCallbacks) {
                    callback.onMessageRecv(result);
                }
            }
        });
    }

    /**
     * Category 1 maps to TYPE_1TO1; every other value, including unknown ones, maps to TYPE_GROUP.
     */
    private int translateFromMtcCategory(int category) {
        int ret;
        switch (category) {
            case 1:
                ret = TYPE_1TO1;
                break;
            default:
                ret = TYPE_GROUP;
                break;
        }
        return ret;
    }

    /**
     * Logs when the cookie is unknown, for example a notification for a send that was already
     * resolved.
     */
    private JCMessageChannelItem getMessageItem(int cookie) {
        JCMessageChannelItem result = mMessages.get(cookie);
        if (result == null) {
            JCLog.error(TAG, "未找到该发送消息");
        }
        return result;
    }

    private void removeMessageItem(int cookie) {
        mMessages.remove(cookie);
    }
}
