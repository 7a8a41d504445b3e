/*
 * Runs one doctor–patient chat screen. onCreate creates ImChatDetailPresenter first, stores the
 * Intent's patient id, domain id and doctor name in it, builds the message list and the bottom
 * input bar, and then asks the presenter for the latest messages and the consultation status. The
 * presenter reports each finished request back through onRequestReceived with a numeric code, and
 * the activity refreshes the list, the function items or the title to match. Outgoing text, voice
 * and image messages all pass through doSendMsg, which fetches doctor info before MessageSender
 * builds the message; the row is shown and then the message is sent. MessageSender's change
 * listener later updates a row's send status by uuid and adds incoming messages that belong to
 * this patient.
 */
package com.pingan.doctor.ui.im;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.cameraphontopop.OperatePhotosImpl;
import com.ixrovo.component.cofing.EnvConfigKeys;
import com.ixrovo.component.cofing.EnvConfigManager;
import com.ixrovo.component.cofing.EnvConfigParam;
import com.ixrovo.component.rx.RxSchedulers;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.pingan.doctor.R;
import com.pingan.doctor.consultim.MessageSender;
import com.pingan.doctor.entities.docplatform.DoctorInfoResult;
import com.pingan.doctor.entities.im.FunctionItem;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.ui.view.ListPopupWindow;
import com.pingan.doctor.ui.dialog.MessageItemActionDialog;
import com.pingan.doctor.ui.view.TitleBarView;
import com.pingan.doctor.ui.activities.QuickReplyActivity;
import com.pingan.doctor.ui.activities.referral.ReferralRecordDialog;
import com.pingan.doctor.ui.dialog.SimulationConsultationDialog;
import com.pingan.doctor.ui.dialog.VipServeDialog;
import com.pingan.doctor.ui.personalinfo.RegisterMoreActivity;
import com.pingan.doctor.ui.view.CircularDialog;
import com.pingan.doctor.ui.view.im.IMessageView;
import com.pingan.doctor.ui.view.im.IOperateListener;
import com.pingan.doctor.ui.view.im.IResendLisenter;
import com.pingan.doctor.ui.view.im.ImChatBottomView;
import com.pingan.doctor.ui.view.im.MessageAdapter;
import com.pingan.doctor.ui.view.im.MessageView;
import com.pingan.doctor.ui.view.im.SmartAssistantView;
import com.pingan.doctor.ui.view.im.AudioMessageReceivedView;
import com.pingan.doctor.ui.view.im.AudioMessageSendedView;
import com.pingan.doctor.ui.view.im.CardReceiverView;
import com.pingan.doctor.ui.view.im.ImageMessageSendedView;
import com.pingan.doctor.ui.view.im.FullImageMessageView;
import com.pingan.doctor.ui.view.im.SystemMessageView;
import com.pingan.doctor.ui.view.im.TextMessageReceivedView;
import com.pingan.doctor.ui.view.im.TextMessageSendedView;
import com.pingan.doctor.ui.view.im.TimeMessageView;
import com.pingan.im.core.model.MessageSubType;
import com.pingan.im.core.model.MessageType;
import com.pingan.im.core.model.MessageIm;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONArrayInstrumentation;

import framework.core.base.mvp.LoadingView;
import framework.internal.logging.base.Logger;
import com.pingan.doctor.interf.ImChatDetailActivityIf;
import app.doctor.base.session.DoctorSessionManager;
import com.pingan.doctor.presenter.ImChatDetailPresenter;
import com.pingan.papd.utils.CameraManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.Unit;

import org.json.JSONArray;

/**
 * Chat screen between a doctor and a patient. It implements ImChatDetailActivityIf so that
 * ImChatDetailPresenter can drive loading, messages and dialogs through it.
 */
@Instrumented
public class ImChatDetailActivity extends com.pingan.doctor.ui.im.BaseAudioActivity implements ImChatDetailActivityIf {
    private static final String TAG = ImChatDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys read in getInfoFromLastPage and written by getIntent and fromIntent. A
     * missing patient id reads as 0.
     */
    protected static final String KEY_PATIENT_ID = "key_patient_id";
    public static final String KEY_DOMAIN_ID = "user_domain_id";
    public static final String KEY_DOCTOR_NAME = "doctor_name";
    private static final String KEY_IM_BOTTOM_STATE = "im_bottom_state";
    /** Request codes: CameraManager's camera, gallery and crop, then the quick reply list. */
    private static final int REQUEST_CAMERA = 10, REQUEST_GALLERY = 11, REQUEST_CROP = 12, REQUEST_QUICK_REPLY = 13;
    /**
     * Created first in onCreate. Nearly every method reads patient, doctor or consultation data
     * through it, so none of them may run before onCreate.
     */
    ImChatDetailPresenter mPresenter;
    /**
     * True from onResume until onPause. Incoming messages trigger a read ack only while it is
     * true.
     */
    boolean isActivityShow;
    private Boolean imUpdateSmartAssitstanceFirst;
    private ScheduledExecutorService scheduledExecutorService;
    private CountDownRunnbale countDownRunnbale;
    private OperatePhotosImpl mPhotoOperate;

