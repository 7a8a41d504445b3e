/*
 * Static event hub. ImService calls the package-private fire methods, and each one calls every
 * registered OnXmppListener in registration order. App code subscribes through register and
 * unregister. createXmppConnection hands out a new ImXmppConnection each time it is called.
 */
package com.ixrovo.im.core.xmpp;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.Stanza;

public class XmppClientManager {

    public static ImXmppConnection createXmppConnection(Context context) {
        return new ImXmppConnection(context);
    }

    /**
     * Copy-on-write lets a listener register or unregister during a fire loop without an
     * exception; the loop keeps the snapshot it started with.
     */
    private static CopyOnWriteArrayList<OnXmppListener> mXmppListeners = new CopyOnWriteArrayList<>();

    private XmppClientManager() {
    }

    static void fireOnStartXmppConnected() {
        for (OnXmppListener listener : mXmppListeners) {
            listener.onStartConnect();
        }
    }

    static void fireOnXmppConnectFailed() {
        for (OnXmppListener listener : mXmppListeners) {
            listener.onConnectFailed();
        }
    }

    static void fireOnXmppConnected() {
        for (OnXmppListener listener : mXmppListeners) {
            listener.onConnected();
        }
    }

    static void fireOnXmppDisconnect(int errorCode, String errorMessage) {
        for (OnXmppListener listener : mXmppListeners) {
            listener.onDisconnect(errorCode, errorMessage);
        }
    }

    static void fireOnXmppReceivePacket(Stanza packet) {
        for (OnXmppListener listener : mXmppListeners) {
            listener.onReceivePacket(packet);
        }
    }

    public static void registerOnXmppListener(OnXmppListener xmppListener) {
        // Removing first prevents duplicates and moves a re-registered listener to the end, for
        // example [A,B] with A registered again becomes [B,A].
        mXmppListeners.remove(xmppListener);
        mXmppListeners.add(xmppListener);
    }

    public static void unregisterOnXmppListener(OnXmppListener xmppListener) {
        mXmppListeners.remove(xmppListener);
    }
}
