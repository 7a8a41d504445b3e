/*
 * Source tag of a goods list: the business id as text plus a bizType word built from a
 * ShowGoodsContent.
 */
package com.ixrovo.video.goods.entities;

public class ShowGoodsSource {
    public String refId;// 直播间的ID; 或者图文咨询的ID
    public String bizType;
    public String bizId;

    public static ShowGoodsSource build(ShowGoodsContent content) {
        ShowGoodsSource source = new ShowGoodsSource();
        // A null content gives a source with every field null. refId is never set by build.
        if (null != content) {
            source.bizId = "" + content.bizId;
            // bizType 2 gives "info" and 1 gives "live". Any other value, such as 0, falls back to
            // "info".
            switch (content.bizType) {
                case ShowGoodsContent.TYPE_INFO:
                    source.bizType = "info";
                    break;
                case ShowGoodsContent.TYPE_LIVE:
                    source.bizType = "live";
                    break;
                default:
                    source.bizType = "info";
                    break;
            }
        }
        return source;
    }
}
