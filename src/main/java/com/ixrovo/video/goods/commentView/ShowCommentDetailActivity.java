/*
 * Shows the comment panel for one post over a dimmed backdrop, with an input box for writing
 * comments or replies. onCreate reads the post id and comment type from the Intent and wires up
 * the input box and the touch-catching parent layout. onStart builds the CommentView once from
 * those values, the shared CommentModelManager and the input box, then shows it. CommentView calls
 * back through upKeyBoard to open the input for a given target and through onFinish to close the
 * screen. A tap outside first closes the keyboard; only a later tap closes the screen. Clicks and
 * exposures are reported to the analysis service with the post id and type.
 */
package com.ixrovo.video.goods.commentView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.entities.Api_FREETALK_AddCommentParam;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

@Instrumented
public class ShowCommentDetailActivity extends Activity implements CommentView.CommentViewListener {

    public static final int MIN_LENGTH = 1;
    public static final int MAX_LENGTH = 500;
    public static final String POST_ID = "postId";
    public static final String COMMENT_TYPE = "commentType";
    /**
     * Prefix for analytics event ids; ".close.0" and ".send.0" are appended to form the two events
     * this screen logs.
     */
    public static String SPM_COMMENT_EVENT = "talk_rn.commend_card";
    /**
     * Mode passed to the input box together with its target; MODE_REPLY_VIDEO is used when the
     * target is the post itself.
     */
    public static final int MODE_REPLY_VIDEO = 0;
    public static final int MODE_REPLY_COMMENT = 1;
    private CommentView mCommentView;
    private RelativeLayout mCommentFl;
    private RelativeLayout mCommentViewOutter;
    private ListenTouchFrameLayout mCommentParentView;

    private CommentEditText mEditTextBox;

    private long mPostId;
    private int mCommentType;

    private CommentModelManager mModelManager;
    private FrameLayout mRootView;

