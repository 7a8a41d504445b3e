/*
 * Pairs a media type code (live 10, preview 20, VOD 30) with three payload fields; nothing in the
 * class ties the code to which payload is filled.
 */
package com.ixrovo.videosdk.entities;

public class CategoryMediaInfoVO {
    public static final int MEDIATYPE_LIVE = 10;
    public static final int  MEDIATYPE_PREVIEW = 20;
    public static final int  MEDIATYPE_VOD = 30;

    public int mediaType;

    public BroadcastVO broadcastVO;

    public ApiPreviewVO previewVO;

    public VideoVO videoVO;

}