    /**
     * Created in initData, which also registers mNotifyListener on it; onDestroy removes that
     * listener. The same instance builds every outgoing message and sends it, including resends.
     */
    private MessageSender mMessageSender;
    protected ImageView mIvLoading;
    protected ImChatBottomView mChatBottomView;
    private AlertDialog mMemoDialog;

    private EditText mUserMemoEt;
    protected TextView mMedicalAdviceInfo;

    /**
     * Holds the rows in display order with the oldest at index 0. History pages are inserted at
     * the front, and new or sent messages are appended at the end.
     */
    protected MessageAdapter mMessageAdapter;

    View headerView;
    private ViewGroup mConsultationVg;
    private TextView mNameTv;
    private TextView mSex;
    private TextView mDescriptionTv;
    private TextView mDetailTv;
    private TextView mReferTv;
    private ViewGroup mRemainVg;
    private ViewGroup mNextVg;

    private CameraManager mCameraManager;
    private ListPopupWindow mMoreMenuWin;
    private TextView mRemainTitle;
    private TextView mRemainTv;
    private TextView mRemainBtn;
    private SmartAssistantView mSmartAssistantLayout;
    private ListView mListView;

    private LinearLayout mVipLinear;
    private TextView mVipDays;
    private ImageView mVip;

    private TitleBarView mTitleBar;
    /**
     * Smallest msgId shown so far; 0 until one is known. History pages load below it.
     */
    private long mMinTag;

    private void bindImSenderService() {

    }

    /**
     * Delegates to the presenter, which holds the Intent's patient id, or 0 when the extra was
     * missing.
     */
    protected long getPatientId() {
       return mPresenter.getPatientId();
    }

    protected String getPatientName() {

        return  mPresenter.getPatientName();
    }

