/*
 * Card record: order id, raw content string, and the parsed content that CardManager.getCard fills
 * in.
 */
package com.pingan.doctor.entities.im;

import framework.app.base.card.CardContent;

public class Card {
    /**
     * 卡片问诊订单ID
     */
    public long consultId;
    /**
     * 卡片内容
     */
    public String content;
    /**
     * 卡片内容解析
     */
    public CardContent cardContent;

}
