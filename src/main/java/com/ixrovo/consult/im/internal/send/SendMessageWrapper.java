/*
 * Immutable carrier that pairs a non-null message with the client that sends it and a result code
 * as they move through the send classes.
 */
package com.ixrovo.consult.im.internal.send;

import androidx.annotation.NonNull;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.msg.Message;

public class SendMessageWrapper {

    @NonNull
    public final Message message;
    public final ConsultChatClient chatClient;

    /**
     * 发送消息结果状态码
     */
    public final int code;

    /**
     * Leaves chatClient null and code 0.
     */
    public SendMessageWrapper(@NonNull Message message) {
        this(message, null, 0);
    }

    public SendMessageWrapper(@NonNull Message message, ConsultChatClient chatClient, int code) {
        // Explicit check, because @NonNull is only an annotation and does not block a null
        // argument at run time.
        if( message == null )
            throw new NullPointerException("Param message can not be null!");

        this.message = message;
        this.chatClient = chatClient;
        this.code = code;
    }

    /**
     * Unchecked cast: the caller chooses T, so a wrong type fails with ClassCastException where
     * the caller uses the result, not inside this method.
     */
    public <T extends Message> T getMessage() {
        return (T) message;
    }

    @Override
    public String toString() {
        // code is not included in this text.
        return "SendMessageWrapper{" +
                "message=" + message +
                ", chatClient=" + chatClient +
                '}';
    }

    public String type() {
        return message.type();
    }
}
