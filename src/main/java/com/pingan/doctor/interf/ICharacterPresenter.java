package com.pingan.doctor.interf;

/**
 * What a chat character (doctor role) asks of the chat presenter to choose its function items.
 */
public interface ICharacterPresenter {
    boolean isVillageDoctor();

    boolean isOfflineInquiryTimes();

    int getUserPrivacyStatus();

    boolean isShowAudioAndVideo();

    int getFreeConsultStatus();

    boolean isConsultation();
}
