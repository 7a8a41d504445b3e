/*
 * Parsed content of a CARD_TYPE_CONSULTATION card in CardManager, holding display texts, icon,
 * images, action targets and a prescription id. The TYPE_ constants declare the values 0, 1 and 2
 * for type, and nothing in this class checks that field.
 */
package com.pingan.doctor.entities.im;

import framework.app.base.card.CardContent;

import java.util.List;

public class ConsultCardContent implements CardContent {
    /**
     * 1->配药卡，0->普通卡
     */
    public int type;
    public String cardIcon;
    //后面代表跳转到doc
    public String actionDoctor;
    //后面代表跳转到h5
    public String actionH5;
    /**
     * 问诊卡片标题
     */
    public String cardTitle;
    /**
     * 问诊卡片文案
     */
    public String cardText;
    /**
     * 问诊描述
     */
    public String cardDesc;
    /**
     * 药方号
     */
    public String prescriptionId;
    /**
     * 小标题
     */
    public String cardSubText;
    /**
     * 卡片图片数组
     */
    public List<String> imgs;


    /**
     * 问诊，患者病历配药
     */
    public static final int TYPE_CONSULTATION = 0;
    /**
     * 诊所配药
     */
    public static final int TYPE_PRESCRIPTION = 1;
    /**
     * 医学影像
     */
    public static final int TYPE_MEDICAL_IMAGE = 2;
}
