/*
 * Fills the received ImMessage from the packet's feature map and rewrites the body's sender or
 * recipient id to the entrance doctor id. The packet is then passed on only when that id is
 * positive and no stored sent message has the same uuid. parseFeature runs first, so the uuid it
 * copies from the map is the one looked up in the send table. Along the way it sets the packer's
 * convert-doctor flag, which MessageFromUserParser reads later. The message's personId also drives
 * that flag, so it must be parsed before parseDoctorId runs.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.AppType;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessageFeatureMap;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 转换会话
 */
public class MessageFeatureParser extends MessageParser<MessagePacker> {

    /**
     * Captures the body's fromId as it arrived, before parseDoctorId may overwrite it with the
     * entrance doctor id.
     */
    private long fromId;//从服务器接收到消息的from

    @Override
    public void parser(MessagePacker msgPacker) {
        MessageFeatureMap featureMap = msgPacker.featureMap();
        ImMessage imMessage = msgPacker.getOrCreateNewMessageIm();

        LogUtils.log2File("MessageParser","MessageFeatureParser... featureMap=" + featureMap);

        // With a null map nothing is parsed here, and parserEntranceDoctorId returns 0, so the
        // chain stops at the check below.
        if(featureMap != null) {
            //入口特征值的
            imMessage.feature = msgPacker.feature();
            parseFeature(msgPacker, featureMap, imMessage);
        }

        //过滤没有入口医生id的消息
        long doctorId = parserEntranceDoctorId(featureMap);
        // A missing, unparseable, zero or negative entrance id ends parsing here, so no later
        // parser stores or notifies the message.
        if(doctorId <= 0) {
            return;
        }

        // The uuid comes from the feature map, or stays as it was if the map had no "uuid" key.
        if(filterMessageUuid(imMessage)){//过滤uuid相同的消息
            return;
        }

        preformNextParser(msgPacker);
    }

    //根据uuid过滤已存在于发送表中的消息
    private boolean filterMessageUuid(ImMessage imMessage) {
        // Any Throwable from the lookup counts as "not found", so the message keeps going down the
        // chain.
        try{
            if(RoomDatabase.getMessageSendDaoFact().getMessageImByUUid(imMessage.uuid) != null) {
                return true;
            }
        }catch(Throwable e) {

        }
        return false;
    }

    /**
     * Falls back to "-1" when no user info provider is registered.
     */
    private String getAppId() {
        UserInfoProvider userInfoProvider = ConsultImClient.get().getUserInfoProvider();
        if(userInfoProvider != null) {
            return userInfoProvider.getAppId();
        }
        return "-1";
    }

    private void parseDoctorId(MessageFeatureMap featureMap, MessagePacker msgPacker) {
        MessageBody messageBody = msgPacker.optMessageBody();
        if(messageBody == null || messageBody.data == null) {
            return;
        }
        long entranceDoctorId = parserEntranceDoctorId(featureMap);

        LogUtils.log2File("MessageParser","MessageFeatureParser parseDoctorId entranceDoctorId=" + entranceDoctorId + ",----fromId=" + messageBody.data.fromId + ",----userId=" + ConsultImClient.get().getUserInfoProvider().userId());

        // Recorded before any rewrite below, so it still holds the id the server sent.
        fromId = messageBody.data.fromId;
        // 0 covers both an absent key and a value that failed to parse, and in either case both
        // ids stay as received.
        if(entranceDoctorId == 0) {
            return;
        }
        // Client type 2 keeps the original ids, and parseFeature has already cleared the convert
        // flag for it.
        if(AppType.getInstance().getClient() == 2)  {
            return;
        }

        long doctorId = parserDoctorId(featureMap);
        // parserDoctorId gives -1 when the "doctorId" key is absent, so the flag is cleared only
        // on a real match.
        if(doctorId == entranceDoctorId) {//如果本身就是通过咨询入口进来的，不做转换操作
            msgPacker.setConvertDoctor(false);
        }
        long currentUserId = ConsultImClient.get().getUserInfoProvider().userId();
        if(currentUserId != messageBody.data.fromId) {
            messageBody.data.fromId = entranceDoctorId;

            //只有需要转菱形消息才去做转换
            if(msgPacker.getOrCreateNewMessageIm().personId > 0)
                msgPacker.setConvertDoctor(true);
        } else {
            // A message sent by the current user gets its recipient rewritten instead, so the chat
            // still points at the entrance doctor.
            messageBody.data.toId = entranceDoctorId;
        }
    }

