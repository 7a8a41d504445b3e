/*
 * A chat message row. It copies a server chat DTO and picks the adapter layout from its subType
 * and sender. It lazily parses its JSON content and feature strings into Card, ConsultCardContent
 * and Feature objects on first use. A message counts as sent when fromId equals the doctor id
 * passed in, so the same record gets a sender or receiver type depending on who is viewing. It
 * also holds per-row UI state: the image scale and whether its audio is playing.
 */
package com.pingan.doctor.ui.im;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrovo.library.net.Api_DOCPLATFORM_IMChatDataDTO;
import com.pingan.doctor.entities.im.Card;
import com.pingan.doctor.entities.im.ConsultCardContent;
import com.pingan.doctor.entities.im.Feature;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.im.core.model.MessageSubType;

class ImChatData extends Api_DOCPLATFORM_IMChatDataDTO implements MultiItemEntity {
    /**
     * Sender types are 0 to 3, receiver types 100 to 103, and types with no side 200 and up;
     * Adapter maps each one to a layout.
     */
    static final int ITEM_TYPE_TEXT_SENDER = 0;
    static final int ITEM_TYPE_AUDIO_SENDER = 1;
    static final int ITEM_TYPE_IMAGE_SENDER = 2;
    static final int ITEM_TYPE_CARD_SENDER = 3;
    static final int ITEM_TYPE_TEXT_RECEIVER = 100;
    static final int ITEM_TYPE_AUDIO_RECEIVER = 101;
    static final int ITEM_TYPE_IMAGE_RECEIVER = 102;
    static final int ITEM_TYPE_CARD_RECEIVER = 103;
    static final int ITEM_TYPE_DATE = 200;
    static final int ITEM_TYPE_SYSTEM_MESSAGE = 201;
    static final int ITEM_TYPE_INQUIRY_SYSTEM_MESSAGE = 202;
    /**
     * Content starting with this prefix is resolved to a download URL.
     */
    private static final String PREFIX_TFS = "tfs://";
    /**
     * 0 means not yet derived.
     */
    private float mImageScale;
    /**
     * UI state only, changed by the audio player callbacks.
     */
    private boolean mIsPlaying = false;
    /**
     * Parsed from content on first card access.
     */
    private Card mCard;
    /**
     * Parsed from feature on first access.
     */
    private Feature mFeature;
    /**
     * The doctor whose messages count as sent.
     */
    private long mDoctorId;


    /**
     * Sets no fields, so mDoctorId stays 0.
     */
    ImChatData() {
    }

    /**
     * Copies every DTO field one by one; the parsed caches start empty.
     */
    ImChatData(Api_DOCPLATFORM_IMChatDataDTO imChatDataDTO, long doctorId) {
        id =
                imChatDataDTO.id;
        fromId =
                imChatDataDTO.fromId;
        toId =
                imChatDataDTO.toId;
        conversationId =
                imChatDataDTO.conversationId;
        contentType =
                imChatDataDTO.contentType;
        bizTenantId =
                imChatDataDTO.bizTenantId;
        content =
                imChatDataDTO.content;
        gmtCreate =
                imChatDataDTO.gmtCreate;
        gmtUpdate =
                imChatDataDTO.gmtUpdate;
        mentorId =
                imChatDataDTO.mentorId;
        assistantId =
                imChatDataDTO.assistantId;
        appUid =
                imChatDataDTO.appUid;
        agentId =
                imChatDataDTO.agentId;
        principalId =
                imChatDataDTO.principalId;
        flag =
                imChatDataDTO.flag;
        type =
                imChatDataDTO.type;
        subType =
                imChatDataDTO.subType;
        action =
                imChatDataDTO.action;
        feature =
                imChatDataDTO.feature;
        isRead =
                imChatDataDTO.isRead;
        bizConversationId =
                imChatDataDTO.bizConversationId;
        mDoctorId = doctorId;
    }

    @Override
    public int getItemType() {
        // Date rows are checked before the switch.
        if (subType == MessageSubType.DATE) {
            return ITEM_TYPE_DATE;
        }
        // For example, subType AUDIO with fromId equal to mDoctorId gives ITEM_TYPE_AUDIO_SENDER
        // (1); any subType not listed falls back to a text type.
        switch (subType) {
            case MessageSubType.Control.SYSTEM_MESSAGE:
                return ITEM_TYPE_SYSTEM_MESSAGE;
            case MessageSubType.Control.INQUIRY_SYSTEM_MESSAGE:
                return ITEM_TYPE_INQUIRY_SYSTEM_MESSAGE;
            case MessageSubType.Control.CARD:
            case MessageSubType.Control.COMMON_CARD:
                return isSender() ? ITEM_TYPE_CARD_SENDER : ITEM_TYPE_CARD_RECEIVER;
            case MessageSubType.AUDIO:
            case MessageSubType.Control.AUDIO_OFFLINE_INQUIRY:
                return isSender() ? ITEM_TYPE_AUDIO_SENDER : ITEM_TYPE_AUDIO_RECEIVER;
            case MessageSubType.IMAGE:
            case MessageSubType.Control.IMAGE_OFFLINE_INQUIRY:
                return isSender() ? ITEM_TYPE_IMAGE_SENDER : ITEM_TYPE_IMAGE_RECEIVER;
            default:
                return isSender() ? ITEM_TYPE_TEXT_SENDER : ITEM_TYPE_TEXT_RECEIVER;
        }
    }

