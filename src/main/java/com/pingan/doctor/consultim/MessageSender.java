/*
 * Wraps one ConsultChatClient. It sends messages through the client and passes the client's events
 * on to listeners registered here. Incoming messages first go through the inner listener, which
 * copies those already in the library's send table into the app's own message store. Outgoing
 * messages are built by buildMessage or createMessage, which store them with STATUS_SENDING;
 * sendMessage(MessageIm) then filters them by white list and converts them for sending. Read
 * receipts are built as AckMessage packets, each preceded by an APM event. After destory the
 * client is gone until the next sendMessage(Message) creates a fresh one.
 */
package com.pingan.doctor.consultim;

import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.AckMessage;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.pingan.doctor.db.manager.impl.MessageImpl;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.docplatform.DoctorInfoResult;
import com.pingan.doctor.entities.docplatform.EntranceDoctorInfo;
import com.pingan.doctor.entities.im.AckApmData;
import com.pingan.doctor.entities.im.UiFeature;
import com.pingan.doctor.manager.ApmManager;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.MessageSubType;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.im.core.whiteList.WhiteListManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class MessageSender {
    /**
     * Duplicates are refused when a listener is added, and null entries are skipped when events
     * are dispatched.
     */
    private ArrayList<ImMessageChangeListener> listeners = new ArrayList<>();

    /**
     * The field is static, so all senders share it. It remembers only one id: a repeat of the
     * latest message is skipped, but the sequence A, B, A writes A again.
     */
    private static long cacheLastMsgId = 0;//缓存病人最后一条最新消息，防止一条消息多次添加数据库
    /**
     * Registered on every client this class creates, so all of the client's events pass through
     * here first.
     */
    ImMessageChangeListener listener = new ImMessageChangeListener() {
        @Override
        public void onNotifyNewMessageSync(ImMessage imMessage) {
            // Leave messages skip the listeners too, because the forwarding loop sits inside this
            // check.
            if(imMessage!=null && !imMessage.isLeaveMessage()){//离线消息不需要写入数据库
                MessageSend send = RoomDatabase.getMessageSendDaoFact().getMessageIm(imMessage.msgId);
                if(send!=null && cacheLastMsgId!=imMessage.msgId){//已在消息发送表中且尚未写入过，则写入本地数据库
                    cacheLastMsgId = imMessage.msgId;
                    // The second argument is true only for messages the user sent, meaning
                    // userType equals USER_TYPE_SEND.
                    new MessageImpl().addBy(ObjectMapper.objectToObjectFormat(imMessage, MessageIm.class), imMessage.userType == ImMessage.USER_TYPE_SEND, false);
                }

                // Listeners hear of every non-leave message, even when the store write was
                // skipped.
                for (ImMessageChangeListener listener : listeners) {
                    if (listener != null) {
                        listener.onNotifyNewMessageSync(imMessage);
                    }
                }
            }
        }

        @Override
        public void onNotifyMsgSendStatus(String uuid, long msgId, int status, long msgSendDate) {
            for (ImMessageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onNotifyMsgSendStatus(uuid, msgId, status, msgSendDate);
                }
            }
        }

        @Override
        public void onNotifyMsgReadStatus(long msgId, int status, ReadAckPropertyExtInfo propertyExtInfo, long date, boolean isRead) {
            for (ImMessageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onNotifyMsgReadStatus(msgId, status, propertyExtInfo, date, isRead);
                }
            }
        }

        @Override
        public void onConnect() {
            for (ImMessageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onConnect();
                }
            }
        }

        @Override
        public void onDisconnect(int errorCode, String errorMsg) {
            for (ImMessageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onDisconnect(errorCode, errorMsg);
                }
            }
        }

        @Override
        public void onServiceConnected() {
            for (ImMessageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onServiceConnected();
                }
            }
        }
    };

    private ConsultChatClient client;


    /**
     * The client is created and hooked to listener at once, so events start flowing as soon as
     * this object exists.
     */
    public MessageSender() {
        client = ConsultImClient.get().newConsultChatClient();
        client.setMessageListener(listener);
    }

    public void sendMessage(Message im) {
        // The lock is on the class, so sends from all instances run one at a time.
        synchronized (MessageSender.class) {
            try {
                // This rebuilds the client after destory, reattaching the same listener.
                if (client == null) {
                    client = ConsultImClient.get().newConsultChatClient();
                    client.setMessageListener(listener);
                }
                client.sendMessage(im);
            } catch (Exception e) {
                // Failures are printed and swallowed, so the caller gets no signal that a send
                // failed.
                e.printStackTrace();
            }
        }
    }

    public void addImMessageChangeListener(ImMessageChangeListener listener) {
        // Adding the same listener twice keeps a single entry, and null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeImMessageChangeListener(ImMessageChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void destory() {
        if (client != null) {
            // Once the client is destroyed and cleared, its events stop until a later send creates
            // a new client.
            client.onDestroy();
        }
        client = null;
    }

    /**
     * 构建消息并入库
     */
    public final MessageIm buildMessage(long toId, String data, int audioLength, int bizType, int msgType, int doctorBizType) {
        MessageIm messageImToSend = new MessageIm();

        messageImToSend.setMsgSendDate(System.currentTimeMillis());
        messageImToSend.msgType = msgType;
        // A bizType of -1 leaves the type at MessageIm's default.
        if (bizType != -1) {
            messageImToSend.type = bizType;
        }
        // userType 1 marks the message as the current user's own.
        messageImToSend.userType = 1;
        messageImToSend.toId = toId;
        DoctorInfo doctor = DoctorInfoManager.get().getDoctorInfo();
        messageImToSend.fromId = doctor.userId;
        messageImToSend.nickName = doctor.entranceDoctorName;
        messageImToSend.userIconUrl = doctor.entranceDoctorAvatar;
        messageImToSend.entranceDoctorId = doctor.entranceDoctorId;
        messageImToSend.doctorBizType = doctorBizType;
        // msgType picks the field that data fills; for types other than these three, data and
        // audioLength are not stored.
        switch (msgType) {
            case MessageSubType.AUDIO:
                messageImToSend.msgAudioUrl = data;
                messageImToSend.audioLength = audioLength;
                break;

            case MessageSubType.TEXT:
                messageImToSend.msgText = data;
                break;

            case MessageSubType.IMAGE:
                messageImToSend.msgImgUrl = data;
                messageImToSend.imageScale = ImageUtil.getImageScale(data);
                break;
            default:
                break;
        }
        messageImToSend.status = MessageIm.STATUS_SENDING;
        if (messageImToSend.msgId <= 0) {
            // The remainder keeps the sign of nextInt, so the random part lies in -9999..9999; for
            // example, nextInt() = -123456 gives -3456, and the id is t*10000 - 3456.
            messageImToSend.msgId = System.currentTimeMillis() * 10000 + (new Random().nextInt()) % 10000;
        }
        if (TextUtils.isEmpty(messageImToSend.uuid)) {
            messageImToSend.uuid = UUID.randomUUID().toString();
        }

        // 入库
        new MessageImpl().addBy(messageImToSend, true,true);
        return messageImToSend;
    }

    public final void sendMessage(MessageIm messageImToSend) {
        // 白名单过滤
        if (WhiteListManager.get().isInList(messageImToSend, 1)) {
            ImMessage imMessage = ObjectMapper.objectToObjectFormat(messageImToSend, ImMessage.class);
            // realDoctorId is set by hand on the mapped copy, taken from the entrance doctor id.
            imMessage.realDoctorId = messageImToSend.entranceDoctorId;
            // build 引流点
            UiFeature uiFeature = new UiFeature.Builder().setBadge(true).build();

            // 填充引流点
            imMessage.feature = uiFeature.toJson();

            sendMessage(imMessage);
        }
    }

    public final void sendLastMessageReadAck(long userId, long toId, long entranceDoctorId) {
        // 封装已读回执消息
        MessageSend lastMessage = RoomDatabase.getMessageSendDaoFact().getMaxReceivedMessageImIdFromDB(toId);
        // With no received message for this patient, neither the APM event nor the receipt is
        // sent.
        if (lastMessage != null) {
            lastMessageAckApm(toId, lastMessage.msgId);
            Message messageAck = AckMessage
                    .create()
                    .toUserId(String.valueOf(toId))
                    .body(AckMessage.ReadAck.create()
                            .fromId(String.valueOf(userId))
                            .userId(String.valueOf(toId))
                            .entranceDoctorId(String.valueOf(entranceDoctorId))
                            .lastMessageId(String.valueOf(lastMessage.msgId))
                            .build())
                    .build();
            sendMessage(messageAck);
        }
    }

    /**
     * Both APM helpers send under the same tag and differ only in ackType.
     */
    private void ackApm(long toId, long msgId) {
        AckApmData apmData = new AckApmData.Builder()
                .setAckType("send_message_ack")
                .setMessageId(msgId)
                .setPatientId(toId)
                .build();
        ApmManager.get().send("tag_send_message_ack", apmData);
    }

    private void lastMessageAckApm(long toId, long msgId) {
        AckApmData apmData = new AckApmData.Builder()
                .setAckType("send_last_message_ack")
                .setMessageId(msgId)
                .setPatientId(toId)
                .build();
        ApmManager.get().send("tag_send_message_ack", apmData);
    }

    public final void sendACKMessage(long toId, long userId, long entranceDoctorId, long messageId) {
        // 封装已读回执消息
        ackApm(toId, messageId);
        Message messageAck = AckMessage.create().toUserId(String.valueOf(toId)).body(AckMessage.ReadAck.create()
                .fromId(String.valueOf(userId))
                .userId(String.valueOf(toId))
                .entranceDoctorId(String.valueOf(entranceDoctorId))
                .messageIds(String.valueOf(messageId))
                .build()).build();
        sendMessage(messageAck);
    }

    // The createMessage forms show the sender as the doctor session's DoctorInfoResult gives it
    // (entrance doctor's id, name and avatar). Like buildMessage, each message is stored before it
    // is returned; sending is sendMessage's.

    /**
     * Fields in buildMessage's order. A bizType of -1 leaves the message type unset.
     */
    public final MessageIm createMessage(DoctorInfoResult doctorInfo, long toId, String data, int audioLength,
                                         int bizType, int msgType, int doctorBizType) {
        // This matches newMessage plus doctorBizType, which newMessage does not set.
        MessageIm messageIm = newMessage(doctorInfo, toId, data, audioLength, bizType, msgType);
        messageIm.doctorBizType = doctorBizType;
        new MessageImpl().addBy(messageIm, true, true);
        return messageIm;
    }

    /**
     * The chat screen's form: message type, audio length and business type, then the consultation
     * the message belongs to, whose order id goes into the message feature.
     */
    public final MessageIm createMessage(DoctorInfoResult doctorInfo, long toId, String data, int msgType,
                                         int audioLength, int bizType, Api_DOCPLATFORM_ConsultInfoDTO consultInfo) {
        MessageIm messageIm = newMessage(doctorInfo, toId, data, audioLength, bizType, msgType);
        if (consultInfo != null) {
            try {
                // The feature becomes {"consultOrderId": ...}. A JSONException leaves the feature
                // unset, but the message is still stored.
                messageIm.feature = new JSONObject().put("consultOrderId", consultInfo.consultOrderId).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new MessageImpl().addBy(messageIm, true, true);
        return messageIm;
    }

    /**
     * After an offline sync with the IM connection up: acks the patient's last received message as
     * read, from the doctor to the patient, under the mentor (entrance doctor).
     */
    public final void onSyncComplete(long patientId, long doctorId, long mentorId) {
        // The arguments are reordered to match sendLastMessageReadAck's (from, to, entrance
        // doctor) order.
        sendLastMessageReadAck(doctorId, patientId, mentorId);
    }

    private MessageIm newMessage(DoctorInfoResult doctorInfo, long toId, String data, int audioLength,
                                 int bizType, int msgType) {
        MessageIm messageIm = new MessageIm();
        messageIm.setMsgSendDate(System.currentTimeMillis());
        messageIm.msgType = msgType;
        if (bizType != -1) {
            messageIm.type = bizType;
        }
        messageIm.userType = 1;
        messageIm.toId = toId;
        // The IM account is the cached doctor's user id, as in buildMessage.
        DoctorInfo doctor = DoctorInfoManager.get().getDoctorInfo();
        messageIm.fromId = doctor.userId;
        // The id, name and avatar come from the passed DoctorInfoResult, while fromId comes from
        // the cached DoctorInfo.
        EntranceDoctorInfo entrance = doctorInfo.getEntranceDoctorInfo();
        messageIm.entranceDoctorId = entrance.getDoctorId();
        messageIm.nickName = entrance.getName();
        messageIm.userIconUrl = entrance.getAvatar();
        switch (msgType) {
            case MessageSubType.AUDIO:
                messageIm.msgAudioUrl = data;
                messageIm.audioLength = audioLength;
                break;
            case MessageSubType.TEXT:
                messageIm.msgText = data;
                break;
            case MessageSubType.IMAGE:
                messageIm.msgImgUrl = data;
                messageIm.imageScale = ImageUtil.getImageScale(data);
                break;
            default:
                break;
        }
        messageIm.status = MessageIm.STATUS_SENDING;
        // Same id scheme as buildMessage: milliseconds times 10000 plus a part in -9999..9999.
        messageIm.msgId = System.currentTimeMillis() * 10000 + (new Random().nextInt()) % 10000;
        if (TextUtils.isEmpty(messageIm.uuid)) {
            messageIm.uuid = UUID.randomUUID().toString();
        }
        return messageIm;
    }
}
