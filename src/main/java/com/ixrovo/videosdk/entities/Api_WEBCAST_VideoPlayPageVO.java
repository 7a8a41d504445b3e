/*
 * Play-page bundle: a showModule string plus goods list, video page and album video list parts.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class Api_WEBCAST_VideoPlayPageVO implements Serializable{
    public String showModule;
    public GoodsListVO goodsListVO;
    public Api_WEBCAST_VideoPageVO videoPageVO;
    public Api_WEBCAST_AlbumVideoListVO albumVideoListVO;
}