    private void setFeather() {
        // Parses only once; a null or empty feature leaves mFeature null.
        if (mFeature != null || feature == null || feature.isEmpty()) {
            return;
        }
        try {
            mFeature = JSON.parseObject(feature, Feature.class);
        } catch (Exception e) {
            // A failed parse leaves mFeature null, so the next call tries again.
            mFeature = null;
        }
    }

    float getImageScale() {
        // A scale that parses to 0, or fails to parse, stays 0 and is looked up again on every
        // call.
        if (mImageScale == 0f) {
            setImageScale();
        }
        return mImageScale;
    }

    /**
     * Overrides the feature value; setting 0 makes the next getImageScale parse it again.
     */
    void setImageScale(float scale) {
        mImageScale = scale;
    }

    private void setImageScale() {
        // 图片宽高比保存在 feature 的 imageScale 中
        setFeather();
        if (mFeature == null || mFeature.imageScale == null) {
            return;
        }
        try {
            mImageScale = Float.parseFloat(mFeature.imageScale);
        } catch (NumberFormatException e) {
            mImageScale = 0f;
        }
    }

    String getImageOrAudioUrl() {
        // tfs:// 资源换成可下载的地址，语音和图片各有对应的地址
        if (content != null && content.startsWith(PREFIX_TFS)) {
            // Audio types get the voice URL; every other type gets the private original image URL.
            int itemType = getItemType();
            boolean isAudio = itemType == ITEM_TYPE_AUDIO_SENDER || itemType == ITEM_TYPE_AUDIO_RECEIVER;
            return isAudio ? TFSToPathManager.get().getVoiceUrl(content)
                    : TFSToPathManager.get().getPrivateOriginImageUrl(content);
        }
        // Other content, including null, is returned unchanged.
        return content;
    }

    private boolean isSender() {
        // Compares the message's fromId with the doctor id given at construction.
        return fromId == mDoctorId;
    }

    void setIsPlaying(boolean playing) {
        mIsPlaying = playing;
    }

    boolean isPlaying() {
        return mIsPlaying;
    }

    String getPatientName() {
        ConsultCardContent cardContent = getConsultCardContent();
        // The patient name is the card's cardText; null when there is no card.
        return cardContent == null ? null : cardContent.cardText;
    }

    String getTitle() {
        ConsultCardContent cardContent = getConsultCardContent();
        return cardContent == null ? null : cardContent.cardTitle;
    }

    public int getCardType() {
        ConsultCardContent cardContent = getConsultCardContent();
        // Messages without card content count as consultation cards.
        return cardContent == null ? ConsultCardContent.TYPE_CONSULTATION : cardContent.type;
    }

    String getConsultTime() {
        ConsultCardContent cardContent = getConsultCardContent();
        return cardContent == null ? null : cardContent.cardDesc;
    }

    String getLinkUrl() {
        ConsultCardContent cardContent = getConsultCardContent();
        return cardContent == null ? null : cardContent.actionH5;
    }

    String getJumpUrl() {
        ConsultCardContent cardContent = getConsultCardContent();
        return cardContent == null ? null : cardContent.actionDoctor;
    }

    long getConsultationId() {
        setCard();
        // 0 when content is not a card.
        return mCard == null ? 0L : mCard.consultId;
    }

    String getDoctorNameDepartment() {
        ConsultCardContent cardContent = getConsultCardContent();
        return cardContent == null ? null : cardContent.cardSubText;
    }

    private ConsultCardContent getConsultCardContent() {
        setCard();
        if (mCard == null) {
            return null;
        }
        // A card whose cardContent is already a ConsultCardContent is returned without parsing.
        if (mCard.cardContent instanceof ConsultCardContent) {
            return (ConsultCardContent) mCard.cardContent;
        }
        // 卡片内容以 JSON 字符串放在 content 中
        try {
            ConsultCardContent cardContent = JSON.parseObject(mCard.content, ConsultCardContent.class);
            // The parsed content is cached in the card so later getters skip parsing; a failed
            // parse is not cached.
            mCard.cardContent = cardContent;
            return cardContent;
        } catch (Exception e) {
            return null;
        }
    }

    private void setCard() {
        // Parses only once; a failed parse leaves mCard null and is retried on the next access.
        if (mCard != null || content == null) {
            return;
        }
        try {
            mCard = JSON.parseObject(content, Card.class);
        } catch (Exception e) {
            mCard = null;
        }
    }

    String getAudioLengthText() {
        setFeather();
        String audioLength = mFeature == null ? null : mFeature.audioLength;
        // For example, an audioLength of 12 gives 12 followed by a double quote; a missing value
        // gives 0 with the quote.
        return (audioLength == null ? "0" : audioLength) + "\"";
    }

}
