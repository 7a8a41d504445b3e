package com.ixrovo.im.core.xmpp.model;

/**
 * Base of the payloads that the send and ping tasks carry to XMPPClient.
 */
public abstract class AbsMessageSend {
}
