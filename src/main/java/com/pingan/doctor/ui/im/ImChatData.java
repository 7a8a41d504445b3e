package com.pingan.doctor.ui.im;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pingan.doctor.entities.Api_DOCPLATFORM_IMChatDataDTO;
import com.pingan.doctor.entities.im.Card;
import com.pingan.doctor.entities.im.ConsultCardContent;
import com.pingan.doctor.entities.im.Feature;

/**
 * Chat row entity: the DTO fields, plus the item type and per-row UI state such as image scale and
 * playback.
 */
class ImChatData extends Api_DOCPLATFORM_IMChatDataDTO implements MultiItemEntity {
    /**
     * Item type values act as layout keys in Adapter. Sender types run 0–3, receiver types
     * 100–103, and other rows start at 200. Each value must stay unique.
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
    private static final String PREFIX_TFS = "tfs://";
    /**
     * Stays 0 until one of the setters assigns it.
     */
    private float mImageScale;
    /**
     * A new row starts as not playing.
     */
    private boolean mIsPlaying = false;
    private Card mCard;
    private Feature mFeature;
    private long mDoctorId;


    /**
     * Leaves every field at its default value.
     */
    ImChatData() {
    }

    /**
     * Copies the DTO field by field. A field added to the DTO is not carried over unless it is
     * listed here.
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
        // The doctor id comes from the caller, not from the DTO.
        mDoctorId = doctorId;
    }

    @Override
    public native int getItemType();

    private native void setFeather();

    native float getImageScale();

    native void setImageScale(float scale);

    private native void setImageScale();

    native String getImageOrAudioUrl();

    private native boolean isSender();

    native void setIsPlaying(boolean playing);

    native boolean isPlaying();

    native String getPatientName();

    native String getTitle();

    public native int getCardType();

    native String getConsultTime();

    native String getLinkUrl();

    native String getJumpUrl();

    native long getConsultationId();

    native String getDoctorNameDepartment();

    private native ConsultCardContent getConsultCardContent();

    private native void setCard();

    native String getAudioLengthText();

}
