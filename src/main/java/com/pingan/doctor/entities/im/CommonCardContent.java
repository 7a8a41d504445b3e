/*
 * Parsed content of a CARD_COMMON card in CardManager: title, description, image URLs, actions,
 * icon and name, all filled from JSON.
 */
package com.pingan.doctor.entities.im;

import framework.app.base.card.CardContent;

import java.util.List;

public class CommonCardContent implements CardContent {
    /**
     * 卡片标题
     */
    public String title;
    /**
     * 卡片描述
     */
    public String desc;
    /**
     * 卡片图片数组
     */
    public List<String> imgs;
    /**
     * 卡片对方id
     */
    public String actionDoctor;

    public String cardIcon;
    public String content;
    public String name;
}
