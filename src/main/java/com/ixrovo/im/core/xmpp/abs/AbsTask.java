/*
 * Root of every task type; each task supplies a text description.
 */
package com.ixrovo.im.core.xmpp.abs;

public abstract class AbsTask {

    public abstract String getDescription();

}
