package com.ixrovo.im.core.xmpp.xmpp;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Lets only message stanzas through to PAJKPacketListener: chat messages, acks ("messageack")
 * and error replies all arrive as messages; no presence is used.
 */
public class PajkPacketFilter implements StanzaFilter {

    @Override
    public boolean accept(Stanza stanza) {
        return stanza instanceof Message;
    }
}
