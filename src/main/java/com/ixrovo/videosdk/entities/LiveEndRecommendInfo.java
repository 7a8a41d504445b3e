/*
 * Holds one page of category recommendations and album lists with pageNo, pageSize and hasNext; it
 * has no parsing code.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

public class LiveEndRecommendInfo {
    public int           categoryId;
    /**
     * 类目推荐
     */
    public List<CategoryMediaInfoVO> categoryMediaInfoVO;
    /**
     * 专辑列表
     */
    public List<AlbumVO> albumVOList;
    public int      pageNo;
    public int      pageSize;
    public boolean  hasNext;
}
