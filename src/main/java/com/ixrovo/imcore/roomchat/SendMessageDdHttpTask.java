/*
 * Builds and sends one outgoing group message from a MessageDd; instances are queued by
 * RoomChatHttpImpl.sendGroupMessage and run on its send executor. run makes sure a sender id is
 * set, then hands control through a single-value Observable to processFileName, which assembles a
 * PajkMessage with action 2 and a feature JSON, wraps it with sender and client-id metadata and
 * sends it through ImCenterHttps. When the native session is not logged in, the message is not
 * sent and a join of its chat is started instead.
 */
package com.ixrovo.imcore.roomchat;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.im.ImCenter;
import com.ixrovo.imcore.entities.PajkMessage;
import com.ixrovo.imcore.entities.PajkMessageWithExt;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.videocore.log.LogCenter.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送消息任务
 */
public class SendMessageDdHttpTask implements Runnable {

    MessageDd messageDdToSend;
    RoomChatHttpImpl mRoomChatHttpImpl;

    public SendMessageDdHttpTask(MessageDd message, RoomChatHttpImpl roomChatHttpImpl) {
        messageDdToSend = message;
        mRoomChatHttpImpl = roomChatHttpImpl;
    }

    /**
     * 组装消息并发送
     */
    private void processFileName(String fileName) {
        // Text messages are always built; other types only when fileName is non-empty, and
        // fileName then becomes the content in place of msgText.
        if (messageDdToSend.msgType == 1
                || (messageDdToSend.msgType != 1 && !TextUtils.isEmpty(fileName))
                ) {
            try {
                PajkMessage message = new PajkMessage();
                message.action = 2;
                // Data
                PajkMessage.PajkData data = new PajkMessage.PajkData();
                if (messageDdToSend.msgType != 1) {
                    data.content = fileName;
                } else {
                    data.content = messageDdToSend.msgText;
                }
                data.fromId = messageDdToSend.fromId;
                data.groupId = messageDdToSend.chatId;
                // Outgoing packets use id 0 and type 3 whatever the message's own type; msgType
                // becomes the subType, matching the subType switch in parseMessage.
                data.id = 0;
                data.type = 3;
                data.subType = messageDdToSend.msgType;
                data.gmtCreate = System.currentTimeMillis();
                // FeatureMap
                HashMap hm = new PajkMessage.FeatureMap();
                switch (messageDdToSend.msgType) {
                    case 3:
                        hm.put("1001", messageDdToSend.imageScale);
                        break;
                    case 2:
                        hm.put("1002", String.valueOf(messageDdToSend.audioLength));
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(messageDdToSend.nickName)) {
                    hm.put("c1", messageDdToSend.nickName);
                }
                if (!TextUtils.isEmpty(messageDdToSend.userIconUrl)) {
                    hm.put("c2", messageDdToSend.userIconUrl);
                }
                if (messageDdToSend.liveMessageAuthority != null) {
                    hm.put("c4", messageDdToSend.liveMessageAuthority);
                }
                if (!TextUtils.isEmpty(messageDdToSend.uuid)) {
                    hm.put("uuid", messageDdToSend.uuid);
                }
                // 重发标记
                if (messageDdToSend.resendFlag != 0) {
                    // Only a non-zero flag is written, so first sends carry no resendFlag key.
                    hm.put("resendFlag", "" + messageDdToSend.resendFlag);
                }
                hm.put("app", "银行");
                String feature = new Gson().toJson(hm);
                data.feature = feature;
                message.data = data;

                Map<String, String> params = new HashMap<>();
                String msgType = "" + data.type;
                params.put("msgType", msgType);
                // Requires a loaded library and a logged-in session; a non-positive config user id
                // then ends the task silently after the message is built.
                if (ImCenter.isIsLoadLibrary() && ImCenter.isLogined()) {
                    PajkMessageWithExt messageAll = new PajkMessageWithExt();
                    PajkMessageWithExt.ExtMessage extMessage = new PajkMessageWithExt.ExtMessage();
                    if(MobileApiConfig.getInstance().getUserId()<=0){
                        return;
                    }
                    extMessage.fromId = MobileApiConfig.getInstance().getUserId();
                    extMessage.cid = messageDdToSend.msgId;
                    extMessage.msgType = data.type;
                    messageAll.body = message;
                    messageAll.ext = extMessage;
                    // 发送
                    ImCenterHttps.send(	(mRoomChatHttpImpl == null || mRoomChatHttpImpl.mRoomChatService == null) ? null : mRoomChatHttpImpl.mRoomChatService.getApplicationContext(),
                            messageDdToSend.chatId, new Gson().toJson(messageAll), String.valueOf(messageDdToSend.msgId));
                } else {
                    // Not logged in: this task does not send the message and starts a join of its
                    // chat instead; a chatId of 0 or less is ignored by joinIM.
                    mRoomChatHttpImpl.joinIM(messageDdToSend.chatId);
                }
            } catch (Exception e) {
                LogUtils.e(e.toString(), e);
            }
        }

    }

    @Override
    public void run() {
        LogUtils.i("msg sending. type:" + messageDdToSend.getMsgType() + "");
        // A missing sender id is taken from the config, so fromId 0 with user id 15 becomes 15;
        // with no logged-in user the task ends.
        if(messageDdToSend.fromId <= 0){
            if( MobileApiConfig.getInstance().getUserId() <= 0){
                return;
            }
            else{
                messageDdToSend.fromId = MobileApiConfig.getInstance().getUserId();
            }
        }
        // Observable.just emits on the executor thread and subscribe runs processFileName
        // synchronously with the string "3"; the error consumer prints anything thrown.
        Observable.just(String.valueOf(3)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                processFileName(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

}
