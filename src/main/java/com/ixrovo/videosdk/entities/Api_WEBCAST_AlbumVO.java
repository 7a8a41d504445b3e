/*
 * Serializable album record. It holds the name, image, type and display state, three
 * category-level names plus a category id and name, and rating and pictured-rating text. It also
 * holds view and video counts, a subtitle, a modification time, and references to watched and
 * first videos.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class Api_WEBCAST_AlbumVO implements Serializable{

    public long id;

    /**
     * 专辑名称
     */
    public String albumName;

    /**
     * 专辑图片
     */
    public String albumImg;

    /**
     * 专辑类别
     */
    public int albumType;

    /**
     * 未分类标签
     */
    public String albumTag;

    /**
     * 显示状态 0-不显示 1-显示
     */
    public int onState;

    /**
     * 一级分类名称
     */
    public String levelOneCategory;

    /**
     * 二级分类名称
     */
    public String levelTwoCategory;

    /**
     * 三级分类名称
     */
    public String levelThreeCategory;

    public long categoryId;

    public String categoryName;

    /**
     * The watched video is referenced by id, app id and anchor id together, whereas firstVideoId
     * is only an id.
     */
    public long watchedVideoId;
    public int watchedVideoAppId;
    public long watchedVideoAnchorId;

    public long firstVideoId;

    /**
     * 评分
     */
    public String remark;

    /**
     * 拼接评分
     */
    public String pictureRemark;

    /**
     * 观看量
     */
    public long albumViewNum;

    /**
     * 视频数量
     */
    public int albumNum;

    public int course;
    public String albumSubTitle;

    public long gmtModified;
}
