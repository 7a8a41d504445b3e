/*
 * Mutable holder for the chat client, IM client and notify manager that message parsers read. It
 * is filled by chaining the with methods after of().
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;

public class MessageParserContext {

    public ConsultChatClient mConsultChatClient;
    public ConsultImClient mConsultImClient;
    public MessageNotifyManager mMessageNotifyManager;

    public static MessageParserContext of(){
        return new MessageParserContext();
    }

    public MessageParserContext withConsultChatClient(ConsultChatClient client){
        this.mConsultChatClient = client;
        return this;
    }

    public MessageParserContext withImClient(ConsultImClient client){
        this.mConsultImClient = client;
        return this;
    }


    /**
     * This overload is chosen by its MessageNotifyManager parameter; it sets mMessageNotifyManager
     * and leaves mConsultChatClient unchanged.
     */
    public MessageParserContext withConsultChatClient(MessageNotifyManager messageNotifyManager){
        this.mMessageNotifyManager = messageNotifyManager;
        return this;
    }

}
