/*
 * Data source for Adapter. The adapter sets the current item before binding each row and reads the
 * row's values through the no-argument methods. The methods that take an ImChatData serve click
 * handlers, which hold a captured item.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;

interface AdapterPresenterIf {

    void setIsPlaying(ImChatData chatData, boolean isPlaying);

    boolean isPlaying();

    boolean isPlaying(ImChatData chatData);

    String getImageOrAudioUrl();

    String getImageOrAudioUrl(ImChatData chatData);

    String getAudioLengthText();

    String getTextContent();

    String getTitle();

    float getImageScale();

    void setImageScale();

    Context getAppContext();

    String getDate();

    int getAudioLength();

    String getSystemMessage();

    String getInquirySystemMessage();

    String getConsultTime();

    String getSenderAvatarUrl();

    String getReceiverAvatarUrl();

    String getPrescriptionUrl(ImChatData chatData);

    String getLinkUrl(ImChatData chatData);

    int getCardType(ImChatData chatData);

    String getDoctorNameDepartment();

    String getCardPatientName();

    ImChatData getCurrentImChatData();

    /**
     * Called by Adapter.convert before any other method for that row.
     */
    void setCurrentImChatData(ImChatData chatData);

    long getConsultationId(ImChatData chatData);

    <T> boolean isValid(T item);
}
