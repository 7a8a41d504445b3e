/*
 * Two static hooks with empty bodies; calling either has no effect.
 */
package com.ixrovo.im.core.xmpp.conn;

public class LoginWarpper {
    public static void onLogin() {
    }

    public static void onLouout() {
    }
}
