/*
 * One recommended product: name, float price, introduction, thumbnail, jump link, id and a show
 * flag.
 */
package com.ixrovo.video.goods.entities;

public class InsuranceInfoVo {
    public String insuranceName;
    public float price;
    public String introduction;
    /**
     * 缩略图
     */
    public String thumbnailImage;
    /**
     * 跳转连接
     */
    public String webJumpLink;
    public long id;

    public boolean isShow;
}
