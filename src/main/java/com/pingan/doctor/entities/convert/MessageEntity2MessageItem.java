package com.pingan.doctor.entities.convert;

import android.content.Context;
import android.util.Pair;

import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.entities.MessageItem;

/**
 * Converts a stored MessageEntity into a MessageItem for the conversation list.
 */
public class MessageEntity2MessageItem implements IConvert<MessageItem, MessageEntity> {

    public MessageEntity2MessageItem() {
    }

    public MessageEntity2MessageItem(Context context) {
    }

    @Override
    public MessageItem convert(MessageEntity sourceClass) {
        MessageItem messageItem = new MessageItem();
        messageItem.friendId = sourceClass.uid;
        messageItem.time = sourceClass.update_time;
        messageItem.content = sourceClass.msg_content;
        messageItem.type = sourceClass.message_type;
        messageItem.hasPraise = sourceClass.has_praise;
        messageItem.hasNewMsg = sourceClass.new_msg_counter > 0;
        checkNameAndAvatar(sourceClass, messageItem);
        return messageItem;
    }

    /**
     * Fills name and avatar on the item from the entity; the patient is looked up by uid when the
     * entity carries none.
     */
    private void checkNameAndAvatar(MessageEntity sourceClass, MessageItem messageitem) {
        if (sourceClass.mPatientEntity == null) {
            sourceClass.mPatientEntity = PatientManager.getInstance().get(sourceClass.uid);
        }
        Pair<String, String> nameAndAvatar = sourceClass.getPatientNameAndAvatar();
        messageitem.name = nameAndAvatar.first;
        messageitem.avatar = nameAndAvatar.second;
    }
}
