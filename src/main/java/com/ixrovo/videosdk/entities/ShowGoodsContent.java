/*
 * Extends the same-named goods entities class with a reference id and an anchor user id, plus two
 * type code constants, one for live and one for replay.
 */
package com.ixrovo.videosdk.entities;

public class ShowGoodsContent extends com.ixrovo.video.goods.entities.ShowGoodsContent {
    private static final long serialVersionUID = 2026560709747585035L;
    public static final String LIVE_OUT_BIZ_TYPE = "zbgw";
    public static final String REPLAY_OUT_BIZ_TYPE = "ZBGWPB";

    public String refId;
    public long anchorUserId;


}