    @Override
    public void showLoadingView() {
        // mIvLoading is null until initViews runs, so this guard lets the presenter call it
        // earlier without failing.
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.GONE);
        }
    }



    @Override
    public void finishView() {
        finish();
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before getInfoFromLastPage stores the extras in it. The views
        // must exist before initData, because the requests initData starts report back into
        // mMessageAdapter and mChatBottomView.
        mPresenter = new ImChatDetailPresenter(this);
        setContentView(R.layout.activity_im_chat_detail);
        getInfoFromLastPage();
        initViews();
        initData();
    }

    protected void initViews() {
        mTitleBar = getTitleBar();
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        mListView = (ListView) findViewById(R.id.list_view);
        // The adapter starts empty; onLoadLatestMessageReceived fills it when the presenter's
        // first load finishes.
        mMessageAdapter = new MessageAdapter(this, new ArrayList<IMessageView>());
        mListView.setAdapter(mMessageAdapter);
        mListView.setOnScrollListener(mOnScrollListener);
        mSmartAssistantLayout = (SmartAssistantView) findViewById(R.id.smart_assistant);
        mChatBottomView = (ImChatBottomView) findViewById(R.id.chat_bottom_view);
        // Must run after mChatBottomView is found, because it attaches the send, function-item and
        // record listeners to that view.
        initChatBottomView();
        // The title first shows the presenter's patient name. onGetLatestConsultStatusReceived may
        // later replace it with getTopBarName.
        if (mTitleBar != null) {
            mTitleBar.setTitle(getPatientName());
        }
    }

    private void initData() {
        mMessageSender = new MessageSender();
        mMessageSender.addImMessageChangeListener(mNotifyListener);
        // Paired with removePatientId in onDestroy.
        mPresenter.addPatientId();
        // Both requests report back through onRequestReceived, with code 2 for the messages and
        // code 1 for the status.
        mPresenter.loadLatestMessage();
        mPresenter.getLatestConsultStatus();
    }

    public void getInfoFromLastPage() {
        Intent intent = getIntent();
        // A missing extra stores 0, which onPatientInfoClick treats as no patient.
        mPresenter.setPatientId(intent.getLongExtra(KEY_PATIENT_ID, 0L));
        String domainId = intent.getStringExtra(KEY_DOMAIN_ID);
        // A null domain id leaves the presenter's value unchanged. The doctor name is passed on
        // even when it is null.
        if (domainId != null) {
            mPresenter.setPatientDomainId(domainId);
        }
        mPresenter.setDoctorNameFromIntent(intent.getStringExtra(KEY_DOCTOR_NAME));
    }


    /**
     * The title bar's right icon opens the "more" menu (star, end consultation).
     */
    @Override
    public void onTitleBarCreated() {
        getTitleBar().setRightIcon(R.drawable.more, v -> showMoreMenuWin());
    }

    private void initChatBottomView() {
        mChatBottomView.setOnSendClickListener(mChatBottomClick);
        mChatBottomView.setOnFunctionItemClickListener(mChatFuncItemClickListener);
        mCameraManager = new CameraManager(this);
        mCameraManager.setOnImageSelectedListener(mOnImageSelectedListener);
        // A finished recording (path, seconds) goes out as a voice message.
        setRecorderListener(mChatBottomView.getRecordView(), new IOperateListener() {
            @Override
            public void onOperate(String title, int operateId) {
                // The recording goes out with the presenter's audio subtype and MessageType.CHAT
                // as backup, so it reaches doSendMsg exactly as typed text and images do.
                doSendMsg(title, mPresenter.getAudioSubType(), operateId, MessageType.CHAT);
            }

            @Override
            public void onTouch(MotionEvent event) {

            }

            @Override
            public void onVolumeChanged(int value) {
            }
        });
    }

    /**
     * The chosen quick reply comes back in onActivityResult and goes into the input.
     */
    private void startQuickReplyActivity() {
        QuickReplyActivity.startForResult(this, QuickReplyActivity.CLICK_MODE_FINISH_FOR_RESULT, REQUEST_QUICK_REPLY);
    }

    /**
     * Asks whether the doctor may prescribe in this consultation; the answer (5) opens the
     * prescription page.
     */
    private void prescribe() {
        mPresenter.getDoctorRxAuthority();
    }

    @Override
    public void setListViewTranscriptMode(int CONST_TRANSCRIPT_MODE) {
        // The presenter chooses the mode, and it is passed straight to the ListView.
        mListView.setTranscriptMode(CONST_TRANSCRIPT_MODE);
    }

    @Override
    public void setMinTag(long min) {
        mMinTag = min;
    }

    @Override
    public long getMinMessageImMsgId() {
        return mMinTag;
    }

    @Override
    public void showMessageLoading() {
        showLoadingView();
    }

    @Override
    public void hideMessageLoading() {
        dismissLoadingView();
    }

    /**
     * Time labels (userType 2) get a time row; text, audio and image messages a sent or received
     * row by whether the doctor's account sent them; a consultation card a card row whose tap
     * opens its record or medical images (onCardReceiverClick); anything else a system row.
     */
    @Override
    public IMessageView msg2IMessageView(MessageIm messageIm) {
        // A null message gives a null view. addMsgToListView skips a null view for the message
        // itself.
        if (messageIm == null) {
            return null;
        }
        if (messageIm.userType == MessageIm.USER_TYPE_HEADER_TIME) {
            return new TimeMessageView(messageIm);
        }
        // Sent or received is decided only by comparing fromId with the doctor's user id, so any
        // other sender is shown as received.
        boolean isSend = messageIm.fromId == mPresenter.getDoctorUserId();
        // For example, msgType 3 from the doctor becomes an ImageMessageSendedView with a resend
        // listener, and msgType 3 from the patient becomes a FullImageMessageView.
        switch (messageIm.msgType) {
            case 1:
                // Only the doctor's own rows get a ResendListener, which lets a failed send go out
                // again from that row.
                return isSend ? new TextMessageSendedView(messageIm, new ResendListener()) : new TextMessageReceivedView(messageIm);
            case 2:
                return isSend ? new AudioMessageSendedView(messageIm, new ResendListener()) : new AudioMessageReceivedView(messageIm);
            case 3:
                return isSend ? new ImageMessageSendedView(messageIm, new ResendListener()) : new FullImageMessageView(messageIm);
            case MessageSubType.Control.CARD:
            case MessageSubType.Control.COMMON_CARD:
                return new CardReceiverView(messageIm, this, this::onCardReceiverClick);
            default:
                return new SystemMessageView(messageIm);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public MessageAdapter getMessageAdapter() {
        return mMessageAdapter;
    }

    private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Resting at the top of the list loads the next older page.
            if (scrollState == SCROLL_STATE_IDLE && mPresenter.isScrollToTop(view.getFirstVisiblePosition())) {
                // isScrollToTop decides from the first visible position. The loaded page comes
                // back with code 3 and is handled in onLoadHistoryMessageReceived.
                mPresenter.loadHistoryMessage();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private final CameraManager.OnImageSelectedListener mOnImageSelectedListener = new CameraManager.OnImageSelectedListener() {
        @Override
        public void onSelected(String path) {
            // sendImage checks the file before sending, so an invalid path is dropped with no
            // message.
            sendImage(path);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns before any request code is handled, so
        // CameraManager and the quick reply path only ever see successful results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera and crop results are passed without the Intent and the gallery result
                // with it. A chosen image comes back through mOnImageSelectedListener, which was
                // set in initChatBottomView.
                mCameraManager.openCameraResult();
                break;
            case REQUEST_GALLERY:
                mCameraManager.openGalleryResult(data);
                break;
            case REQUEST_CROP:
                mCameraManager.cropPhotoResult();
                break;
            case REQUEST_QUICK_REPLY:
                // The chosen reply is appended to the input rather than sent, through the same
                // method the smart assistant uses, which also logs a tracking event.
                onAiSuspectSelected(data.getStringExtra(QuickReplyActivity.KEY_CONTENT));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so a message that arrives while the screen is paused adds
        // its row but sends no read ack.
        isActivityShow = false;
        saveImBottomViewState();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly rather than super.onBackPressed.
        finish();
    }

    private void showMoreMenuWin() {
        // The popup and its click listener are created on first use and reused after that.
        if (mMoreMenuWin == null) {
            mMoreMenuWin = new ListPopupWindow(this);
            mMoreMenuWin.setView();
            mMoreMenuWin.setOnChangeListener(new ListPopupWindow.OnChangeListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, ListPopupWindow.DataEntity dataEntity) {
                    // Position 0 toggles the star and position 1 asks to end the consultation. The
                    // positions must match the order that createMenuDataList builds.
                    switch (i) {
                        case 0:
                            mPresenter.apm("more menu set star");
                            mPresenter.setStar();
                            return;
                        case 1:
                            mPresenter.apm("more menu show end consultation dialog");
                            showEndConsultationDialog();
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        // Rebuilt each time, so the star entry reads as the patient is now.
        mPresenter.createMenuDataList();
        mMoreMenuWin.setData(mPresenter.getMenuDataList());
        // Drops down under the title bar's right icon, the same icon onTitleBarCreated wires to
        // this method.
        mMoreMenuWin.showAsDropDown(mTitleBar.getRightIcon());
    }

    public void onSimulationClick(View v) {
        showSimulationDialog();
    }

    @Override
    protected void onResume() {
        // Set before the refresh steps run. The try block keeps a failure in any of those steps
        // from skipping super.onResume.
        isActivityShow = true;
        try {
            startCountDown();
            updateRemainViews();
            setRemainVg();
            updateSmartAssistantLayoutState();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    private void setRemainVg() {

    }



    @Override
    public void clickCall(boolean isVideo) {
        // The room is applied for with the consult and the media; the call screen follows, and
        // the server's code comes back to onStartChatResult.
        showLoadingView();
        com.pingan.doctor.zenrimex.ZenriMexJumpService.Companion.getSInstance().jumpCallActivity(this,
                String.valueOf(mPresenter.getConsultOrderId()), isVideo ? com.pingan.doctor.zenrimex.ext.JpCallConsts.getCALL_TYPE_VIDEO()
                        : com.pingan.doctor.zenrimex.ext.JpCallConsts.getCALL_TYPE_AUDIO(), "",
                errorCode -> onStartChatResult(isVideo, errorCode));
    }

    /**
     * Code 0 means the call started and shows nothing, code 50657005 shows a wait message, and any
     * other code shows a failure toast worded for video or audio according to isVideo.
     */
    public void onStartChatResult(boolean isVideo, int retCode) {//视频请求响应

        // Dismisses the loading view that clickCall showed, whatever code comes back.
        dismissLoadingView();
        switch (retCode) {
            case 0:
                break;
            case 50657005:
                showToast("等待患者接入，请稍后...");
                break;
            default:
                if (isVideo) {
                    showToast("启动视频聊天失败");
                } else {
                    showToast("启动音频聊天失败");
                }
                break;
        }
    }


    @Override
    public void onRequestReceived(int reqType) {
        // The codes are the ones ImChatDetailPresenter and ImChatDetailModel raise.
        switch (reqType) {
            case 1:
                onGetLatestConsultStatusReceived();
                break;
            case 2:
                onLoadLatestMessageReceived();
                break;
            case 3:
                onLoadHistoryMessageReceived();
                break;
            case 4:
                onShowSoftInputReceived();
                break;
            case 5:
                onGetDoctorRxAuthorityReceived();
                break;
            case 6:
                onUpdatePatientMemoReceived();
                break;
            case 7:
                onSyncHistoryMessageReceived();
                break;
            case 8:
                onDoctorReplyReceived();
                break;
            case 9:
                onOpenFreeConsultReceived();
                break;
            case 10:
                onCloseFreeConsultReceived();
                break;
            case 11:
                onUnPublicInquiryRecordReceived();
                break;
            case 12:
                onPublicInquiryRecordReceived();
                break;
            // Codes outside 1 to 12 are ignored.
            default:
                break;
        }
    }

    /**
     * The consultation record (referral record) of the card's consultation.
     */
    private void showRecordDialog(final long id) {
        // ReferralRecordDialog.newIntent returns an Intent, so the record opens as a separate
        // activity started from here, not as an in-window dialog.
        startActivity(ReferralRecordDialog.newIntent(this, id));
    }

    private void createMedicalImageDialog(final long consultId) {
        // The dialog's loading callbacks forward to this screen's loading view, so its requests
        // show the same spinner.
        new MedicalImageDialog(this, new LoadingView() {
            @Override
            public void showLoadingView() {
                ImChatDetailActivity.this.showLoadingView();
            }

            @Override
            public void dismissLoadingView() {
                ImChatDetailActivity.this.dismissLoadingView();
            }
        }, consultId).show();
    }

    private void createUserMemoDialog() {

    }

    /**
     * Confirms opening or closing free consultation; the text says which by the current status.
     */
    private void showFreeConsultDialog() {
        // The presenter's method runs only on the right button, after the dialog is dismissed.
        confirmText(mPresenter.getFreeConsultDialogContent(), mPresenter::openOrCloseFreeConsult);
    }

    /**
     * content is the typed text, the image path or the recording path; type is the presenter's
     * subtype; duration is the recording length for audio and 0 otherwise; backup is the
     * MessageType. The subscription is not kept, which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    protected void doSendMsg(final String content, final int type, final int duration,final  int backup) {
        // Doctor info is fetched first because every outgoing message is built from it. A failure
        // of that lookup sends no message; the doctor is told and typed text is put back.
        DoctorSessionManager.getInstance().getDoctorInfo().compose(RxSchedulers.applySchedulers())
                .subscribe(doctorInfo -> sendDoctorMessage(content, type, duration, backup, doctorInfo),
                        throwable -> {
                            throwable.printStackTrace();
                            onDoctorInfoFailed(content, type);
                        });
    }

    private void onDoctorInfoFailed(String content, int type) {
        showToast("发送失败，请重试");
        // Only text is restored, and it is appended to whatever is now in the input. Image and
        // voice sends are not restored and must be made again.
        if (type == mPresenter.getTextSubType()) {
            mChatBottomView.getEditText().append(content);
        }
    }
    private void saveImBottomViewState() {

    }

    private void onUnPublicInquiryRecordReceived() {
        // The presenter's updated character state decides which function items the bottom bar
        // offers after the record is unpublished.
        mChatBottomView.setFunctionItems(mPresenter.getCharacter().getFunctionItemList());
    }

    private void onPublicInquiryRecordReceived() {
        // The same refresh applies after publishing, because the privacy item's state changes too.
        mChatBottomView.setFunctionItems(mPresenter.getCharacter().getFunctionItemList());
    }

    private void onOpenFreeConsultReceived() {
        // Opening or closing free consultation changes the function list, so it is rebuilt from
        // the presenter.
        mChatBottomView.setFunctionItems(mPresenter.getCharacter().getFunctionItemList());
    }

    private void onUpdatePatientMemoReceived() {

    }

    private void onCloseFreeConsultReceived() {
        mChatBottomView.setFunctionItems(mPresenter.getCharacter().getFunctionItemList());
    }

    private void onGetLatestConsultStatusReceived() {
        // The title is replaced only when the presenter has a name; otherwise the patient name set
        // in initViews stays.
        if (mTitleBar != null && mPresenter.getTopBarName() != null) {
            mTitleBar.setTitle(mPresenter.getTopBarName());
        }
        // The status response decides the function items, so the bar is only complete after code 1
        // arrives.
        mChatBottomView.setFunctionItems(mPresenter.getCharacter().getFunctionItemList());
        updateRemainViews();
    }

    private void onGetDoctorRxAuthorityReceived() {
        // The link comes from the presenter after the authority request that prescribe() made.
        ExecuteSchemeUtil.gotoLink(this, mPresenter.getPrescribeUrl());
    }

    private void onLoadHistoryMessageReceived() {
        List<IMessageView> history = mPresenter.getHistoryMessageViewList();
        if (history != null && !history.isEmpty()) {
            // The page is inserted at the front. setSelection(history.size()) keeps the row that
            // was on top in place: with 20 older rows inserted, the former first row is now index
            // 20 and stays at the top.
            mMessageAdapter.addAll(0, history);
            mListView.setSelection(history.size());
        }
        // The loading flag is cleared whether or not any rows arrived.
        mPresenter.setIsLoadingHistoryMessage(false);
    }

    private void onLoadLatestMessageReceived() {
        List<IMessageView> latest = mPresenter.getLatestMessageViewList();
        // Clearing first makes this a full replace of the list. A null list leaves the list empty.
        mMessageAdapter.clear();
        if (latest != null) {
            mMessageAdapter.addAll(latest);
        }
        // Selects the last index, which moves the view to the newest message.
        mListView.setSelection(mMessageAdapter.getCount() - 1);
    }

    private void onSyncHistoryMessageReceived() {
        // Once history has synced, the last message is acknowledged as read.
        sendReadACKMessageLast();
    }

    private void onDoctorReplyReceived() {
        updateRemainViews();
    }

    private void onShowSoftInputReceived() {
        EditText editText = mChatBottomView.getEditText();
        // Focus is requested first because the input method only attaches to the view that has
        // focus.
        editText.requestFocus();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Logs the send through the presenter, has MessageSender build the message from the doctor
     * info, patient id and consult info, then shows and sends it through onSendMessageIm.
     */
    public void sendDoctorMessage(String content, int type, int duration, int backup, DoctorInfoResult doctorInfo) throws Exception {
        // The send is logged before createMessage builds and stores the message.
        mPresenter.sendMessageApm(content, duration, backup, type);
        onSendMessageIm(mMessageSender.createMessage(doctorInfo, getPatientId(), content, type, duration, backup, mPresenter.getConsultInfo()));
    }

    /**
     * The row whose message has this uuid takes the server msgId and the new send status.
     */
    protected void updateSendMsgStatus(String msgId, long tag, int state) {
        // A linear scan for the first MessageView whose uuid matches. Rows that are not
        // MessageView, such as time rows, are skipped, and a null msgId matches nothing. A tag of
        // 0 or less keeps the current msgId and only changes the status.
        for (IMessageView view : mMessageAdapter.getViewList()) {
            if (view instanceof MessageView) {
                MessageIm im = ((MessageView) view).getMessageIM();
                if (im != null && msgId != null && msgId.equals(im.uuid)) {
                    if (tag > 0) {
                        im.msgId = tag;
                    }
                    im.status = state;
                    mMessageAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    protected void addMsgToListView(MessageIm messageIm) {
        // The presenter returns a time row only when one is due before this message's send date;
        // null means no label. The label is built with this class's msg2IMessageView, while the
        // message row is built with the presenter's.
        MessageIm timeMessageIm = mPresenter.createTimeMessageIM(messageIm.msgSendDate);
        if (timeMessageIm != null) {
            mMessageAdapter.add(msg2IMessageView(timeMessageIm));
        }
        IMessageView view = mPresenter.msg2IMessageView(messageIm);
        if (view != null) {
            mMessageAdapter.add(view);
            // Scrolls to the newest row after every add, including incoming messages.
            mListView.setSelection(mMessageAdapter.getCount() - 1);
        }
    }


    public void onSendMessageIm(MessageIm messageIm) {
        // The row is shown before sending so that the later status callback can find it by uuid.
        // doctorReply then reports the reply to the presenter.
        addMsgToListView(messageIm);
        mMessageSender.sendMessage(messageIm);
        mPresenter.doctorReply(messageIm);
    }

    /**
     * The action menu of one message; "copy" puts a text message's text on the clipboard.
     */
    public void showItemMenu(final MessageIm messageIm) {
        MessageItemActionDialog dialog = MessageItemActionDialog.newInstance();
        dialog.setTitle(getPatientName());
        // msgType 1 is text and 2 is audio; any other type is treated as an image.
        dialog.setData(messageIm, messageIm.msgType == 1 ? MessageItemActionDialog.DATA_TYPE_TXT
                : messageIm.msgType == 2 ? MessageItemActionDialog.DATA_TYPE_AUDIO : MessageItemActionDialog.DATA_TYPE_IMG);
        // Only COPY is handled here; other items are not acted on in this listener.
        dialog.setOnItemClickListener((item, type) -> {
            if (type == MessageItemActionDialog.ItemType.COPY) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", messageIm.msgText));
            }
        });
        dialog.show(getSupportFragmentManager(), "item_menu");
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops MessageSender from calling into this activity after it is
        // destroyed. The null check covers a destroy before initData ran.
        if (mMessageSender != null) {
            mMessageSender.removeImMessageChangeListener(mNotifyListener);
        }
        // Pairs with addPatientId in initData.
        mPresenter.removePatientId();
        super.onDestroy();
    }

    /**
     * Attached only to the doctor's own rows by msg2IMessageView.
     */
    private class ResendListener implements IResendLisenter{
        @Override
        public void onConfirm(MessageView view) {
            // The failed message goes out again as it is, marked as sending.
            MessageIm messageIm = view.getMessageIM();
            if (messageIm == null) {
                return;
            }
            // The same MessageIm and uuid are reused, so the later status callback updates this
            // same row. The adapter refresh makes the row show its sending state before the send
            // starts.
            messageIm.status = MessageIm.STATUS_SENDING;
            messageIm.isReSend = true;
            mMessageAdapter.notifyDataSetChanged();
            mMessageSender.sendMessage(messageIm);
        }

        @Override
        public void onCancel(MessageView view) {

        }
    }


    private final ImChatBottomView.OnFunctionItemClickListener mChatFuncItemClickListener = new ImChatBottomView.OnFunctionItemClickListener() {
        @Override
        public void onItemClick(final FunctionItem item) {
            // The item's ordinal is logged before the switch, so every tap is tracked, including
            // types with no case.
            mPresenter.functionItemApm(item.type.ordinal());
            switch (item.type) {
                case PHOTO:
                    mCameraManager.openGallery();
                    break;
                case CAMERA:
                    mCameraManager.openCamera();
                    break;
                case REPLY:
                    startQuickReplyActivity();
                    break;
                case PRESCRIBE:
                    prescribe();
                    break;
                case FREE_CONSULT:
                    showFreeConsultDialog();
                    break;
                case USER_PRIVACY:
                    showUserPrivacyDialog();
                    break;
                case AUDIO_VIDEO:
                    // This item always starts a video call.
                    clickCall(true);
                    break;
                case SCHEDULE:
                    // An extra appointment (加号) for the patient; no service record, and the
                    // success text goes to the patient as a text message.
                    startActivity(RegisterMoreActivity.getIntent(ImChatDetailActivity.this, mPresenter.getPatientId(), -1, mPresenter.getTextSubType()));
                    break;
                case ADD_SERVE:
                    // The consultation's service packages. The code names no API that sends a
                    // picked package (PushServePackageParam is used by nothing), so a pick only
                    // closes the sheet.
                    new VipServeDialog(mPresenter.getServePackages()).show(ImChatDetailActivity.this, servePackageId -> { });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTopBarItemClick(int id) {

        }
    };

    /**
     * The send button: the typed text goes out as a text chat message and the input is cleared.
     */
    private final View.OnClickListener mChatBottomClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Text that is empty after trimming sends nothing and leaves the input as it is.
            String text = mChatBottomView.getInputText();
            if (text.trim().isEmpty()) {
                return;
            }
            doSendMsg(text, mPresenter.getTextSubType(), 0, MessageType.CHAT);
            // The input is cleared at once, before doctor info arrives. If that lookup fails,
            // onDoctorInfoFailed appends the text back.
            mChatBottomView.getEditText().setText("");
        }
    };

    /**
     * Builds on getIntent and adds the domain id and doctor name extras that getInfoFromLastPage
     * reads.
     */
    public static Intent fromIntent(Context context, long patientId, String domainId, String doctorName) {
        Intent intent = getIntent(context, patientId);
        intent.putExtra(KEY_DOMAIN_ID, domainId);
        intent.putExtra(KEY_DOCTOR_NAME, doctorName);
        return intent;
    }




    private void startConsult(final MessageIm messageIm) {

    }

    /**
     * Asks before ending the consultation; confirming finishes it.
     */
    final void showEndConsultationDialog() {
        final CircularDialog dialog = new CircularDialog.Builder(this).setDialogTitle("确定结束本次问诊？")
                .setLeftButtonText("取消").setRightButtonText("确定").build();
        // The right button dismisses the dialog and then calls finishConsult; the left button only
        // dismisses it.
        dialog.setDialogListener(confirmListener(dialog, mPresenter::finishConsult));
        dialog.show();
    }

    /**
     * Holds the activity through a WeakReference. When the activity is gone, run sets isFinish and
     * returns without touching the presenter.
     */
    class CountDownRunnbale implements Runnable {
        WeakReference<ImChatDetailActivity> reference;
        boolean isFinish;
        long delay;

        public CountDownRunnbale(long delay) {
            reference = new WeakReference<>(ImChatDetailActivity.this);
            this.delay = delay;
        }

        @Override
        public void run() {
            ImChatDetailActivity activity = reference.get();
            if (activity == null) {
                isFinish = true;
                return;
            }
            updateCountDown(activity);
        }

        public void updateCountDown(final ImChatDetailActivity activity) {
            try {
                // delay is handed to the presenter's countDown before the remain views refresh.
                activity.mPresenter.countDown(delay);
                activity.updateRemainViews();
            } catch (Exception e) {
                // Any failure is logged and swallowed, so no exception escapes run. A task run by
                // a ScheduledExecutorService stops repeating once an exception escapes it.
                e.printStackTrace();
                Logger.error("countDown", "", e);
            }
        }

    }


    /**
     * Confirms publishing or unpublishing the inquiry record; the text says which by its status.
     */
    private void showUserPrivacyDialog() {
        // Same confirm pattern as showFreeConsultDialog, with the presenter choosing the text from
        // the record's status.
        confirmText(mPresenter.getUserPrivacyDialogContent(), mPresenter::publicInquiryRecordOrNot);
    }

    /** A text dialog whose right button dismisses it and runs the action; the left one only dismisses. */
    private void confirmText(String content, final Runnable onConfirm) {
        final CircularDialog dialog = new CircularDialog(this);
        dialog.showTextDialog(this, null, content, confirmListener(dialog, onConfirm));
    }

    /** The right button dismisses the dialog and runs the action; the left one only dismisses it. */
    private static CircularDialog.OnDialogListener confirmListener(final CircularDialog dialog, final Runnable onConfirm) {
        // Static, so the listener holds only the dialog and the action.
        return new CircularDialog.OnDialogListener() {
            @Override
            public void onLeftClicked() {
                dialog.dismiss();
            }

            @Override
            public void onRightClicked(String input) {
                // The dialog is dismissed before the action runs, so it is already closed if the
                // action opens another screen or dialog.
                dialog.dismiss();
                onConfirm.run();
            }
        };
    }

    private void sendImage(String path) {
        // An invalid path is dropped with no message to the doctor.
        if (mPresenter.isFileValid(path)) {
            doSendMsg(path, mPresenter.getImageSubType(), 0, MessageType.CHAT);
        }
    }


    private void startCountDown() {

    }

    private void updateSmartAssistantLayoutState() {

    }

    private void clearCountDown() {

    }

    private void updateRemainViews() {

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Unit onSmartAssistantOpened() {
        // Logs the opening with highlightStatus false, passes id 4 to the function listener's
        // top-bar handler, then lets the bottom view refresh its assistant state.
        EventTracker.newEvent().param("consultId", mPresenter.getConsultOrderId()).param("highlightStatus", Boolean.FALSE)
                .eventId("social_doctor.doctor_im.aiasisstant.1").send();
        mChatFuncItemClickListener.onTopBarItemClick(4);
        mChatBottomView.updateSmartAssistant();
        return Unit.INSTANCE;
    }

    public Unit onAiTapped(String id) {
        // Logs the tap, then routes to the address that fillCdssRequest builds for this id.
        EventTracker.newEvent().param("consultId", mPresenter.getConsultOrderId()).param("name", id)
                .eventId("social_doctor.doctor_im.aitapped.1").send();
        SchemeRouter.getInstance().route(SchemeRequest.create(builder -> fillCdssRequest(id, builder)));
        return Unit.INSTANCE;
    }

    public Unit onAiSuspectSelected(String text) {
        EventTracker.newEvent().param("consultId", mPresenter.getConsultOrderId()).param("name", text)
                .eventId("social_doctor.doctor_im.aisuspect.1").send();
        EditText editText = mChatBottomView.getEditText();
        // The text is appended to the end of the input, not inserted at the cursor, and the cursor
        // then moves to the end.
        editText.append(text);
        editText.setSelection(editText.getText().length());
        return Unit.INSTANCE;
    }

    public void onPatientInfoClick(View view) {
        // 0 means no patient id came with the Intent, so nothing opens.
        if (mPresenter.getPatientId() > 0L) {
            // The patient's file page, opened through the scheme router as other pages are.
            SchemeRouter.getInstance().route(SchemeRequest.create(builder -> {
                builder.setUri(Uri.parse(mPresenter.getPatientFileUrl()));
                builder.setContext(this);
                return Unit.INSTANCE;
            }));
        }
    }

    /*
     * Listeners of the patient header views (headerView, mMedicalAdviceInfo and the ok and count
     * views). Those views are in no layout, so nothing creates these listeners.
     */

    @Instrumented
    private class PatientInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mPresenter.apm("view back patient infomation");
            onPatientInfoClick(v);
        }
    }

    /** Five of the header's click listeners had this same empty body; this one class stands for them. */
    @Instrumented
    private static class NoActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    @Instrumented
    private class MedicalAdviceCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Hides the advice text view.
            mMedicalAdviceInfo.setVisibility(View.GONE);
        }
    }

    private static class OkCountTextWatcher implements TextWatcher {
        final TextView okTv;
        final TextView countTv;

        OkCountTextWatcher(TextView okTv, TextView countTv) {
            this.okTv = okTv;
            this.countTv = countTv;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Keeps the dialog it was given; both buttons do nothing, so neither one dismisses the dialog.
     */
    private static class HeldDialogListener implements CircularDialog.OnDialogListener {
        final CircularDialog dialog;

        HeldDialogListener(CircularDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onLeftClicked() {

        }

        @Override
        public void onRightClicked(String input) {
        }
    }

    public void onCardReceiverClick(int type, long bizId) {
        // For example, a type 0 card with bizId 123 opens the record of consultation 123, and a
        // type 2 card with the same id opens its medical images instead.
        if (type == 0) {
            mPresenter.apm("card receiver view consultation");
            showRecordDialog(bizId);
        } else if (type == 2) {
            mPresenter.apm("card receiver view medical image");
            createMedicalImageDialog(bizId);
        }
        // Status 1 (opened) is reported for every type, including types that opened no dialog.
        mPresenter.onRecordDialogEvent(bizId, 1);
    }

    public Unit fillCdssRequest(String guid, SchemeRequest.Builder r) {
        // The configured address for the key is filled with the consult order id under {consultId}
        // and a one-element JSON array holding the guid under {decision}. The request uses the
        // application as its Context, not this activity.
        EnvConfigManager manager = EnvConfigManager.INSTANCE;
        String key = EnvConfigKeys.AskbobCdssUrl;
        EnvConfigParam param = new EnvConfigParam().kv("{consultId}", mPresenter.getConsultOrderId());
        JSONArray array = new JSONArray().put(guid);
        r.setUri(Uri.parse(manager.getConfigWithParam(key,
                param.kv("{decision}", JSONArrayInstrumentation.toString(array)))));
        r.setContext(PriDocApplication.getInstance());
        return Unit.INSTANCE;
    }

    /**
     * The simulated consultation's conclusion, saved for this consultation.
     */
    private void showSimulationDialog() {
        SimulationConsultationDialog dialog = new SimulationConsultationDialog();
        // Once the dialog reports back, the consultation status is reloaded and returns through
        // code 1.
        dialog.init(mPresenter.getConsultOrderId(), () -> mPresenter.getLatestConsultStatus());
        dialog.show(getSupportFragmentManager(), "simulation");
    }

    public void sendSelectedImages(List<ImageItem> selImageItems) {
        // The presenter's check on the list can reject it as a whole, in which case nothing is
        // sent.
        if (mPresenter.isInvalid(selImageItems)) {
            return;
        }
        // Each image goes through sendImage separately, so each one is checked and fetches doctor
        // info on its own.
        for (ImageItem item : selImageItems) {
            sendImage(item.imagePath);
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    public static Intent getIntent(Context context, long patientId) {
        Intent intent = new Intent(context, ImChatDetailActivity.class);
        intent.putExtra(KEY_PATIENT_ID, patientId);
        return intent;
    }

    /**
     * Tells the server the doctor has read this chat up to its last message.
     */
    private void sendReadACKMessageLast() {
        // The ack names the doctor's user id, the patient and the presenter's entrance doctor id.
        mMessageSender.sendLastMessageReadAck(mPresenter.getDoctorUserId(), getPatientId(), mPresenter.getEntranceDoctorId());
    }

    /**
     * Its UI work is posted with runOnUiThread, so the list is only changed on the main thread.
     */
    private final ImMessageChangeListener mNotifyListener=new ImMessageChangeListener() {
        @Override
        public void onNotifyMsgSendStatus(String msgKey, long msgId, int msgStatus, long callBackTag) {
            // msgKey is matched against the row's uuid, and msgId becomes the row's server id when
            // it is positive.
            runOnUiThread(() -> updateSendMsgStatus(msgKey, msgId, msgStatus));
        }

        @Override
        public void onNotifyMsgReadStatus(long msgId, int sessionType, ReadAckPropertyExtInfo readAck, long clientMsgRefTag, boolean groudMgsRead) {

        }

        @Override
        public void onNotifyNewMessageSync(ImMessage msg) {
            // Only this patient's messages belong on this screen.
            if (msg == null || (msg.fromId != getPatientId() && msg.toId != getPatientId())) {
                return;
            }
            // The message is mapped to MessageIm before the UI post, so only the mapped copy
            // crosses to the main thread.
            MessageIm messageIm = ObjectMapper.objectToObjectFormat(msg, MessageIm.class);
            runOnUiThread(() -> {
                addMsgToListView(messageIm);
                // The read ack is sent only while the screen is showing; while paused the row is
                // added but not acknowledged.
                if (isActivityShow) {
                    sendReadACKMessageLast();
                }
            });
        }

        @Override
        public void onConnect() {

        }

        @Override
        public void onDisconnect(int errCode, String errMsg) {

        }

        @Override
        public void onServiceConnected() {

        }
    };

}