    /**
     * 解析特征
     */
    private void parseFeature(MessagePacker msgPacker, MessageFeatureMap featureMap, ImMessage imMessage) {
        if(featureMap.containsKey("1001")) {
            imMessage.imageScale = String.valueOf(featureMap.get("1001"));
        }
        if(featureMap.containsKey("1002")) {
            imMessage.audioLength = parserInt(featureMap.get("1002"));
        }
        if(featureMap.containsKey("c3")) {
            imMessage.nickName = String.valueOf(featureMap.get("c3"));
        }

        //没有c3时使用c1作为昵称
        if(AppType.getInstance().getClient() == 2) {
            // String.valueOf turns a null "c3" value into the text "null", which is not empty. The
            // second test catches that case so that "c1" still replaces it.
            if(featureMap.containsKey("c1") && (TextUtils.isEmpty(imMessage.nickName) || featureMap.get("c3") == null)) {
                imMessage.nickName = String.valueOf(featureMap.get("c1"));
            }
            msgPacker.setConvertDoctor(false);
        }
        if(featureMap.containsKey("c2")) {
            imMessage.userIconUrl = String.valueOf(featureMap.get("c2"));
        }
        if(featureMap.containsKey("uuid")) {
            imMessage.uuid =String.valueOf(featureMap.get("uuid"));
        }

        // On client type 1, a missing "planes" gives originPlanes -1. planes is clamped to at
        // least 1, so -1 or 0 becomes 1 and 3 stays 3.
        if(AppType.getInstance().getClient() == 1){
            if(featureMap.containsKey("personId")) {
                imMessage.personId= parserLong(featureMap.get("personId"));
            }
            if(featureMap.containsKey("planes")) {
                imMessage.originPlanes = parserInt(featureMap.get("planes"));
            } else {
                imMessage.originPlanes = -1;
            }
            imMessage.planes = Math.max(imMessage.originPlanes, 1);

        }
        // Must run after personId is set above, because parseDoctorId reads personId to decide the
        // convert flag.
        parseDoctorId(featureMap, msgPacker);

        if(AppType.getInstance().getClient() == 1) {
            // Runs after parseDoctorId, so act type 4 on client 1 always ends with the flag false.
            if(msgPacker.getMessageActType() == 4) {//用户端的系统消息不需要做转换医生id的操作
                msgPacker.setConvertDoctor(false);
            }
        }
    }

    /**
     * Returns -1 when the key is absent and 0 for an unhandled type. A Double is truncated, so
     * 12.0 gives 12, and a String goes through parserLong, so "12.5" gives 0.
     */
    private long parserDoctorId(MessageFeatureMap featureMap) {
        if(featureMap.containsKey("doctorId")) {
            Object obj=featureMap.get("doctorId");
            if(obj instanceof Double)
                return ((Double)obj).longValue();
            else if(obj instanceof String)
                return parserLong(obj);
            else if(obj instanceof Long)
                return (Long) obj;
            else if(obj instanceof Integer)
                return (int)obj;
            else {
                LogUtils.log2File("MessageParser","entranceDoctorId 解析异常! obj=" + obj);
                return 0;
            }
        }
        return -1;
    }

    /**
     * 解析出入口的医生id
     *
     * 另外这个id可能是心跳包跟过来的
     * 也可能是接收消息的featuremap跟过来的
     *
     * @param featureMap
     * @return
     */
    private long parserEntranceDoctorId(MessageFeatureMap featureMap) {
        // A Number is truncated with longValue. Anything else is parsed as a double, so "123.0"
        // gives 123. A null value or bad text is logged and yields 0.
        if(featureMap != null && featureMap.containsKey("entranceDoctorId")) {
            Object obj = null;
            try{
                obj=featureMap.get("entranceDoctorId");
                if(obj instanceof Number) {
                    return  ((Number)obj).longValue();
                } else {
                    return  Double.valueOf(Double.parseDouble(obj.toString())).longValue();
                }
            }catch (Exception e) {
                e.printStackTrace();
                LogUtils.log2File("MessageParser","entranceDoctorId 解析异常! obj=" + obj);
            }
        }
        return 0;
    }

    /**
     * Null or unparseable input yields 0. Numbers are truncated, so 3.9 gives 3, and text is
     * trimmed, so " 42 " gives 42 but "4.2" gives 0.
     */
    private int parserInt(Object value) {
        if(null == value)
            return 0;

        try {
            if(Number.class.isInstance(value)) {
                return ((Number) value).intValue();
            }
            return Integer.valueOf(value.toString().trim());
        } catch (Exception e) {
            return  0;
        }
    }

    /**
     * Same rules as parserInt but for long. For example, " 9000000000 " gives 9000000000 and "abc"
     * gives 0.
     */
    private long parserLong(Object value) {
        if(null == value) {
            return 0;
        }

        try {
            if(Number.class.isInstance(value)) {
                return ((Number) value).longValue();
            }
            return Long.valueOf(value.toString().trim());
        } catch (Exception e) {
            return  0;
        }
    }
}