    @Override
    public void finish() {
        // The tracing call comes before super.finish. The exit animation is set right after
        // finish, and 0 means no enter animation for the screen underneath.
        ActivityInfo.finishActivity(ShowCommentDetailActivity.class.getName());
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * Builds the input hint from the target's nickname; an empty or null name leaves the current
     * hint unchanged. For example, "Ann" becomes "回复Ann", while "回复Ann:" already has the prefix
     * and only loses its last character, giving "回复Ann".
     */
    public void formatHintName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.startsWith("回复")) {
                mEditTextBox.setInputHint(nickName.substring(0, nickName.length() - 1));
            } else {
                mEditTextBox.setInputHint("回复" + nickName);
            }
        }
    }

    public void hideKeyBoard() {
        mEditTextBox.hide();
        // Always passes true here, unlike the outside-touch handler, which passes whether the
        // typed text is empty.
        mEditTextBox.showEditTextStatus(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The start and end trace calls bracket the whole method, so the tracing covers creation
        // including layout inflation.
        ActivityInfo.startTraceActivity(ShowCommentDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The comment type travels as a String extra and is parsed here, so a missing or
        // non-numeric extra throws; a missing post id falls back to 0.
        mCommentType = Integer.valueOf(getIntent().getStringExtra(COMMENT_TYPE));
        mPostId = getIntent().getLongExtra(POST_ID, 0);

        mModelManager = new CommentModelManager(this);
        setContentView(R.layout.ls_video_show_comment_dialog);
        mCommentParentView = (ListenTouchFrameLayout) findViewById(R.id.comment_parent);
        mRootView = (FrameLayout) findViewById(R.id.root_view);
        mCommentFl = (RelativeLayout) findViewById(R.id.comment_rl);
        mCommentViewOutter = (RelativeLayout) findViewById(R.id.base_layout);
        mEditTextBox = (CommentEditText) findViewById(R.id.comment_input_rl);

        mEditTextBox.setListener(new CommentEditText.OnCommentInputBoxListener() {
            @Override
            public void onEditTextClick() {
                resetHeightAboutCommentView();
                // With no typed text and no reply target in the hint (empty, or the default
                // say_any text), the target is reset to the post itself in MODE_REPLY_VIDEO.
                // Otherwise the reply target set earlier by upKeyBoard stays.
                if (TextUtils.isEmpty(mEditTextBox.mEditText.getText().toString()) &&
                        (TextUtils.isEmpty(mEditTextBox.mEditText.getHint().toString()) || mEditTextBox.mEditText.getHint().equals(getString(R.string.say_any)))) {
                    Api_FREETALK_AddCommentParam param = new Api_FREETALK_AddCommentParam();
                    param.infoId = mPostId;
                    param.bizType = mCommentType;
                    mEditTextBox.setData(MODE_REPLY_VIDEO, param);
                }
            }

            @Override
            public void onReply(Api_FREETALK_AddCommentParam param, int mode) {
                // Sending is handed to CommentView, which owns the request; the send click event
                // is logged afterwards.
                mCommentView.toReplyComment(param, mode);
                showEvent(SPM_COMMENT_EVENT + ".send.0", true);
            }
        });
        mCommentParentView.setListener(new ListenTouchFrameLayout.OnListenTouchViewListener() {
            @Override
            public void onListenTouchView() {
                // While the keyboard is open, a tap outside only closes it and restores the edit
                // box state. Once the keyboard is closed, the next tap closes the screen.
                if (mEditTextBox != null && !mEditTextBox.isImmInputClose()) {
                    mEditTextBox.hide();
                    mEditTextBox.showEditTextStatus(TextUtils.isEmpty(mEditTextBox.mEditText.getText().toString()));
                } else {
                    onFinish(false);
                }
            }
        });
        mCommentFl.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        ActivityInfo.endTraceActivity(ShowCommentDetailActivity.class.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinish(boolean isPublishOk) {
        // Guards against a second close, so the close click event is logged and finish runs at
        // most once.
        if (isFinishing()) {
            return;
        }
        showEvent(SPM_COMMENT_EVENT + ".close.0", true);
        finish();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(ShowCommentDetailActivity.class.getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(ShowCommentDetailActivity.class.getName(), ShowCommentDetailActivity.class.getName());
        super.onResume();
        ActivityInfo.endResumeTrace(ShowCommentDetailActivity.class.getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(ShowCommentDetailActivity.class.getName());
        super.onStart();
        // onStart runs again after onRestart, so the CommentView is built only once. It is still
        // shown, and both exposure events logged, on every start.
        if (mCommentView == null) {
            mCommentView = new CommentView(this, mCommentType, mPostId, this, mModelManager, mEditTextBox);
        }
        // #7f000000 is black at about half opacity, dimming whatever lies behind this screen.
        mRootView.setBackgroundColor(Color.parseColor("#7f000000"));
        mCommentView.showView(mCommentFl);
        showEvent(SPM_COMMENT_EVENT + ".close.0", false);

        showEvent(SPM_COMMENT_EVENT + ".send.0", false);
        ActivityInfo.endStartTrace(ShowCommentDetailActivity.class.getName());
    }

    public void resetHeightAboutCommentView() {
        // Pins the outer layout's height at its current pixel height before the input box is
        // shown, so the layout no longer follows later size changes of its parent.
        int hh = mCommentViewOutter.getHeight();
        ViewGroup.LayoutParams layoutParams = mCommentViewOutter.getLayoutParams();
        layoutParams.height = hh;
        mCommentViewOutter.setLayoutParams(layoutParams);
        mEditTextBox.show();
    }

    public void showEvent(String spm, boolean isClick) {
        HashMap<String, Object> extMap = new HashMap<>();
        extMap.put("id", mPostId);
        extMap.put("commentType", mCommentType);
        // isClick chooses between a click event tied to this activity and a batch exposure event;
        // both carry the post id and comment type.
        if (isClick) {
            ServiceManager.get().getAnalysisService().onEventMapSpm(this, "", "", extMap, spm);
        } else {
            ServiceManager.get().getAnalysisService().onExposureBatchEvent("", "", extMap, spm);
        }
    }

    @Override
    public void upKeyBoard(Api_FREETALK_AddCommentParam param, int mode) {
        resetHeightAboutCommentView();
        String nickName;
        // A null param means commenting on the post itself: a fresh param targets mPostId, and the
        // empty nickname leaves the hint as it is. A given param keeps its target but always gets
        // this screen's comment type as bizType.
        if (param == null) {
            param = new Api_FREETALK_AddCommentParam();
            param.infoId = mPostId;
            param.bizType = mCommentType;
            nickName = "";
        } else {
            nickName = param.replyUserNick;
            param.bizType = mCommentType;
        }
        formatHintName(nickName);
        mEditTextBox.setData(mode, param);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reports the restart to the app-start tracking under this class name, after the
        // framework's own restart handling.
        AppStaticUtils.onAppRestart(ShowCommentDetailActivity.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
