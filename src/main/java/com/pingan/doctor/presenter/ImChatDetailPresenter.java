/*
 * Drives an IM chat screen: it answers the view's questions about the current consultation,
 * requests runtime permissions before voice or video calls, writes monitoring records, and loads
 * message pages from a local store into view lists. Consult flags come from the model's consult
 * data and status result. Message loading runs on an io thread and hands results back on the main
 * thread by raising numbered request codes through onRequestReceived, which base-class listeners
 * receive. Code 1 must arrive before the character and remaining-amount state exist. Getters that
 * read consult data directly expect the consult status to have been loaded first.
 */
package com.pingan.doctor.presenter;

import android.os.Build;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.abs.AbsApmData;
import com.pingan.doctor.consultim.MessageParserUtil;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.delegate.PermissionDelegateActivity;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultImStatusDTO;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.DoctorServePackageDTO;
import com.pingan.doctor.entities.character.AbstractCharacter;
import com.pingan.doctor.entities.character.Assistant;
import com.pingan.doctor.entities.character.DefaultCharacter;
import com.pingan.doctor.entities.character.FamilyDoctor;
import com.pingan.doctor.entities.character.OffLineConsultTimesPatient;
import com.pingan.doctor.entities.character.VillageDoctor;
import com.pingan.doctor.entities.common.Visibility;
import com.pingan.doctor.entities.im.CallIntentParam;
import com.pingan.doctor.entities.im.CallParam;
import com.pingan.doctor.entities.im.ImApmData;
import com.pingan.doctor.entities.main.PermissionData;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.interf.ICharacterPresenter;
import com.pingan.doctor.interf.ImChatDetailActivityIf;
import com.pingan.doctor.interf.ImChatDetailPresenterIf;
import com.pingan.doctor.manager.ApmManager;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.manager.ImActivityManager;
import com.pingan.doctor.manager.JpCloudManager;
import com.pingan.doctor.manager.PermissionManager;
import com.pingan.doctor.manager.jpCloud.IJpCloudManager;
import com.pingan.doctor.model.ImChatDetailDatabase;
import com.pingan.doctor.model.ImChatDetailModel;
import com.pingan.doctor.ui.view.ListPopupWindow;
import com.pingan.doctor.ui.view.im.IMessageView;
import com.pingan.doctor.ui.view.im.ImChatBottomView;
import com.pingan.doctor.ui.view.im.MessageView;
import com.pingan.doctor.utils.Constance;
import com.pingan.doctor.utils.ImConst;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.sync.IMessageSyncable;
import com.pingan.im.core.sync.MessageImSyncable;
import com.pingan.im.core.sync.SyncTask;
import com.pingan.im.core.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as both the character presenter and the chat-detail presenter, so character objects and the
 * activity talk to the same instance.
 */
public class ImChatDetailPresenter extends BasePresenter implements ICharacterPresenter, ImChatDetailPresenterIf {

    /**
     * Screen callback used for context, adapter access, loading indicators and message-to-view
     * conversion.
     */
    private ImChatDetailActivityIf mView;
    private ImChatDetailModel mModel;
    private ImChatDetailDatabase mDatabase;
    /**
     * Replaced wholesale by loadLatestMessage on an io thread and read by the view after request
     * code 2 is raised.
     */
    private List<IMessageView> mLatestMessageViewList;

    /**
     * The model and the database both receive this presenter, so they share its patient id and
     * view.
     */
    public ImChatDetailPresenter(ImChatDetailActivityIf view) {
        mModel = new ImChatDetailModel(this);
        mDatabase = new ImChatDetailDatabase(this);
        mView = view;
    }

    /**
     * Asks for the single permission code 3 under request code 0, which the shared listener later
     * maps to a voice call.
     */
    public void requestAudioPermission(PermissionDelegateActivity permissionDelegateActivity) {
        // Double-brace initialisation builds an anonymous ArrayList subclass already holding the
        // code.
        List<Integer> permissionList = new ArrayList<Integer>() {
            {
                add(3);
            }
        };
        PermissionData permissionData = new PermissionData.Builder()
            .setPermissionList(permissionList)
            .setPermissionDelegateActivity(permissionDelegateActivity)
            .setRequestCode(0)
            .build();
        PermissionManager.get().requestPermission(permissionData, mPermissionListener);
    }

    /**
     * Asks for permission codes 2 and 3 together under request code 1, which the shared listener
     * maps to a video call.
     */
    public void requestVideoPermission(PermissionDelegateActivity permissionDelegateActivity) {
        List<Integer> permissionList = new ArrayList<Integer>() {
            {
                add(2);
                add(3);
            }
        };
        PermissionData permissionData = new PermissionData.Builder()
            .setPermissionList(permissionList)
            .setPermissionDelegateActivity(permissionDelegateActivity)
            .setRequestCode(1)
            .build();
        PermissionManager.get().requestPermission(permissionData, mPermissionListener);
    }

    /**
     * One listener serves both permission requests, so the request code is the only way to tell
     * the call kinds apart.
     */
    private PermissionManager.Listener mPermissionListener = new PermissionManager.Listener() {

        @Override
        public void onAllPermissionsGranted(int requestCade) {
            boolean isVideoCall;
            // Request code 1 gives clickCall(true); 0 and any unknown code give clickCall(false).
            switch (requestCade) {
                case 0:
                    isVideoCall = false;
                    break;
                case 1:
                    isVideoCall = true;
                    break;
                default:
                    isVideoCall = false;
                    break;
            }
            mView.clickCall(isVideoCall);
        }

        // Denial starts no call and leaves no state behind.
        @Override
        public void onPermissionDenied() {

        }

    };

    //begin apm
    private void apm(AbsApmData absApmData) {
        // Every record from this presenter is written under the same numeric key 92.
        ApmManager.get().write(92, absApmData);
    }

    /**
     * Tags the record with mPatientId, which is 0 until setPatientId has run.
     */
    public void apm(String description) {
        ImApmData apmData = new ImApmData.Builder()
            .setDescription(description)
            .setPatientId(mPatientId)
            .build();
        apm(apmData);
    }

