package com.ixrovo.consult.im.notify;

/**
 * Gives the scheme a notification opens when tapped; null for none.
 */
public interface MessageLinkParser {
    String parseLink(NotifyMessageContext context);
}
