/*
 * A Smack TCP connection that adds a fallback address, resolved straight from the URI host, when
 * host-address population leaves none. It also replaces each outgoing stream open with a
 * JKStreamOpen carrying the service domain, a from JID built from the configured username, and the
 * current stream id. Every other nonza passes through unchanged.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import org.jxmpp.util.XmppStringUtils;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.StreamOpen;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * 主机地址解析结果为空时，使用URI的主机解析出的地址作为备用
 */
public class XMPPTCPConnectionWrapper extends XMPPTCPConnection {

    /**
     * Set only by the configuration constructor; the other two leave it null, which turns the
     * fallback off.
     */
    private URI mUri;

    private XMPPTCPConnectionConfiguration mConfig;

    public XMPPTCPConnectionWrapper(XMPPTCPConnectionConfiguration config, URI u) {
        super(config);
        this.mUri = u;
        this.mConfig = config;
    }

    public XMPPTCPConnectionWrapper(CharSequence jid, String password) throws XmppStringprepException {
        super(jid, password);
    }

    public XMPPTCPConnectionWrapper(CharSequence jid, String password, String serviceName) throws XmppStringprepException {
        super(jid, password, serviceName);
    }

    /**
     * A blocking DNS lookup of the URI host; returns null when it cannot be resolved.
     */
    private InetAddress getInetAddress() {
        InetAddress inetAddress = null;
        if (this.mUri == null) {
            return null;
        }
        try {
            inetAddress = InetAddress.getByName(this.mUri.getHost());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    /**
     * The fallback goes only into the hostAddresses field; the returned list is super's result
     * unchanged. Its port comes from the URI, which is -1 when the URI has none.
     */
    @Override
    protected List<HostAddress> populateHostAddresses() {
        List<HostAddress> result = super.populateHostAddresses();
        if (this.hostAddresses == null) {
            this.hostAddresses = new ArrayList<>(1);
        }
        if (this.hostAddresses.isEmpty()) {
            InetAddress inetAddress = getInetAddress();
            if (inetAddress != null) {
                HostAddress hostAddress = new HostAddress(this.mUri.getPort(), inetAddress);
                this.hostAddresses.add(hostAddress);
            }
        }
        return result;
    }

    @Override
    public void sendNonza(Nonza element) throws SmackException.NotConnectedException, InterruptedException {
        // from is username@domain when a username is configured and null otherwise; the id is the
        // connection's current stream id.
        if (element instanceof StreamOpen) {
            DomainBareJid domainBareJid = getXMPPServiceDomain();
            CharSequence username = getConfiguration().getUsername();
            String from;

            if (username != null) {
                from = XmppStringUtils.completeJidFrom(username, domainBareJid);
            } else {
                from = null;
            }

            String id = getStreamId();
            JKStreamOpen streamOpenWrapper = new JKStreamOpen(domainBareJid, from, id);
            super.sendNonza(streamOpenWrapper);
        } else {
            super.sendNonza(element);
        }
    }

}
