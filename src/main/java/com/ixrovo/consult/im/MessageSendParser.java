package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;

import java.util.HashMap;

/**
 * Lets the host app add to an outgoing message before it is sent: feature keys, payload fields
 * and XMPP properties.
 */
public interface MessageSendParser {
    void parser(ImMessage message, PajkMessage pajkMessage, PajkMessage.Feature feature,
                PajkMessage.PajkData pajkData, HashMap<String, String> extraProperties);
}
