/*
 * Data holder for a banner picture: an image link and a drawable resource ID.
 */
package com.pingan.doctor.entities;

public class Banner {
    /** 图片的链接 */
    String image;
    /** 图片的资源文件ID */
    int imageResId;
}
