package com.pingan.doctor.consultim;

import android.text.TextUtils;

import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.pingan.doctor.db.manager.impl.MessageImpl;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.docplatform.DoctorInfoResult;
import com.pingan.doctor.entities.docplatform.EntranceDoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * MessageSender whose messages show the sender as the doctor session's DoctorInfoResult gives it
 * (entrance doctor's id, name and avatar). Like buildMessage, each message is stored before it is
 * returned; sending is MessageSender's.
 */
public class MessageSender2 extends MessageSender {

    /**
     * Fields in buildMessage's order. A bizType of -1 leaves the message type unset.
     */
    public final MessageIm createMessage(DoctorInfoResult doctorInfo, long toId, String data, int audioLength,
                                         int bizType, int msgType, int doctorBizType) {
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
        EntranceDoctorInfo entrance = doctorInfo.getEntranceDoctorInfo();
        messageIm.entranceDoctorId = entrance.getDoctorId();
        messageIm.nickName = entrance.getName();
        messageIm.userIconUrl = entrance.getAvatar();
        switch (msgType) {
            case 2:
                messageIm.msgAudioUrl = data;
                messageIm.audioLength = audioLength;
                break;
            case 1:
                messageIm.msgText = data;
                break;
            case 3:
                messageIm.msgImgUrl = data;
                messageIm.imageScale = ImageUtil.getImageScale(data);
                break;
            default:
                break;
        }
        messageIm.status = 2;
        // Same id scheme as buildMessage: milliseconds times 10000 plus a part in -9999..9999.
        messageIm.msgId = System.currentTimeMillis() * 10000 + (new Random().nextInt()) % 10000;
        if (TextUtils.isEmpty(messageIm.uuid)) {
            messageIm.uuid = UUID.randomUUID().toString();
        }
        return messageIm;
    }
}
