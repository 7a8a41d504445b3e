/*
 * Serializable record of a connection exchange between two anchors: the sender's and receiver's
 * id, nick and avatar, a request id, and msgType holding one of the MsgType codes 1, 3, 4 or 5.
 */
package com.ixrovo.imcore.model;

import java.io.Serializable;

public class ImMsgContent implements Serializable{
	public long fromAnchorId;
	public String fromAnchorNick;
	public String fromAnchorAvatar;
	public long toAnchorId;
	public String toAnchorNick;
	public String toAnchorAvatar;
	public long requestId;
	
	public int msgType;

	public static class MsgType {
        public static final int SEND_REQUEST = 1;

        public static final int AGREE_CONNECT = 3;

        public static final int CONNECT_SUCCESS = 4;

        public static final int CONNECT_FINISH = 5;

    }
}
