package com.pingan.doctor.entities.convert;

import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.entities.MessageItem;

/**
 * Converts a stored MessageEntity into a MessageItem. Both methods are native, so their behaviour
 * is defined outside the Java source.
 */
public class MessageEntity2MessageItem implements IConvert<MessageItem, MessageEntity> {
    @Override
    public native MessageItem convert(MessageEntity sourceClass);

    /**
     * Fills name and avatar on the item from the entity.
     */
    private native void checkNameAndAvatar(MessageEntity sourceClass, MessageItem messageitem);
}
