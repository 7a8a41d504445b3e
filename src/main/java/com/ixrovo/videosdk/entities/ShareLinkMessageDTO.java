/*
 * Serializable holder pairing a room id with a share link type code.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class ShareLinkMessageDTO implements Serializable {
    public long roomId;
    public int shareLinkType;
}
