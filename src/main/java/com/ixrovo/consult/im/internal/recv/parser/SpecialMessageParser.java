/*
 * Applies edit and delete actions to chat messages. A message of msgType 99000 carries a JSON
 * action in its msgText that names a target msgId. If a stored copy of the target exists, the
 * action is written to it. If the incoming message is itself the target, the action is applied to
 * that message. Otherwise the action is kept in a pending map that is persisted to shared
 * preferences. Every later message is checked against this map, so an action that arrives before
 * its target is applied when the target arrives. Messages of type 99000 stop here; all other
 * messages go on to the next parser.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.internal.utils.SharedPreferenceUtil;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;

import androidx.collection.ArrayMap;

import java.io.Serializable;

/**
 * 特殊消息:可以顺序处理, 编辑&删除
 * 99000 : 特殊消息类型, msgText 中携带编辑或删除操作
 */
public class SpecialMessageParser extends MessageParser<MessagePacker> {

    enum ActionType {
        update, delete
    }

    class MessageAction implements Serializable {
        public long msgId;
        public ActionType type;
        public String newContent;

        @Override
        public String toString() {
            return " msgId:" + msgId + " , type: " + type + " , newContent " + newContent;
        }
    }

    /**
     * Holds pending actions keyed by target msgId. The map is loaded lazily from shared
     * preferences on first use and rewritten there in full after every done or failed action. A
     * later failed action for the same msgId replaces the earlier one.
     */
    ArrayMap<Long, MessageAction> actions;

    @Override
    public void parser(MessagePacker packer) {
        MessageAction action = getMessageAction(packer);
        if (action != null) {
            doAction(action, packer);
        }
        // 代表是修改过的消息,不需要显示,及后续存储
        if(packer.messageIm().msgType != 99000) {
            preformNextParser(packer);
        }
    }

    // 处理消息的直接操作
    protected void doAction(MessageAction action, MessagePacker packer) {
        if (action == null) {
            return;
        }
        // 处理已经存在的消息
        MessageSend messageIm = RoomDatabase.getMessageSendDaoFact().getMessageIm(action.msgId);
        if (messageIm != null) {
            action(action, messageIm);
         // 如果没有指向的消息,加标记位
        } else if(packer.messageIm().msgId == action.msgId){
            // The target is the message being parsed now, so the change is made on the packer
            // only. No database write happens here; the changed message travels on with the
            // packer.
            action(action, packer);
        } else {
            // The target does not exist yet, so the action is queued in the pending map. It is
            // returned again by getMessageAction when a message with that msgId arrives.
            actionFail(action);
        }
    }

    protected void action(MessageAction action, MessageSend send) {

        switch (action.type) {
            case update:
                switch (send.msgType) {
                    case 2:
                        send.msgAudioUrl = "tfs://" + action.newContent;
                        break;
                    case 3:
                        send.msgImgUrl = "tfs://" + action.newContent;
                        break;
                    default:
                        send.msgText = action.newContent;
                }
                RoomDatabase.getMessageSendDaoFact().update(send);
                actionDone(action);
                break;
            case delete:
                send.delete = 1;
                RoomDatabase.getMessageSendDaoFact().update(send);
                actionDone(action);
                break;
        }
    }

    protected void action(MessageAction action, MessagePacker packer) {
        switch (action.type) {
            case update:
                switch (packer.messageIm().msgType) {
                    case 2:
                        packer.messageIm().msgAudioUrl = "tfs://" + action.newContent;
                        break;
                    case 3:
                        packer.messageIm().msgImgUrl = "tfs://" + action.newContent;
                        break;
                    default:
                        packer.messageIm().msgText = action.newContent;
                }
                actionDone(action);
                break;
            case delete:
                packer.messageIm().delete = 1;
                actionDone(action);
                break;
        }
    }

    protected void actionDone(MessageAction action) {

        IMLogDelegate.getLogInstance().sendCustomMessage(action.msgId  + "", "SendModify",
                ImMessageJsonUtils.getCustomMessageInfo("recv", action + ""));

        LogUtils.log2File("SpecialMessageParser", "done : " + action);
        // Removing a msgId that was never pending changes nothing, but the map is still saved.
        actions.remove(action.msgId);
        SharedPreferenceUtil.saveMessageAction(new Gson().toJson(actions));
    }

    protected void actionFail(MessageAction action) {

        IMLogDelegate.getLogInstance().sendCustomMessage(action.msgId  + "", "SendModify"
                , ImMessageJsonUtils.getCustomMessageInfo("fail", action + ""));

        LogUtils.log2File("SpecialMessageParser", "fail : " + action);
        actions.put(action.msgId, action);
        SharedPreferenceUtil.saveMessageAction(new Gson().toJson(actions));
    }

    protected MessageAction getMessageAction(MessagePacker packer) {

        MessageAction action;
        // 解析本地缓存,如果缓存的消息已发送,移除本地缓存
        if (actions == null) {
            // This read runs only while the field is null. When nothing usable is stored, Gson
            // yields null, and the next check replaces it with an empty map.
            actions = new Gson().fromJson(SharedPreferenceUtil.getMessageAction(), new TypeToken<ArrayMap<Long, MessageAction>>() {
            }.getType());
        }
        if (actions == null) {
            actions = new ArrayMap<>();
        }
        // An action message yields the action parsed from its own msgText. Any other message
        // yields its pending action, or null if there is none, which is how a queued action is
        // retried once its target shows up.
        if (packer.messageIm().msgType == 99000) {
            // 回执消息,解析msgText
            action = new Gson().fromJson(packer.messageIm().msgText, MessageAction.class);

            IMLogDelegate.getLogInstance().sendCustomMessage(packer.messageIm().msgId + "", "SendModify",
                    ImMessageJsonUtils.getCustomMessageInfo("recv", packer.messageIm().msgText + ""));

            LogUtils.log2File("SpecialMessageParser", "recv: " + packer.messageIm().msgText);

        } else {
            action = actions.get(packer.messageIm().msgId);

        }
        return action;

    }

}
