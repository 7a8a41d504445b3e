/*
 * Base class for parsers of incoming MessagePacker payloads. Subclasses implement parser and reach
 * shared clients through the MessageParserContext set by onAttachParserContext. That call must
 * come before getAppContext, getUserId, updateMaxMessageId or an acknowledgement is sent, since
 * these read the context. sendAckMessage answers a received message with a consume acknowledgement
 * addressed to its sender, and updateMaxMessageId keeps a persisted highest message id.
 */
package com.ixrovo.consult.im;

import android.content.Context;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.utils.SharedPreferenceUtil;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.AckMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessagePacker;

import java.util.HashMap;

import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

public abstract class MessageParser<T extends MessagePacker> extends Parser<T> {

    private String TAG = MessageParser.class.getName();

    protected MessageParserContext mParserContext;

    @Override
    public abstract void parser(T packer);

    protected Context getAppContext(){
        return mParserContext.mConsultImClient.getAppContext();
    }

    public void onAttachParserContext(MessageParserContext context){
        this.mParserContext = context;
    }


    public void sendAckMessage(MessagePacker messagePacker) {
        // The packer's ack status list is folded into one string by AckStatus and sent as the
        // statudCode property.
        String statusCode = AckStatus.ackStatus2String(messagePacker.getAckStatusList());
        LogUtils.log2File(TAG, "sendAckMessage statusCode:" + statusCode);
        MessageBody body = messagePacker.optMessageBody();
        HashMap featureMap = messagePacker.featureMap();
        // personId stays 0 unless the feature map holds a personId that parses to a positive
        // number. For example, "42" gives 42, while "abc" or -5 leave 0.
        long personId = 0L;
        if(featureMap != null && featureMap.containsKey("personId")){
            long remoteUserId = this.parserLong(featureMap.get("personId"));
            if(remoteUserId > 0){
                personId = remoteUserId;
            }
        }
        // Without a body and its data there is no sender id or message id to acknowledge, so
        // nothing is sent.
        if (body != null && body.data != null) {
            LogUtils.log2File(TAG, "sendMessage... messageBody.toString:" + body.toString());
            // The ack goes to the original sender (body.data.fromId) and carries the incoming
            // message's cid as its uuid, its tenant id, the local user id and the incoming message
            // id.
            mParserContext.mConsultChatClient.sendMessage(
                    AckMessage.create()
                            .toUserId(String.valueOf(body.data.fromId))
                            .setUuid(getUuid(messagePacker))
                            .setTenantId(messagePacker.getTenantId())
                            .body(AckMessage.ConsumeACK.create()
                                    .setWay(getWay(messagePacker))
                                    .withExtraProperties("userId", String.valueOf(getUserId()))
                                    .withExtraProperties("messageId", String.valueOf(body.data.id))
                                    .withExtraProperties("statudCode", statusCode)
                                    .withExtraProperties("personId", String.valueOf(personId), "0"))
                            .build());
        }

    }

    /**
     * Maps the message source to the ack way: msgFromType 1 gives 2, and any other value gives 1.
     */
    private int getWay(MessagePacker extension) {
        return 1 == extension.msgFromType() ? 2 : 1;
    }

    /**
     * Reads the Smack Jive property cid of the underlying message. Any exception, such as a cast
     * failure on a non-String value, is printed and yields null.
     */
    private String getUuid(MessagePacker extension) {
        // 取message的cid属性作为uuid
        try {
            return (String) JivePropertiesManager.getProperty(extension.message(), "cid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns 0 when the client has no UserInfoProvider, so acks then carry userId 0.
     */
    public long getUserId() {
        UserInfoProvider userInfoProvider = mParserContext.mConsultImClient.getUserInfoProvider();
        LogUtils.log2File(TAG, "getUserId UserInfoProvider:" + userInfoProvider);
        long userId = 0;

        if(userInfoProvider != null){
            userId = userInfoProvider.userId();
        }
        return userId;
    }

    /**
     * Only raises the stored maximum. With 500 stored, a call with 480 leaves 500, and a call with
     * 520 stores 520.
     */
    protected void updateMaxMessageId(long currentMaxMessageId) {
        long oldCurrentMaxMessageId = SharedPreferenceUtil.getMaxMessageImMsgId(getAppContext());
        LogUtils.log2File(TAG, "updateMaxMessageId msgId:"
                + currentMaxMessageId + "  currentMaxMessageId:" + oldCurrentMaxMessageId);
        if (oldCurrentMaxMessageId < currentMaxMessageId) {
            SharedPreferenceUtil.setMaxMessageImMsgId(getAppContext(), currentMaxMessageId);
        }
    }

    /**
     * Converts leniently. A Number is truncated through longValue (3.9 gives 3), any other object
     * is parsed from its trimmed toString (" 7 " gives 7), and null or unparseable input gives 0.
     */
    private long parserLong(Object obj){
        long longValue = 0;
        if(obj == null){
            return longValue;
        }
        try{
            if(Number.class.isInstance(obj)){
                longValue = ((Number)obj).longValue();
            }else{
                longValue = Long.valueOf(obj.toString().trim());
            }
        }catch (Exception e){}
        return longValue;
    }






}
