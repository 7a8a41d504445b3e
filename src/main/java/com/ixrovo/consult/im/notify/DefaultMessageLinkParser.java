/*
 * Builds the tap-through link for a consult notification. Messages other than actionType 4 get an
 * app scheme aimed at either a doctor chat or a message-box item. actionType 4 messages get an H5
 * scheme built from a configured base string.
 */
package com.ixrovo.consult.im.notify;

import android.text.TextUtils;

import com.ixrovo.consult.im.AppConfigurationProvider;
import com.ixrovo.consult.im.internal.utils.SchemeUtil;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.util.SchemeUriBuilder;

public class DefaultMessageLinkParser implements MessageLinkParser {

    protected String jumpScheme(ImMessage imMessage) {
        // Example: personId 5 and chatId 77 give scheme consult_doctor_im with personId 5, scene
        // 4, notify true and doctorId 77. personId 0 uses msg_box_consult_item_click and puts
        // chatId under chooseKey.
        SchemeUriBuilder builder = SchemeUriBuilder.create(imMessage.personId > 0 ? "consult_doctor_im" : "msg_box_consult_item_click")
                .withContentParam("personId", imMessage.personId)
                .withContentParam("scene", 4)
                .withContentParam("notify", true);

        if (imMessage.personId > 0) {
            builder.withContentParam("doctorId", imMessage.chatId);
        } else {
            builder.withContentParam("chooseKey", imMessage.chatId);
        }
        return builder.builder();
    }

    @Override
    public String parseLink(NotifyMessageContext context) {
        ImMessage imMessage = context.getImMessage();
        // actionType 4 为客服消息
        if (imMessage.actionType != 4) {
            return jumpScheme(imMessage);
        }
        return serviceMsgLink(imMessage);
    }

    protected String serviceMsgLink(ImMessage imMessage) {
        String consultH5 = AppConfigurationProvider.Default.getConfig("CustomerServiceIM");
        // Returns null when the CustomerServiceIM config is null or empty, so callers must allow
        // for no link. Otherwise chatId is appended directly to the base string.
        if (!TextUtils.isEmpty(consultH5)) {
            return SchemeUtil.buildH5Scheme(consultH5 + imMessage.chatId);
        }
        return null;
    }
}
