/*
 * One-method contract for supplying a resource string on demand.
 */
package com.ixrovo.im.core.xmpp.ext;

public interface ExtentsConfigProvider {

    String resource();
}
