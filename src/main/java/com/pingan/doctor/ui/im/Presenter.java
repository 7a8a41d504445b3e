package com.pingan.doctor.ui.im;

import android.content.Context;
import android.content.Intent;

import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultIMChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_IMChatDataDTO;
import com.pingan.im.core.whiteList.WhiteListManager;

import framework.core.base.mvp.BaseViewIf;
import framework.core.base.presenter.BasePresenter;
import framework.core.base.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the chat history screen. It serves the activity, the Model and the adapter from
 * one shared state.
 */
class Presenter extends BasePresenter implements ViewPresenterIf, ModelPresenterIf, AdapterPresenterIf {
    private final ActivityIf mView;
    private final Model mModel;
    private String mLastMessageId = null;
    /**
     * Grows across pages and is never copied. getImChatDataList hands out this same list, so the
     * view sees later additions.
     */
    private final List<ImChatData> mImChatDataList = new ArrayList<>();
    private long mLastMessageDate = 0L;
    private Api_DOCPLATFORM_ConsultIMChatResult mImChatResult;
    private long mConsultOrderId;
    private ImChatData mCurrentImChatData;

    Presenter(ActivityIf view) {
        this.mView = view;
        this.mModel = new Model(this);
    }

    static native void start(Context context, long consultOrderId);

    @Override
    public BaseViewIf getView() {
        return (BaseViewIf) this.mView;
    }

    @Override
    public void setCurrentImChatData(ImChatData data) {
        this.mCurrentImChatData = data;
    }

    @Override
    public ImChatData getCurrentImChatData() {
        return this.mCurrentImChatData;
    }

    @Override // com.pingan.doctor.ui.im.ModelPresenterIf
    public void setImChatResult(Api_DOCPLATFORM_ConsultIMChatResult bean) {
        // Must be set before addImChatDataList runs, because it reads doctorId from mImChatResult.
        this.mImChatResult = bean;
        // A page with null chatData still replaces mImChatResult but adds nothing to the list.
        if (bean.chatData != null) {
            addImChatDataList(this.mImChatResult.chatData);
        }
    }

    @Override // com.pingan.doctor.ui.im.ViewPresenterIf
    public List<ImChatData> getImChatDataList() {
        return this.mImChatDataList;
    }

    private void addImChatDataList(List<Api_DOCPLATFORM_IMChatDataDTO> chatDataList) {
        if (CheckUtil.isEmpty(chatDataList)) {
            return;
        }
        for (int i = 0; i < chatDataList.size(); i++) {
            Api_DOCPLATFORM_IMChatDataDTO chatData = chatDataList.get(i);
            // Only whitelisted messages are shown. A skipped message gets no date row either.
            if (WhiteListManager.get().isInList(chatData.type, chatData.subType, 1, chatData.content)) {
                // A date row goes in front of the message when createDateData returns one; a null
                // return means no row.
                ImChatData dateData = createDateData(chatData.gmtCreate);
                if (CheckUtil.isNotNull(dateData)) {
                    mImChatDataList.add(dateData);
                }
                // doctorId comes from the most recent page's result, not from the page that first
                // loaded.
                ImChatData imchatdata = new ImChatData(chatData, mImChatResult.doctorId);
                mImChatDataList.add(imchatdata);
            }
        }
    }

    private native void onQueryConsultChatInfoReceived();

    public native ImChatData createDateData(long date);

    @Override
    public native int getAudioLength();

    @Override
    public native String getAudioLengthText();

    @Override
    public native String getCardPatientName();

    @Override
    public native int getCardType(ImChatData data);

    @Override
    public native String getConsultTime();

    @Override
    public native long getConsultationId(ImChatData data);

    @Override
    public native String getDate();

    @Override
    public native String getDoctorNameDepartment();

    @Override
    public native String getImageOrAudioUrl();

    @Override
    public native String getImageOrAudioUrl(ImChatData data);

    @Override
    public native float getImageScale();

    @Override
    public native String getInquirySystemMessage();

    @Override
    public native String getLinkUrl(ImChatData data);

    @Override
    public native String getPatientName();

    @Override
    public native String getPrescriptionUrl(ImChatData data);

    @Override
    public native String getReceiverAvatarUrl();

    @Override
    public native String getSenderAvatarUrl();

    @Override
    public native String getSystemMessage();

    @Override
    public native String getTextContent();

    @Override
    public native String getTitle();

    @Override
    public native boolean isPlaying();

    @Override
    public native boolean isPlaying(ImChatData data);

    @Override
    public native void onRequestReceived(int requestType);

    @Override
    public native void queryConsultChatInfo();

    @Override
    public native void setConsultOrderId(Intent intent);

    @Override
    public native void setImageScale();

    @Override
    public native void setIsPlaying(ImChatData data, boolean playing);
}