    /**
     * Only a valid message contributes its length: "hello" records 5, while a null or invalid
     * message records 0.
     */
    public void sendMessageApm(String message, int audioLength, int messageType, int messageSubType) {
        int textLength = 0;
        if (Const.isValid(message)) {
            textLength = message.length();
        }
        ImApmData apmData = new ImApmData.Builder()
            .setTextLength(textLength)
            .setAudioLength(audioLength)
            .setMessageType(messageType)
            .setMessageSubType(messageSubType)
            .setDescription("send message")
            .setPatientId(mPatientId)
            .build();
        apm(apmData);
    }

    public void patientMemoApm(String patientMemo) {
        ImApmData apmData = new ImApmData.Builder()
            .setDescription("patient memo")
            .setPatientMemo(patientMemo)
            .setPatientId(mPatientId)
            .build();
        apm(apmData);
    }

    public void topBarItemApm(int topBarItemType) {
        ImApmData apmData = new ImApmData.Builder()
            .setDescription("top bar item click")
            .setTopBarItemType(topBarItemType)
            .setPatientId(mPatientId)
            .build();
        apm(apmData);
    }

    public void functionItemApm(int functionItemType) {
        ImApmData apmData = new ImApmData.Builder()
            .setDescription("function item click")
            .setFunctionItemType(functionItemType)
            .setPatientId(mPatientId)
            .build();
        apm(apmData);
    }
    //end apm

    //begin 变量
    private long mLastMessageTime = 0;
    /**
     * Keeps history loads from overlapping; loadHistoryMessage sets it, and only
     * setIsLoadingHistoryMessage clears it.
     */
    private boolean mIsLoadingHistoryMessage = false;
    private long mPatientId; //患者id
    private List<IMessageView> mHistoryMessageViewList;
    /**
     * Default domain id kept until setPatientDomainId receives a valid value.
     */
    private String mPatientDomainId = "1004";
    private String mDoctorNameFromIntent;
    /**
     * Set through setCaseState and read by isFinishViewAfterRecordDialog and setConsultStatus.
     */
    private int mCaseState;
    private String mPrescribeUrl;

    public String getPrescribeUrl() {
        return mPrescribeUrl;
    }

    /**
     * Acts only on a type-2 message whose msgType is 1 or 2, and only for service type 4; request
     * 8 then decrements the remaining amount before the base class sees it.
     */
    public void doctorReply(MessageIm messageIm) {
        if (messageIm.type == 2 && !Const.isInvalid(mModel.getConsultDataInfo())
            && (messageIm.msgType == 1 || messageIm.msgType == 2)) {
            if (mModel.getConsultDataInfo().consultServiceType == 4) {
                onRequestReceived(8);
            }
        }
    }

    public boolean isSendSuccess(int msgSendStatus) {
        // Status 1 is the only value counted as sent.
        return msgSendStatus == 1;
    }
    //end 变量

    public int getConsultServiceType() {
        // Returns 0 while consult data is not loaded.
        return Const.isInvalid(mModel.getConsultDataInfo()) ? 0 : mModel.getConsultDataInfo().consultServiceType;
    }

    /**
     * 系统版本是否小于 Android 4.2
     *
     * @return true is yes
     */
    public boolean isLessJellyBeanMr1() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    //begin audio video call
    public boolean isInCall() {
        // The cloud manager comes from the field initialiser, so it is fixed for the presenter's
        // lifetime.
        return mJpManager.isInCall();
    }

    public boolean isNetworkAvailable() {
        return Const.isNetworkAvailable(mView.getAppContext());
    }

    public void logoutJp() {
        mJpManager.logout();
    }

    /**
     * The call param inside may be null when no patient entity is stored yet.
     */
    public CallIntentParam getCallIntentParam(boolean isVideoCall) {
        return new CallIntentParam.Builder()
            .setIsVideo(isVideoCall)
            .setConsultId(getConsultOrderId())
            .setRemoteUserId(mPatientId)
            .setCallParam(getCallParam())
            .build();
    }

    /**
     * Returns null without a patient entity. Name and avatar are read straight from
     * DoctorInfoManager, so doctor info must already be held.
     */
    private CallParam getCallParam() {
        PatientEntity patientEntity = getPatientEntity();
        if (Const.isInvalid(patientEntity)) {
            return null;
        }
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        return new CallParam.Builder()
            .setFromNickName(doctorInfo.name)
            .setFromPhotoUrl(ImageUtils.getPublicImageFullUrl(doctorInfo.avatar))
            .setToNickName(patientEntity.name)
            .setToPhotoUrl(ImageUtils.getPublicImageFullUrl(patientEntity.avater))
            .build();
    }
    //end audio video call

    //begin character
    private AbstractCharacter mCharacter;
    private IJpCloudManager mJpManager = JpCloudManager.get();

    /**
     * Null until request code 1 has been handled by onGetLatestConsultStatusReceived.
     */
    public AbstractCharacter getCharacter() {
        return mCharacter;
    }

    /**
     * Free-consult status 1 gives the "open" text and 2 the "closed" text; any other status gives
     * null.
     */
    public String getFreeConsultDialogContent() {
        String freeConsultDialogContent = null;
        switch (mModel.getConsultDataInfo().freeConsultStatus) {
            case 1:
                freeConsultDialogContent = mView.getAppContext().getString(R.string.free_consult_dialog_open);
                break;
            case 2:
                freeConsultDialogContent = mView.getAppContext().getString(R.string.free_consult_dialog_closed);
                break;
        }
        return freeConsultDialogContent;
    }

    /**
     * Privacy status 1 gives the "private" text and 2 the "share" text; other values give null.
     */
    public String getUserPrivacyDialogContent() {
        String userPrivacyDialogContent = null;
        switch (mModel.getConsultDataInfo().userPrivacyStatus) {
            case 1:
                userPrivacyDialogContent = mView.getAppContext().getString(R.string.user_privacy_dialog_private);
                break;
            case 2:
                userPrivacyDialogContent = mView.getAppContext().getString(R.string.user_privacy_dialog_share);
                break;
        }
        return userPrivacyDialogContent;
    }

