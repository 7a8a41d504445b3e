// Test side: Apache Vysper as the chat's XMPP server, on 127.0.0.1 only. A user signs in (SASL
// PLAIN) with the user id and the user token that the gateway stand-in issued; Vysper asks the
// stand-in's sessions whether the token is that user's. TLS uses the test keystore
// xmpp-test.jks (certificate for 127.0.0.1), which the test also makes the platform trust.
package stub.gateway;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderAdapter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.charset.CharsetUtil;
import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;
import org.apache.vysper.xmpp.delivery.StanzaRelay;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.modules.roster.persistence.MemoryRosterManager;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.Stanza;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class XmppServer {
    public static final String KEYSTORE = "/xmpp-test.jks", PASSWORD = "changeit";
    private final org.apache.vysper.xmpp.server.XMPPServer server;

    /** Starts Vysper for the domain on 127.0.0.1:port, signing users in against the gateway's sessions. */
    public XmppServer(GatewayStandIn gateway, String domain, int port) throws Exception {
        server = new org.apache.vysper.xmpp.server.XMPPServer(domain);
        OpenStorageProviderRegistry registry = new OpenStorageProviderRegistry();
        registry.add(new MemoryRosterManager());
        registry.add(new UserAuthorization() {
            public boolean verifyCredentials(Entity jid, String token, Object credentials) {
                Long uid = token == null ? null : gateway.store.sessions.get(token);
                return uid != null && String.valueOf(uid).equals(jid.getNode());
            }

            /** SASL PLAIN gives the user as user@domain. */
            public boolean verifyCredentials(String user, String token, Object credentials) {
                return verifyCredentials(EntityImpl.parseUnchecked(user), token, credentials);
            }
        });
        server.setStorageProviderRegistry(registry);
        server.setTLSCertificateInfo(XmppServer.class.getResourceAsStream(KEYSTORE), PASSWORD);
        server.addEndpoint(new LoopbackEndpoint(port));
        server.start();
        // As the consult server does, each chat message routed is archived, for the history APIs.
        StanzaRelayBroker broker = (StanzaRelayBroker) server.getServerRuntimeContext().getStanzaRelay();
        Field internal = StanzaRelayBroker.class.getDeclaredField("internalRelay");
        internal.setAccessible(true);
        StanzaRelay deliver = (StanzaRelay) internal.get(broker);
        broker.setInternalRelay((to, stanza, failure) -> {
            if (MessageStanza.isOfType(stanza)) {
                archive(gateway.store, stanza);
            }
            deliver.relay(to, stanza, failure);
        });
        // Vysper's TLS layer (MINA 2.0) predates TLS 1.3, so it serves TLS 1.2 through the JDK's own
        // provider. A "TLSv1.2" context still offers TLS 1.3 in server mode (jdk.tls.server.protocols
        // doesn't reach it). Under TLS 1.3 the client sends the last handshake message, its
        // Finished, and its stream header right after; when both come in one read, MINA 2.0.7's
        // SslHandler finishes the handshake (it still has a ticket to send) and keeps the header
        // undecrypted until more bytes come, which never happens: the stream stalls at random.
        // Under TLS 1.2 the server sends the last handshake message. Each engine gets TLS 1.2 alone.
        KeyStore keys = KeyStore.getInstance("JKS");
        keys.load(XmppServer.class.getResourceAsStream(KEYSTORE), PASSWORD.toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext jdk = SSLContext.getInstance("TLSv1.2", "SunJSSE");
        jdk.init(keyManagers.getKeyManagers(), null, null);
        SSLContext tls = new SSLContext(new Tls12Only(jdk), jdk.getProvider(), jdk.getProtocol()) {
        };
        ((DefaultServerRuntimeContext) server.getServerRuntimeContext()).setTlsContextFactory(() -> tls);
    }

    /** A session for a user of the other side (the patient's app), as the gateway's login gives one. */
    public static String signIn(GatewayStandIn gateway, long uid) {
        String token = gateway.store.newToken();
        gateway.store.sessions.put(token, uid);
        return token;
    }

    public void stop() {
        server.stop();
    }

    /** Hands the message's body and its Jive properties (name, value) to the gateway's archive. */
    private static void archive(Store store, Stanza message) {
        Map<String, String> properties = new HashMap<>();
        for (XMLElement list : message.getInnerElementsNamed("properties")) {
            for (XMLElement p : list.getInnerElementsNamed("property")) {
                properties.put(text(p.getInnerElementsNamed("name")), text(p.getInnerElementsNamed("value")));
            }
        }
        ChatApis.archive(store, text(message.getInnerElementsNamed("body")), properties);
    }

    private static String text(java.util.List<XMLElement> elements) {
        return elements.isEmpty() || elements.get(0).getInnerText() == null ? null : elements.get(0).getInnerText().getText();
    }

    /** The JDK's TLS 1.2 context, whose engines (the ones MINA's SslFilter takes) speak TLS 1.2 alone. */
    private static final class Tls12Only extends SSLContextSpi {
        private final SSLContext jdk;

        Tls12Only(SSLContext jdk) {
            this.jdk = jdk;
        }

        private static SSLEngine tls12(SSLEngine engine) {
            engine.setEnabledProtocols(new String[] {"TLSv1.2"});
            return engine;
        }

        protected void engineInit(KeyManager[] keys, TrustManager[] trust, SecureRandom random) {
        }

        protected SSLSocketFactory engineGetSocketFactory() {
            return jdk.getSocketFactory();
        }

        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return jdk.getServerSocketFactory();
        }

        protected SSLEngine engineCreateSSLEngine() {
            return tls12(jdk.createSSLEngine());
        }

        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return tls12(jdk.createSSLEngine(host, port));
        }

        protected SSLSessionContext engineGetServerSessionContext() {
            return jdk.getServerSessionContext();
        }

        protected SSLSessionContext engineGetClientSessionContext() {
            return jdk.getClientSessionContext();
        }
    }

    /** Vysper's TCP endpoint, bound to the loopback address alone. */
    private static final class LoopbackEndpoint implements Endpoint {
        private final int port;
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;

        LoopbackEndpoint(int port) {
            this.port = port;
        }

        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        public void start() throws IOException {
            acceptor = new NioSocketAcceptor();
            DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
            chain.addLast("xmppCodec", new ProtocolCodecFilter(new OneAtATimeCodec()));
            acceptor.setFilterChainBuilder(chain);
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
            handler.setServerRuntimeContext(context);
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }

        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }

    /**
     * Vysper's codec reads and writes every session with one static UTF-8 decoder and encoder
     * (CharsetUtil), which are not thread-safe: two sessions read (or written) at once on two
     * threads break each other (IllegalStateException in XMLTokenizer, and the session is closed
     * with the stanza it was reading). Here one session at a time uses them.
     */
    private static final class OneAtATimeCodec implements ProtocolCodecFactory {
        private final ProtocolCodecFactory codec = new XMPPProtocolCodecFactory();

        public ProtocolEncoder getEncoder(IoSession session) throws Exception {
            ProtocolEncoder encoder = codec.getEncoder(session);
            return new ProtocolEncoderAdapter() {
                public void encode(IoSession s, Object message, ProtocolEncoderOutput out) throws Exception {
                    synchronized (CharsetUtil.class) {
                        encoder.encode(s, message, out);
                    }
                }
            };
        }

        public ProtocolDecoder getDecoder(IoSession session) throws Exception {
            ProtocolDecoder decoder = codec.getDecoder(session);
            return new ProtocolDecoderAdapter() {
                public void decode(IoSession s, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
                    synchronized (CharsetUtil.class) {
                        decoder.decode(s, in, out);
                    }
                }

                @Override
                public void dispose(IoSession s) throws Exception {
                    decoder.dispose(s);
                }
            };
        }
    }
}
