/*
 * Returns one fixed thumbnail suffix string, the same on every call.
 */
package com.ixrovo.im.core.xmpp.conn;

@Deprecated
//TODO:这个类待移除
public class ImageLoaderWrapper {

    public static String getThumbnailFileFormat() {
        return "_300x300";
    }
}
