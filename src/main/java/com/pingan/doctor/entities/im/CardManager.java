/*
 * Eagerly created singleton that maps integer card types to CardContent classes and parses card
 * JSON in two passes. The first pass reads the outer Card, and the second parses its content
 * string into the class registered for the type. The registry is filled once in the constructor
 * and only read after that.
 */
package com.pingan.doctor.entities.im;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import framework.app.base.card.CardContent;

public class CardManager {
    public final static int CARD_TYPE_CONSULTATION = 0; // 问诊
    public final static int CARD_COMMON = 1;  // 通用卡片，比如问诊患教图文卡片

    private final SparseArray<Class<? extends CardContent>> mSparseArray;

    private static final CardManager mCardManager = new CardManager();

    private CardManager() {
        mSparseArray = new SparseArray<Class<? extends CardContent>>();
        createClazzMap();
    }

    private void createClazzMap() {

        addCard(CARD_TYPE_CONSULTATION, ConsultCardContent.class);
        addCard(CARD_COMMON, CommonCardContent.class);
    }

    private void addCard(int cardType, Class<? extends CardContent> clazz) {
        mSparseArray.put(cardType, clazz);
    }

    private Class<? extends CardContent> getClazz(int cardType) {
        return mSparseArray.get(cardType);
    }

    public static CardManager get() {
        return mCardManager;
    }

    /**
     * cardType 0 parses content as ConsultCardContent and 1 as CommonCardContent.
     */
    public Card getCard(String raw, int cardType) {
        Class<? extends CardContent> clazz = getClazz(cardType);
        return getCard(raw, clazz);
    }

    private Card getCard(String raw, Class<? extends CardContent> clazz) {
        Card card = JSON.parseObject(raw, Card.class);
        Object testConsultCardContent = JSON.parseObject(card.content, clazz);
        card.cardContent = (CardContent) testConsultCardContent;
        return card;
    }
}