    /**
     * Uses the same status mapping as getUserPrivacyDialogContent: 1 calls publicInquiryRecord, 2
     * calls unPublicInquiryRecord, and other values do nothing.
     */
    public void publicInquiryRecordOrNot() {
        switch (mModel.getConsultDataInfo().userPrivacyStatus) {
            case 1:
                mModel.publicInquiryRecord();
                break;
            case 2:
                mModel.unPublicInquiryRecord();
                break;
        }
    }

    /**
     * Toggles against the current status: 1 closes free consult, 2 opens it, and any other value
     * is ignored.
     */
    public void openOrCloseFreeConsult() {
        switch (mModel.getConsultDataInfo().freeConsultStatus) {
            case 1:
                mModel.closeFreeConsult();
                break;
            case 2:
                mModel.openFreeConsult();
                break;
        }
    }

    // 取优先级最高的当前角色
    private AbstractCharacter getCharacterInner() {
        // SparseArray keeps its keys in ascending order, and a repeated priority replaces the
        // earlier entry, so the later character in the list wins a tie.
        SparseArray<AbstractCharacter> sparseArray = new SparseArray<>(mCharacterList.size());
        for (AbstractCharacter character : mCharacterList) {
            if (character.isCurrentCharacter()) {
                sparseArray.append(character.getPriority(), character);
            }
        }

        // The last slot holds the highest priority among the current characters. For example,
        // matching priorities 1 and 3 return the character with 3. At least one character must
        // report itself current.
        return sparseArray.valueAt(sparseArray.size() - 1);
    }

    /**
     * Each character receives this presenter. The list order decides which one wins only when
     * priorities are equal.
     */
    private List<AbstractCharacter> mCharacterList = new ArrayList<AbstractCharacter>() {
        {
            add(new DefaultCharacter(ImChatDetailPresenter.this));
            add(new FamilyDoctor(ImChatDetailPresenter.this));
            add(new OffLineConsultTimesPatient(ImChatDetailPresenter.this));
            add(new VillageDoctor(ImChatDetailPresenter.this));
            add(new Assistant(ImChatDetailPresenter.this));
        }
    };
    //end character

    private long mRemainedConsumeAmount = 0;// 剩余问诊次数或天数

    public static boolean isActivityExist(long patientId) {
        // Static lookup in the shared activity registry, so it can be checked before any presenter
        // exists.
        return ImActivityManager.get().isActivityExist(patientId);
    }

    /**
     * Registers this chat's patient id in the shared registry; removePatientId undoes it and
     * should be paired with it.
     */
    public void addPatientId() {
        ImActivityManager.get().addPatientId(mPatientId);
    }

    public void removePatientId() {
        ImActivityManager.get().removePatientId(mPatientId);
    }

    public void finishConsult() {
        mModel.finishConsult();
    }

    public boolean isNeedSimulation() {
        // Returns false while consult data is missing; otherwise checks needAddDiagnostic == 1.
        return Const.isInvalid(mModel.getConsultDataInfo()) ? false : mModel.getConsultDataInfo().needAddDiagnostic == 1;
    }

    public boolean isCurrentPatient(PatientEntity patientEntity) {
        // A patient id of 0 means none has been set, so any patient matches. patientEntity must be
        // non-null.
        return (mPatientId == 0 || patientEntity.uid == mPatientId);
    }

    private boolean mIsResumeFromRegister = false;

    public boolean isResumeFromRegister() {
        return mIsResumeFromRegister;
    }

    public void setIsResumeFromRegister(boolean isResumeFromRegister) {
        mIsResumeFromRegister = isResumeFromRegister;
    }

    /**
     * Service types 1, 5 and 10 show the layout only when consultStatus is 1. Type 4 shows it
     * while the remaining amount is positive. Every other type hides it, so type 4 with an amount
     * of 0 gives false.
     */
    public boolean isShowRemainLayout() {
        boolean isShow = false;
        switch (mModel.getConsultDataInfo().consultServiceType) {
            case 1:
            case 5:
            case 10:
                switch (mModel.getConsultDataInfo().consultStatus) {
                    case 1:
                        isShow = true;
                        break;
                }
                break;
            case 4:
                isShow = mRemainedConsumeAmount > 0;
                break;
        }
        return isShow;
    }

    /**
     * Types 1, 5 and 10 show a count when the amount is positive and the unlimited text otherwise;
     * type 4 always shows days. For example, type 1 with amount 3 fills remain_times with "3".
     */
    public Spanned getRemainTimesOrDaysText() {
        String remainTimesOrDaysText = null;
        switch (mModel.getConsultDataInfo().consultServiceType) {
            case 1:
            case 5:
            case 10:
                if (mRemainedConsumeAmount > 0) {
                    remainTimesOrDaysText = mView.getAppContext().getString(R.string.remain_times, String.valueOf(mRemainedConsumeAmount));
                } else {
                    remainTimesOrDaysText = mView.getAppContext().getString(R.string.unlimited_times);
                }
                break;
            case 4:
                remainTimesOrDaysText = mView.getAppContext().getString(R.string.remain_days, String.valueOf(mRemainedConsumeAmount));
                break;
        }
        return Html.fromHtml(remainTimesOrDaysText);
    }

    public boolean isOfflineInquiryEndMessage(int msgType, int subType) {
        boolean isOfflineInquiryEndMessage = false;
        // Only the pair msgType 5 and subType 90006 counts; any other combination gives false.
        if (msgType == 5 && subType == 90006) {
            isOfflineInquiryEndMessage = true;
        }

        return isOfflineInquiryEndMessage;
    }

    /**
     * Fixed sub-type codes: text 1, audio 2, image 3.
     */
    public int getAudioSubType() {
        return 2;
    }

    public int getImageSubType() {
        return 3;
    }

    public int getTextSubType() {
        return 1;
    }

    public void setPatientDomainId(String patientDomainValue) {
        // An invalid value is ignored, so the previous id, initially "1004", stays.
        if (!Const.isInvalid(patientDomainValue)) {
            mPatientDomainId = patientDomainValue;
        }
    }

    public void clearDBMessageFlag() {
        mDatabase.clearDBMessageFlag();
    }

