/*
 * Drives the consult chat record screen. start launches ConsultChatRecordActivity with the order
 * id as an extra. The activity then calls setConsultOrderId and queryConsultChatInfo. Model
 * delivers each page through setImChatResult, which keeps only whitelisted messages, wraps them as
 * ImChatData and puts a date row before a message when enough time has passed; rows are appended
 * to mImChatDataList, which the view reads. The no-argument adapter getters read
 * mCurrentImChatData, so the adapter must call setCurrentImChatData first.
 */
package com.pingan.doctor.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultIMChatResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_IMChatDataDTO;
import com.pingan.im.core.model.MessageSubType;
import com.pingan.im.core.whiteList.WhiteListManager;

import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;
import framework.core.base.util.CheckUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Presenter extends BasePresenter implements ViewPresenterIf, ModelPresenterIf, AdapterPresenterIf {
    /**
     * A date row is inserted when a message comes more than this many milliseconds after the last.
     */
    private static final long DATE_INTERVAL = 5 * 60 * 1000L;
    private final ActivityIf mView;
    private final Model mModel;
    /**
     * Null until the first page arrives, so the first query is sent with a null cursor.
     */
    private String mLastMessageId = null;
    /**
     * A single growing list of date and message rows; pages are appended and nothing here clears
     * it.
     */
    private final List<ImChatData> mImChatDataList = new ArrayList<>();
    /**
     * Starts at 0, so the first whitelisted message whose timestamp is at least five minutes past
     * zero always gets a date row.
     */
    private long mLastMessageDate = 0L;
    private Api_DOCPLATFORM_ConsultIMChatResult mImChatResult;
    private long mConsultOrderId;
    /**
     * Set by the adapter per row. The no-argument getters below dereference it without a null
     * check.
     */
    private ImChatData mCurrentImChatData;

    Presenter(ActivityIf view) {
        this.mView = view;
        this.mModel = new Model(this);
    }

    static void start(Context context, long consultOrderId) {
        Intent intent = new Intent(context, ConsultChatRecordActivity.class);
        intent.putExtra(Model.KEY_CONSULT_ORDER_ID, consultOrderId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public IBaseView getView() {
        return (IBaseView) this.mView;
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
        this.mImChatResult = bean;
        // The result is replaced on every page, so the name and avatar getters reflect the latest
        // page.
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
            // Messages that fail the whitelist are skipped completely, and they get no date row
            // either.
            if (WhiteListManager.get().isInList(chatData.type, chatData.subType, 1, chatData.content)) {
                ImChatData dateData = createDateData(chatData.gmtCreate);
                if (CheckUtil.isNotNull(dateData)) {
                    mImChatDataList.add(dateData);
                }
                // Built with the doctorId of the current page's result.
                ImChatData imchatdata = new ImChatData(chatData, mImChatResult.doctorId);
                mImChatDataList.add(imchatdata);
            }
        }
    }

    private void onQueryConsultChatInfoReceived() {
        // 后续分页由 Model 自动请求，不需要上拉加载
        mView.setPullToLoadMoreEnabled(false);
        if (!mImChatDataList.isEmpty()) {
            // Every date row is added right before a message, so the last row is always a message.
            // A later queryConsultChatInfo then continues after it.
            mLastMessageId = mImChatDataList.get(mImChatDataList.size() - 1).id;
        }
    }

    public ImChatData createDateData(long date) {
        // 与上一条消息相隔超过5分钟时插入时间行
        if (date - mLastMessageDate < DATE_INTERVAL) {
            return null;
        }
        mLastMessageDate = date;
        ImChatData dateData = new ImChatData();
        dateData.subType = MessageSubType.DATE;
        dateData.gmtCreate = date;
        return dateData;
    }

    @Override
    public int getAudioLength() {
        String text = mCurrentImChatData.getAudioLengthText();
        try {
            // Drops the final character, which is taken to be a unit. For example, text "12"
            // followed by a unit character yields 12; a remainder that is not numeric yields 0.
            return Integer.parseInt(text.substring(0, text.length() - 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getAudioLengthText() {
        return mCurrentImChatData.getAudioLengthText();
    }

    @Override
    public String getCardPatientName() {
        return mCurrentImChatData.getPatientName();
    }

    @Override
    public int getCardType(ImChatData data) {
        return data.getCardType();
    }

    @Override
    public String getConsultTime() {
        return mCurrentImChatData.getConsultTime();
    }

    @Override
    public long getConsultationId(ImChatData data) {
        return data.getConsultationId();
    }

    @Override
    public String getDate() {
        // Shows year-month-day and 24-hour time to the minute, in the CHINA locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(mCurrentImChatData.gmtCreate));
    }

    @Override
    public String getDoctorNameDepartment() {
        return mCurrentImChatData.getDoctorNameDepartment();
    }

    @Override
    public String getImageOrAudioUrl() {
        return mCurrentImChatData.getImageOrAudioUrl();
    }

    @Override
    public String getImageOrAudioUrl(ImChatData data) {
        return data.getImageOrAudioUrl();
    }

    @Override
    public float getImageScale() {
        return mCurrentImChatData.getImageScale();
    }

    @Override
    public String getInquirySystemMessage() {
        return mCurrentImChatData.content;
    }

    @Override
    public String getLinkUrl(ImChatData data) {
        return data.getLinkUrl();
    }

    @Override
    public String getPatientName() {
        // Returns an empty string before the first page arrives, while the avatar getters below
        // return null.
        return mImChatResult == null ? "" : mImChatResult.userName;
    }

    @Override
    public String getPrescriptionUrl(ImChatData data) {
        return data.getJumpUrl();
    }

    @Override
    public String getReceiverAvatarUrl() {
        return mImChatResult == null ? null : mImChatResult.userAvatar;
    }

    @Override
    public String getSenderAvatarUrl() {
        return mImChatResult == null ? null : mImChatResult.doctorAvatar;
    }

    @Override
    public String getSystemMessage() {
        return mCurrentImChatData.content;
    }

    @Override
    public String getTextContent() {
        return mCurrentImChatData.content;
    }

    @Override
    public String getTitle() {
        return mCurrentImChatData.getTitle();
    }

    @Override
    public boolean isPlaying() {
        return mCurrentImChatData.isPlaying();
    }

    @Override
    public boolean isPlaying(ImChatData data) {
        return data.isPlaying();
    }

    @Override
    public void onRequestReceived(int requestType) {
        // Paging bookkeeping runs before the view is notified, so the view sees the updated
        // cursor.
        if (requestType == Model.REQUEST_TYPE_QUERY_CONSULT_CHAT_INFO) {
            onQueryConsultChatInfoReceived();
        }
        mView.onRequestReceived(requestType);
    }

    @Override
    public void queryConsultChatInfo() {
        mModel.queryConsultChatInfo(mConsultOrderId, mLastMessageId);
    }

    @Override
    public void setConsultOrderId(Intent intent) {
        // A missing extra leaves the order id at 0.
        mConsultOrderId = intent.getLongExtra(Model.KEY_CONSULT_ORDER_ID, 0L);
    }

    @Override
    public void setImageScale() {
        // 没有宽高比信息的图片按1:1显示
        if (mCurrentImChatData.getImageScale() == 0f) {
            mCurrentImChatData.setImageScale(1f);
        }
    }

    @Override
    public void setIsPlaying(ImChatData data, boolean playing) {
        data.setIsPlaying(playing);
    }
}
