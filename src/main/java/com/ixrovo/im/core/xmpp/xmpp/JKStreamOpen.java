/*
 * Stream header for a Smack XMPP connection that writes its own opening stream element with extra
 * attributes.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.conn.LoginUserWrapper;

import org.jivesoftware.smack.packet.StreamOpen;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class JKStreamOpen extends StreamOpen {

    /**
     * Copies of the constructor arguments, kept here for toXML().
     */
    private CharSequence to;

    private CharSequence from;

    private String id;

    private String lang;

    public JKStreamOpen(CharSequence to) {
        // Passes null for the language.
        this(to, null, null, null, StreamContentNamespace.client);
    }

    public JKStreamOpen(CharSequence to, CharSequence from, String id) {
        this(to, from, id, "en", StreamContentNamespace.client);
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("to", this.to);

        xml.attribute("xmlns:stream", "http://etherx.jabber.org/streams");
        xml.attribute("version", "1.0");

        xml.optAttribute("from", this.from);
        xml.optAttribute("id", this.id);
        // Sends the fixed attribute m="1" and, when it is set, the app id from LoginUserWrapper.
        xml.optAttribute("m", "1");
        if (LoginUserWrapper.getAppId() != null) {
            xml.optAttribute("appId", LoginUserWrapper.getAppId());
        }
        xml.xmllangAttribute(this.lang);
        // Don't close the opening stream tag
        xml.rightAngleBracket();
        // The tag is left open because the rest of the stream follows inside it.
        return xml;
    }

    public JKStreamOpen(CharSequence to, CharSequence from, String id, String xmlns, StreamContentNamespace ns) {
        super(to, from, id, xmlns, ns);
        this.to = to;
        this.from = from;
        this.id = id;
        // The fourth argument is stored as the xml:lang value that toXML() writes.
        this.lang = xmlns;
    }
}
