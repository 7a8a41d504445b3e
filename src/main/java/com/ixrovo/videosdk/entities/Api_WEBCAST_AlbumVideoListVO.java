/*
 * One page of an album's videos, together with the album itself, the paging numbers and a hasNext
 * flag.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;
import java.util.List;

public class Api_WEBCAST_AlbumVideoListVO implements Serializable{
    public Api_WEBCAST_AlbumVO albumVO;

    public List<Api_WEBCAST_AlbumVideoVO> albumVideoList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;
}