    public void syncHistoryMessage() {
        MessageImSyncable.SyncQuery syncQuery = new MessageImSyncable.SyncQuery();
        syncQuery.context = mView.getAppContext();
        syncQuery.patientId = getPatientId();
        syncQuery.doctorId = getDoctorUserId();
        syncQuery.mentorId = getEntranceDoctorId();
        syncQuery.isVillageDoctor = isVillageDoctor();
        // Sync starts only with a context and patient, doctor and mentor ids all at least 1.
        // Otherwise nothing runs and request 7 is never raised.
        if (syncQuery.context != null && syncQuery.patientId >= 1
            && syncQuery.doctorId >= 1
            && syncQuery.mentorId >= 1) {
            // The callback reloads the latest page and updates the database flags only when the UI
            // needs refreshing, but it raises request 7 on every completion.
            SyncTask.getInstance().syncMessageIm(syncQuery, new IMessageSyncable.ISyncCallBack() {
                @Override
                public void onComplete(boolean isNeedUpdateUI) {
                    if (isNeedUpdateUI) {
                        // loadLatestMessage returns at once and does its reading on an io thread,
                        // while the two database calls below run in this callback.
                        loadLatestMessage();
                        mDatabase.updateMessageEntityDb();
                        mDatabase.clearDBMessageFlag();
                    }

                    onRequestReceived(7);
                }
            });
        }
    }

    private boolean isShowMenu() {
        // The menu is hidden for village-doctor consultations and for service type 4.
        return !isVillageDoctor() && mModel.getConsultDataInfo().consultServiceType != 4;
    }

    /**
     * 是否显示菜单
     *
     * @return {@link Visibility#INVISIBLE} or {@link Visibility#VISIBLE}
     */
    @Visibility
    public int getMenuVisibility() {
        return isShowMenu() ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * 是否乡村医生
     *
     * @return true：是，false：不是
     */
    @Override
    public boolean isVillageDoctor() {
        // Returns false while consult data is missing, so it is usable before loading.
        return Const.isInvalid(mModel.getConsultDataInfo()) ? false : ImConst.isVillageDoctor(mModel.getConsultDataInfo().consultServiceType);
    }

    /**
     * 是否次数问诊
     *
     * @return true：是次数问诊，false：不是
     */
    @Override
    public boolean isOfflineInquiryTimes() {
        // Service type 4 is the only value that counts as a times-based consultation.
        return mModel.getConsultDataInfo().consultServiceType == 4;
    }

    /**
     * 获取用户隐私状态
     */
    @Override
    public int getUserPrivacyStatus() {
        return mModel.getConsultDataInfo().userPrivacyStatus;
    }

    /**
     * 只有主app显示，且用户版本号不小于52500
     */
    @Override
    public boolean isShowAudioAndVideo() {
        // A missing consult info returns false before the channel and version checks run.
        return !Const.isInvalid(mModel.getConsultStatusResult().consultInfo)
            && isMainApp()
            && mModel.getConsultStatusResult().consultInfo.userVersionCode >= 52500;
    }

    /**
     * A missing consult info or an invalid channel gives false; otherwise the channel must equal
     * the fixed string exactly.
     */
    private boolean isMainApp() {
        boolean isMainApp = false;
        if (!Const.isInvalid(mModel.getConsultStatusResult().consultInfo)) {
            String channel = mModel.getConsultStatusResult().consultInfo.channel;
            if (!Const.isInvalid(channel)) {
                isMainApp = channel.equals("ZK_APP");
            }
        }

        return isMainApp;
    }

    /**
     * 获取免费问诊状态
     */
    @Override
    public int getFreeConsultStatus() {
        return mModel.getConsultDataInfo().freeConsultStatus;
    }

    /**
     * 是否问诊
     *
     * @return true：是，false：不是
     */
    @Override
    public boolean isConsultation() {
        return ImConst.isConsultation(mModel.getConsultDataInfo().consultServiceType);
    }

    /**
     * 是否是医生
     *
     * @return true：是医生，false：不是医生
     */
    public boolean isDoctor() {
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        // Without doctor info the user counts as a doctor; otherwise they count as a doctor
        // whenever they are not an assistant.
        return Const.isInvalid(doctorInfo) ? true : !doctorInfo.isAssistants();
    }

    /**
     * 获取resultStr的长度
     *
     * @return editText的选择
     */
    public int getUserMemoSelection(String resultStr) {
        return Const.isInvalid(resultStr) ? 0 : resultStr.length();
    }

    /**
     * 获取下一位患者的id
     *
     * @return 下一位患者的id
     */
    public long getNextPatientId() {
        // Comes from the status result's userId, not from consult data.
        return mModel.getConsultStatusResult().userId;
    }

    private boolean isShowNext() {
        // hasNext is consulted only for service types 1, 10, 4 and 5; every other type gives
        // false.
        return (mModel.getConsultDataInfo().consultServiceType != 1
            && mModel.getConsultDataInfo().consultServiceType != 10
            && mModel.getConsultDataInfo().consultServiceType != 4
            && mModel.getConsultDataInfo().consultServiceType != 5) ?
            false : mModel.getConsultStatusResult().hasNext;
    }

    /**
     * 是否显示下一位患者
     *
     * @return {@link Visibility#VISIBLE} or {@link Visibility#GONE}
     */
    @Visibility
    public int getNextVisibility() {
        return isShowNext() ? View.VISIBLE : View.GONE;
    }

    public boolean isShowTopBar() {
        // Needs one of the same four service types and a non-zero top-bar order id, which
        // getTopBarConsultOrderId reports as 0 when consult info is missing.
        return (mModel.getConsultDataInfo().consultServiceType == 1
            || mModel.getConsultDataInfo().consultServiceType == 10
            || mModel.getConsultDataInfo().consultServiceType == 4
            || mModel.getConsultDataInfo().consultServiceType == 5)
            && getTopBarConsultOrderId() != 0;
    }

    /**
     * 是否显示顶部栏
     *
     * @return {@link Visibility#GONE} or {@link Visibility#VISIBLE}
     */
    @Visibility
    public int getConsultationVisibility() {
        return isShowTopBar() ? View.VISIBLE : View.GONE;
    }

    public int getConsultType() {
        // Returns -1 when no status result exists, keeping it apart from real type values.
        return Const.isInvalid(mModel.getConsultStatusResult()) ? -1 : mModel.getConsultStatusResult().type;
    }

    public long getTopBarConsultOrderId() {
        Api_DOCPLATFORM_ConsultInfoDTO consultInfo = mModel.getConsultStatusResult().consultInfo;
        // A missing consult info gives 0, and isShowTopBar treats 0 as no order.
        return Const.isInvalid(consultInfo) ? 0 : consultInfo.consultOrderId;
    }

    /**
     * 获取顶部栏的名字
     */
    public String getTopBarName() {
        String topBarName;
        Api_DOCPLATFORM_ConsultInfoDTO consultInfo = mModel.getConsultStatusResult().consultInfo;
        if (Const.isInvalid(consultInfo)) {
            topBarName = null;
        } else {
            String ageStr = Constance.getAge(mView.getAppContext(), consultInfo.age);
            String genderStr = null;
            // Gender 0, 10 and 20 map to the unknown, male and female texts; any other code leaves
            // genderStr null.
            switch (consultInfo.gender) {
                case 0:
                    genderStr = mView.getAppContext().getString(R.string.unknown_gender);
                    break;
                case 10:
                    genderStr = mView.getAppContext().getString(R.string.male);
                    break;
                case 20:
                    genderStr = mView.getAppContext().getString(R.string.female);
                    break;
            }
            // The name, gender text and age text are joined with spaces and placed into
            // patient_info_format. For example, patient "A" with gender 10 becomes "A" plus the
            // male text plus the age from Constance.getAge.
            topBarName = mView.getAppContext().getString(R.string.patient_info_format, consultInfo.patientName + " " + genderStr + " " + ageStr);
        }
        return topBarName;
    }

    /**
     * 获取顶部栏的主诉
     */
    public String getTopBarMainSuit() {
        Api_DOCPLATFORM_ConsultInfoDTO consultInfo = mModel.getConsultStatusResult().consultInfo;
        // Returns null rather than a formatted empty string when consult info is missing.
        return Const.isInvalid(consultInfo) ? null : mView.getAppContext().getString(R.string.main_suit_format, consultInfo.mainSuit);
    }

    public void updatePatientMemo(String content) {
        mModel.updatePatientMemo(content);
    }

    /**
     * 获取tvSize的text
     *
     * @return tvSize的text
     */
    public String getCountText(Editable editable) {
        String inputTrim = editable.toString().trim();
        // Spaces are trimmed before counting, so "  hi  " gives "2/500"; the 500 is only part of
        // the text.
        return inputTrim.length() + "/500";
    }

    /**
     * 获取btnOk的Enable状态
     *
     * @return btnOk的Enable状态
     */
    public boolean isOkEnabled(Editable editable) {
        String inputTrim = editable.toString().trim();
        // Input made only of whitespace keeps the button disabled.
        return inputTrim.length() > 0;
    }

    public void getDoctorRxAuthority() {
        mModel.getDoctorRxAuthority();
    }

    public void showSoftInput() {
        // Request 4 is raised on the main thread after a 100 ms timer instead of immediately.
        Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    onRequestReceived(4);
                }
            });
    }

    public String getInputText(ImChatBottomView imChatBottomView, String str) {
        // Returns the current input with str appended; it does not write the result back to the
        // view.
        String editText = imChatBottomView.getInputText();
        return editText + str;
    }

    /**
     * 判断object是否不为空
     *
     * @return true为不为空
     */
    @Override
    public <T> boolean isValid(T object) {
        return Const.isValid(object);
    }

    /**
     * 判断object是否为空
     *
     * @return true为为空
     */
    @Override
    public <T> boolean isInvalid(T object) {
        return Const.isInvalid(object);
    }

    public boolean isFileValid(String filePath) {
        // An invalid path returns false without touching the file system.
        return Const.isValid(filePath) ? new File(filePath).exists() : false;
    }

    public void onRecordDialogEvent(long id, int state) {
        // Sends the order id under "order" and the state under "status".
        String event = "pajk_doctor_med_medical_card_onload";
        Map<String, Object> map = new HashMap<>();
        map.put("order", id);
        map.put("status", state);
        mModel.onEvent(event, map);
    }

    public void onPrescriptionClickEvent() {
        String event = "pajk_med_prescription_open_click";
        mModel.onEvent(event, null);
    }

    private boolean isShowChatBottomView() {
        // Only inputType 1 shows the bottom bar. setInputType writes into consult data, so the
        // change shows at the next visibility query.
        return mModel.getConsultDataInfo().inputType == 1;
    }

    public void setInputType(int i) {
        mModel.getConsultDataInfo().inputType = i;
    }

    /**
     * 是否显示底部输入栏
     *
     * @return {@link Visibility#GONE} or {@link Visibility#VISIBLE}
     */
    @Visibility
    public int getChatBottomVisibility() {
        return isShowChatBottomView() ? View.VISIBLE : View.GONE;
    }

    //消息相关
    public boolean isLatestMessageValid() {
        return Const.isValid(mLatestMessageViewList);
    }

    public boolean isHistoryMessageReachMax() {
        // Compares against 20, the same page size that loadHistoryMessage treats as a full page.
        return (mHistoryMessageViewList.size() >= 20);
    }

    public boolean isHistoryMessageExist() {
        return Const.isValid(mHistoryMessageViewList);
    }

    public boolean isMessageAdapterExist() {
        return (mView.getMessageAdapter() != null);
    }

    public boolean isScrollToTop(int index) {
        return (index == 0);
    }

    public List<IMessageView> getHistoryMessageViewList() {
        return mHistoryMessageViewList;
    }

    public void loadHistoryMessage() {
        // The guard is not cleared inside this method, so later calls do nothing until
        // setIsLoadingHistoryMessage(false) runs.
        if (mIsLoadingHistoryMessage == false) {
            mIsLoadingHistoryMessage = true;
            mView.showMessageLoading();
            // The loading indicator and transcript mode are set on the calling thread before the
            // io-thread work starts.
            mView.setListViewTranscriptMode(1);
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                    // Starts from the view's minimum message id. When that is 0 it falls back to
                    // the first adapter row, and when both are 0 there is nothing older to load.
                    long imChatMsgId = getMinMessageImMsgId();
                    if (0 == imChatMsgId) {
                        imChatMsgId = getFirstMessageImMsgId();
                        if (0 == imChatMsgId) {
                            e.onNext(false);
                            return;
                        }

                        // Stores the fallback id as the minimum tag, so the view and the next load
                        // start from it.
                        setMinTag(imChatMsgId);
                    }

                    List<MessageIm> messageImList = mDatabase.getLocalMessagesByChatId(imChatMsgId);
                    List<MessageIm> additionalMessageImList;
                    if (Const.isValid(messageImList)) {
                        // A short page means the store has reached the start, so the additional
                        // query runs from _id 0. A full page limits it to the page's own _id
                        // range.
                        if (messageImList.size() < 20) { // 小于20条说明没有更多数据
                            additionalMessageImList = mDatabase.getAdditionalMessageImList(0,
                                getMaxId(messageImList));
                        } else {
                            additionalMessageImList = mDatabase.getAdditionalMessageImList(getMinId(messageImList),
                                getMaxId(messageImList));
                        }

                        // The first message's msgId becomes the new minimum tag, so the next call
                        // continues further back.
                        setMinTag(getMinMessageImMsgId(messageImList));
                    } else {
                        // With an empty page, additional messages are fetched from 0 up to the _id
                        // the store gives for this chat msg id.
                        additionalMessageImList = mDatabase.getAdditionalMessageImList(0,
                            mDatabase.getMessageImId(imChatMsgId));
                    }

                    // Merges the additional messages into the page by _id; see
                    // insertToOriginalMessageImList for the order it needs.
                    messageImList = insertToOriginalMessageImList(additionalMessageImList, messageImList);
                    if (!Const.isValid(messageImList)) {
                        e.onNext(false);
                        return;
                    }

                    messageImList = filterControlMessageIm(messageImList);
                    List<IMessageView> messageViewList = messageIms2Views(messageImList);
                    if (messageViewList == null) {
                        e.onNext(false);
                        return;
                    }

                    // Written on the io thread and read by the view only after request 3 is raised
                    // on the main thread.
                    mHistoryMessageViewList = messageViewList;
                    e.onNext(true);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    // Only a true result raises request 3; the loading indicator is hidden in both
                    // cases.
                    if (aBoolean) {
                        onRequestReceived(3);
                    }
                    mView.hideMessageLoading();
                }
            });
        }
    }

    /**
     * Null input returns null; otherwise the same list instance is returned after removing
     * whatever removeMessageImList collected.
     */
    private List<MessageIm> filterControlMessageIm(List<MessageIm> messageImList) {
        List<MessageIm> resultMessageImList;
        if (messageImList == null) {
            resultMessageImList = null;
        } else {
            List<MessageIm> removeMessageImList = new ArrayList<>();
            for (MessageIm msgIm : messageImList) {
                if (msgIm != null && 5 != msgIm.type) {

                }
            }

            messageImList.removeAll(removeMessageImList);
            resultMessageImList = messageImList;
        }
        return resultMessageImList;
    }

    /**
     * Returns 0 when there is no adapter, no rows, no MessageView in the first row, or no message
     * _id.
     */
    private long getFirstMessageImMsgId() {
        long msgId = 0;
        if (mView.getMessageAdapter() != null) {
            List<IMessageView> viewList = mView.getMessageAdapter().getViewList();
            int size = viewList == null ? 0 : viewList.size();
            if (size == 0) {
                return msgId;
            }
            IMessageView imessageView = viewList.get(0);
            if (imessageView instanceof MessageView) {
                MessageView messageView = (MessageView) imessageView;
                MessageIm messageIM = messageView.getMessageIM();
                if (messageIM != null && messageIM._id != null) {
                    // userType 2 is the value createTimeMessageIM gives its time dividers, so a
                    // leading row of that kind is skipped and the second row is read.
                    if (messageIM.userType == 2) {
                        imessageView = viewList.get(1);
                        if (imessageView instanceof MessageView) {
                            messageView = (MessageView) imessageView;
                            messageIM = messageView.getMessageIM();
                            if (messageIM != null && messageIM._id != null) {
                                msgId = messageIM.msgId;
                            }
                        }
                    } else {
                        msgId = messageIM.msgId;
                    }

                }
            }
        }
        return msgId;
    }

    public void setIsLoadingHistoryMessage(boolean flag) {
        mIsLoadingHistoryMessage = flag;
    }

    public long getMinMessageImMsgId() {
        return mView.getMinMessageImMsgId();
    }

    public List<IMessageView> getLatestMessageViewList() {
        return mLatestMessageViewList;
    }

    public int getLatestMessageSize() {
        return mLatestMessageViewList == null ? 0 : mLatestMessageViewList.size();
    }

    public void resetLastMessageTime() {
        mLastMessageTime = 0;
    }

    public MessageIm createTimeMessageIM(long time) {
        MessageIm timeMessageIm = null;
        // A divider is made only for a positive time more than 120000 ms after the last divider.
        // With the last divider at 1,000,000, time 1,100,000 gives null, while 1,200,001 gives a
        // divider and becomes the new last time.
        if (time > 0 &&
            (time - mLastMessageTime) > 120000) { //时间差大于2分钟
            timeMessageIm = new MessageIm();
            // Both ids are -1 so the divider cannot match a stored message.
            timeMessageIm._id = -1L;
            timeMessageIm.msgId = -1L;
            timeMessageIm.userType = 2;
            timeMessageIm.msgText = DateUtil.long2String(time, "yyyy年MM月dd日 HH:mm");
            timeMessageIm.msgType = 1;
            timeMessageIm.msgSendDate = time;
            mLastMessageTime = time;
        }
        return timeMessageIm;
    }

    /**
     * Assumes a non-empty list in ascending _id order, so the last element holds the largest _id.
     */
    private long getMaxId(List<MessageIm> messageImList) {
        return messageImList.get(messageImList.size() - 1)._id;
    }

    /**
     * Same precondition; the first element holds the smallest _id.
     */
    private long getMinId(List<MessageIm> messageImList) {
        return messageImList.get(0)._id;
    }

    /**
     * Mutates and returns the original list, or returns the additional list itself when the
     * original is null or empty. Both lists must be in ascending _id order.
     */
    private List<MessageIm> insertToOriginalMessageImList(List<MessageIm> additionalMessageImList,
                                                          List<MessageIm> originalMessageImList) {
        // 将数据插到对应位置
        if (originalMessageImList == null || originalMessageImList.isEmpty()) {
            return additionalMessageImList;
        }
        int originTagPosition = originalMessageImList.size() - 1;
        // Walks both lists from the end, placing each additional item right after the nearest
        // original with a smaller _id. originTagPosition only moves left, so each search starts at
        // the previous insertion point. Original [10,20,30] and additional [15,25] give
        // [10,20,25,30], then [10,15,20,25,30].
        for (int i = additionalMessageImList.size() - 1; i >= 0; i--) {
            MessageIm additionalMessageIm = additionalMessageImList.get(i);
            for (int y = originTagPosition; y >= 0; y--) {
                MessageIm originalMessageIm = originalMessageImList.get(y);
                // An additional item whose _id is not greater than any original at or before the
                // tag position is never added.
                if (additionalMessageIm._id > originalMessageIm._id) {
                    originalMessageImList.add(y + 1, additionalMessageIm);
                    originTagPosition = y;
                    break;
                }
            }
        }
        return originalMessageImList;
    }

    public IMessageView msg2IMessageView(MessageIm msg) {
        // Parsing runs before the view converts the message, so the view always receives the
        // parsed form.
        msg = MessageParserUtil.parser(msg);
        return mView.msg2IMessageView(msg);
    }

    public void loadLatestMessage() {
        // Runs on an io thread; if it ends early it emits nothing, so request 2 is not raised.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Uses the same paging as loadHistoryMessage, but starts from chat id 0 and passes
                // 0 as the upper bound of the additional query.
                List<MessageIm> messageImList = mDatabase.getLocalMessagesByChatId(0L);
                List<MessageIm> additionalMessageImList;
                if (Const.isValid(messageImList)) {
                    if (messageImList.size() < 20) { // 小于20条说明没有更多数据
                        additionalMessageImList = mDatabase.getAdditionalMessageImList(0, 0);
                    } else {
                        additionalMessageImList = mDatabase.getAdditionalMessageImList(getMinId(messageImList), 0);
                    }

                    setMinTag(getMinMessageImMsgId(messageImList));
                } else {
                    additionalMessageImList = mDatabase.getAdditionalMessageImList(0, 0);
                }

                messageImList = insertToOriginalMessageImList(additionalMessageImList, messageImList);
                if (!Const.isValid(messageImList)) {
                    return;
                }

                // 增加时间标签
                List<MessageIm> messageImListWithTime = new ArrayList<>();
                // Dividers depend on mLastMessageTime carried over from earlier calls. With it at
                // 0, messages at 1,000,000, 1,060,000 and 1,200,000 get dividers before the first
                // and the third only.
                for (int i = 0; i < messageImList.size(); i++) {
                    MessageIm messageIm = messageImList.get(i);
                    MessageIm timeMessageIM = createTimeMessageIM(messageIm.msgSendDate);
                    if (timeMessageIM != null) {
                        messageImListWithTime.add(timeMessageIM);
                    }
                    messageImListWithTime.add(messageIm);
                }

                List<IMessageView> messageViewList = messageIms2Views(messageImListWithTime);
                if (messageViewList == null) {
                    return;
                }

                // Replaced only when conversion yields a list, keeping the previous list on
                // failure.
                mLatestMessageViewList = messageViewList;
                e.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The emitted value is ignored; raising request 2 tells the view that
                // mLatestMessageViewList is ready.
                onRequestReceived(2);
            }
        });
    }

    private List<IMessageView> messageIms2Views(List<MessageIm> messageImList) {
        // Null for empty input lets callers treat it as failure. If every message is dropped, the
        // result is an empty list rather than null.
        if (messageImList == null || messageImList.size() == 0) {
            return null;
        }

        List<IMessageView> messageViewList = new ArrayList<>();
        int size = messageImList.size();
        MessageIm msg;
        IMessageView iMessageView;
        for (int i = 0; i < size; i++) {
            msg = messageImList.get(i);
            if (msg == null) {
                continue;
            }

            iMessageView = msg2IMessageView(msg);
            if (iMessageView != null) {
                messageViewList.add(iMessageView);
            }
        }
        return messageViewList;
    }

    private long getMinMessageImMsgId(List<MessageIm> messageImList) {
        // Reads the first element's msgId; a null or empty list, or a null first element, gives 0.
        long msgId = 0;
        if (Const.isValid(messageImList)) {
            MessageIm messageIm = messageImList.get(0);
            if (messageIm != null) {
                msgId = messageIm.msgId;
            }
        }
        return msgId;
    }

    //begin model
    public void setImConstPatientFileUrl() {
        // Copies the model's patient file URL into the shared ImConst avatar setting.
        ImConst.get().setPatientAvatarUrl(mModel.getPatientFileUrl());
    }

    public void setDoctorNameFromIntent(String doctorName) {
        mDoctorNameFromIntent = doctorName;
    }

    public void createMenuDataList() {
        mModel.createMenuDataList();
    }

    public void syncPatientInfoBy() {
        mModel.syncPatientInfoBy();
    }

    public void addPatientListener(PatientManager.Listener listener) {
        PatientManager.getInstance().addListener(listener);
    }

    public void deleteAllMessages() {
        mDatabase.deleteAllMessages();
    }

    public boolean isFinishViewAfterRecordDialog() {
        // Case states 0 and 2 close the view after the record dialog; any other state keeps it.
        return (mCaseState == 0 || mCaseState == 2);
    }

    public String getPatientName() {
        PatientEntity patientEntity = mDatabase.getPatientEntity();
        // Falls back to the name passed by intent when the stored patient or its name is invalid.
        if (Const.isInvalid(patientEntity) || Const.isInvalid(patientEntity.name)) {
            return mDoctorNameFromIntent;
        }

        return patientEntity.name;
    }

    public String getPatientName(PatientEntity patientEntity) {
        return Const.isInvalid(patientEntity) ? null : patientEntity.name;
    }

    public void setPopupState() {
        // popupState stays 0 in every branch, so popupLayer is written as 0 whatever the case
        // state.
        int popupState = 0;
        switch (mCaseState) {
            case 0:
            case 1:
                break;
            default:
                break;
        }
        mModel.getConsultDataInfo().popupLayer = popupState;
    }

    public void setCaseState(int caseState) {
        mCaseState = caseState;
    }

    public void setConsultStatus() {
        // Case state 1 gives status 1; state 0 and any other value give 0.
        int consultStatus = 0;
        switch (mCaseState) {
            case 0:
                consultStatus = 0;
                break;
            case 1:
                consultStatus = 1;
                break;
            default:
                break;
        }

        mModel.getConsultDataInfo().consultStatus = consultStatus;
    }

    public boolean isShowSimulationDialogByNet() {
        // Only popupDiagnosis 1 asks for the simulation dialog.
        return mModel.getConsultDataInfo().popupDiagnosis == 1;
    }

    public void setConsultStatus(int consultStatus) {
        mModel.getConsultDataInfo().consultStatus = consultStatus;
    }

    /**
     * The consultation of the current chat; null until the consult status has been loaded.
     */
    public Api_DOCPLATFORM_ConsultInfoDTO getConsultInfo() {
        return mModel.getConsultStatusResult() == null ? null : mModel.getConsultStatusResult().consultInfo;
    }

    /**
     * Takes delay off the consultation's remaining time, stopping at zero.
     */
    public void countDown(long delay) {
        if (mModel.getConsultDataInfo() != null) {
            // For example, 3000 remaining with a delay of 5000 gives 0 rather than -2000.
            mModel.getConsultDataInfo().remainingTime = Math.max(0L, mModel.getConsultDataInfo().remainingTime - delay);
        }
    }

    public long getConsultOrderId() {
        // Reads consulId from consult data, which getCallIntentParam also uses as the call's
        // consult id.
        return mModel.getConsultDataInfo().consulId;
    }

    public String getPatientFileUrl() {
        return mModel.getPatientFileUrl();
    }

    public void getLatestConsultStatus() {
        mModel.getLatestConsultStatus();
    }

    public void setStar() {
        // Toggles the star: a starred patient is removed by doctor and user id, otherwise a star
        // tag is added.
        if (mModel.isStar()) {
            mModel.delByDoctorIdAndUserId();
        } else {
            mModel.addStarTag();
        }
    }

    @Override
    public long getPatientId() {
        return mPatientId;
    }

    /** The service packages the consultation offers (none before it loaded). */
    public List<DoctorServePackageDTO> getServePackages() {
        Api_DOCPLATFORM_ConsultImStatusDTO info = mModel.getConsultDataInfo();
        return info == null || info.servePackages == null ? new ArrayList<>() : info.servePackages;
    }

    @Override
    public long getDoctorUserId() {
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        // Returns 0 without doctor info, which makes syncHistoryMessage skip the sync.
        return doctorInfo != null ? doctorInfo.userId : 0;
    }

    public long getEntranceDoctorId() {
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        return doctorInfo != null ? doctorInfo.entranceDoctorId : 0;
    }

    /**
     * Runs on request 1, once consult data exists. It starts the history sync and then publishes
     * service type, avatar URL and consult id to ImConst. Consultations use the patient file URL
     * and village-doctor chats the village-doctor URL; other types leave the avatar unchanged. The
     * character is chosen last, after the remaining amount is loaded.
     */
    private void onGetLatestConsultStatusReceived() {

        // 同步历史消息
        syncHistoryMessage();
        ImConst.get().setConsultServiceType(mModel.getConsultDataInfo().consultServiceType);
        if (isConsultation()) {
            ImConst.get().setPatientAvatarUrl(mModel.getPatientFileUrl());
        } else if (isVillageDoctor()) {
            ImConst.get().setPatientAvatarUrl(mModel.getVillageDoctorUrl());
        }
        ImConst.get().setConsultId(mModel.getConsultDataInfo().consulId);
        mRemainedConsumeAmount = mModel.getConsultDataInfo().remainedConsumeAmount;

        mCharacter = getCharacterInner();
    }

    @Override
    public PatientEntity getPatientEntity() {
        return mDatabase.getPatientEntity();
    }

    @Override
    public void updatePatientDb(boolean isFriend) {
        mDatabase.updatePatientDb(isFriend);
    }

    /**
     * Passes the minimum msgId to the view, which getMinMessageImMsgId later reads back.
     */
    public void setMinTag(long min) {
        mView.setMinTag(min);
    }

    public void setPatientId(long patientId) {
        mPatientId = patientId;
    }

    public List<ListPopupWindow.DataEntity> getMenuDataList() {
        return mModel.getMenuDataList();
    }
    //end model

    private void onDoctorReplayReceived() {
        // Each doctor reply removes one unit, so 3 becomes 2. isShowRemainLayout hides the type-4
        // layout once the amount is no longer positive.
        mRemainedConsumeAmount--;
    }

    //begin view
    @Override
    public String getPatientDomainId() {
        return mPatientDomainId;
    }

    @Override
    public void setPrescribeUrl(String prescribeUrl) {
        mPrescribeUrl = prescribeUrl;
    }

    @Override
    public IBaseView getView() {
        return mView;
    }
    //end view

    @Override
    public void onRequestReceived(int requestType) {
        // Codes 1 and 8 update local state first. Every code, these two included, is then passed
        // to the base class, so its listeners see the state already updated.
        switch (requestType) {
            case 1:
                onGetLatestConsultStatusReceived();
                break;
            case 8:
                onDoctorReplayReceived();
                break;
        }
        super.onRequestReceived(requestType);
    }
}
