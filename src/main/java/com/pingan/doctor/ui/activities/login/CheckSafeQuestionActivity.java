/*
 * Security-question screen. It first fetches the account's questions (up to three rows) and lets
 * the user pick an answer for each from a dialog. It stores the picks as JSON and sends them to
 * "user.verifySafetyQuestions". Network results come back through MyHandler into handlerMessage,
 * which hides the loading dialog and then acts on the message. On success, afterVerify chooses the
 * next step from the intent's ACTION extra: it opens the set-password screen, logs in by password,
 * or returns RESULT_OK. The fields questionList, userSelectAnswers, phoneNumber and dynamicCode
 * are shared by these steps.
 */
package com.pingan.doctor.ui.activities.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.usercenter.sdk.android.entity.Error;
import com.ixrovo.usercenter.sdk.android.entity.SafetyQuestion;
import com.ixrovo.usercenter.sdk.android.entity.SafetyQuestions;
import com.ixrovo.usercenter.sdk.android.entity.SaftyAnswerOption;
import com.ixrovo.usercenter.sdk.android.listener.OnLoginByPasswordListener;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.Trace;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密保页面
 */
public class CheckSafeQuestionActivity extends LoginBaseActivity {

    /**
     * Message codes dispatched by handlerMessage; every one of them first closes the loading
     * dialog.
     */
    private static final int MSG_AFTER_VERIFY = 1;
    private static final int MSG_SHOW_TOAST = 2;
    private static final int MSG_LOGIN_OK = 3;
    private static final int MSG_REQUEST_USER_ACQUIRE_KO = 4;
    private static final int MSG_REQUEST_TRUST_DEVICE_KO = 5;

    /**
     * Request codes are the question's row number plus one, so code minus REQUEST_CODE_Q1 indexes
     * questionList.
     */
    private static final int REQUEST_CODE_Q1 = 1;
    private static final int REQUEST_CODE_Q2 = 2;
    private static final int REQUEST_CODE_Q3 = 3;

    // screen control

    private TextView mQuestion_1;

    private TextView mQuestion_2;

    private TextView mQuestion_3;

    private TextView mAnswer_1;

    private TextView mAnswer_2;

    private TextView mAnswer_3;

    private LinearLayout mQuestionContents;

    private LinearLayout mLLQuestion_1;

    private LinearLayout mLLQuestion_2;

    private LinearLayout mLLQuestion_3;

    /**
     * Stays null until the question list request succeeds; chooseAnswer and onActivityResult index
     * into it by position.
     */
    private List<SafetyQuestion> questionList;

    private long replacePersonId = -1L;

    private String action = null;
    private String mEnterAppAction;
    private Context context;

    private SaftyAnswerOption mCurrentSaftyAnswerOption1;

    private SaftyAnswerOption mCurrentSaftyAnswerOption2;

    private SaftyAnswerOption mCurrentSaftyAnswerOption3;

    private MyHandler mHandler;
    private String phoneNumber;
    private String dynamicCode;
    /**
     * Answers in question order: each entry is {"result":[option code],"templeteId":question id};
     * it is serialised as the "answers" parameter.
     */
    private JSONArray userSelectAnswers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Built in onCreate, so its messages are handled on the thread that created the activity.
        mHandler = new MyHandler(this);
        mEnterAppAction = getIntent().getStringExtra(Preference.EXTRA_MAIN_UI);
        setContentView(R.layout.activity_check_safe_question);
        replacePersonId = getIntent().getLongExtra(Preference.EXTRA_PERSON_ID, -1);
        action = getIntent().getStringExtra(Preference.ACTION);

        initTitleBar();
        initUI();

        // Views must be bound by initUI before this request, because its success callback writes
        // into the question rows.
        requestQuestionList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick is recorded in three places: the option field, the JSON answers, and the row text
        // shown in colour m2.
        if (Activity.RESULT_OK == resultCode) {
            SaftyAnswerOption saftyAnswerOption = (SaftyAnswerOption) data.getSerializableExtra(Preference.EXTRA_CHOOSE_ANSWER);
            switch (requestCode) {
                case REQUEST_CODE_Q1:
                    mCurrentSaftyAnswerOption1 = saftyAnswerOption;
                    setAnswer(0, mCurrentSaftyAnswerOption1, questionList.get(0));
                    mAnswer_1.setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_m2));
                    mAnswer_1.setText(mCurrentSaftyAnswerOption1.name);
                    break;
                case REQUEST_CODE_Q2:
                    mCurrentSaftyAnswerOption2 = saftyAnswerOption;
                    setAnswer(1, mCurrentSaftyAnswerOption2, questionList.get(1));
                    mAnswer_2.setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_m2));
                    mAnswer_2.setText(mCurrentSaftyAnswerOption2.name);
                    break;
                case REQUEST_CODE_Q3:
                    mCurrentSaftyAnswerOption3 = saftyAnswerOption;
                    setAnswer(2, mCurrentSaftyAnswerOption3, questionList.get(2));
                    mAnswer_3.setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_m2));
                    mAnswer_3.setText(mCurrentSaftyAnswerOption3.name);
                    break;

                default:
                    break;
            }

            // Re-evaluates the Next button after every pick, because any row may have changed.
            if (isValidAnswer()) {
                getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_m2));
                getRightButton().setEnabled(true);
            } else {
                // 下一步不可点
                getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_s3));
                getRightButton().setEnabled(false);
            }

        } else {
            // A cancelled pick puts the row back to the hint text, which makes isValidAnswer false
            // while that row is visible.
            switch (requestCode) {
                case REQUEST_CODE_Q1:
                    mCurrentSaftyAnswerOption1 = null;
                    mAnswer_1.setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_s4));
                    mAnswer_1.setText(getString(R.string.hint_answer));
                    break;
                case REQUEST_CODE_Q2:
                    mCurrentSaftyAnswerOption2 = null;
                    mAnswer_2.setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_s4));
                    mAnswer_2.setText(getString(R.string.hint_answer));
                    break;
                case REQUEST_CODE_Q3:
                    mCurrentSaftyAnswerOption3 = null;
                    // setAnswer returns at once for a null answer, so the JSON entry already
                    // stored at that position is not removed.
                    setAnswer(2, null, questionList.get(2));
                    mAnswer_3.setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_s4));
                    mAnswer_3.setText(getString(R.string.hint_answer));
                    break;
                default:
                    break;
            }

            if (isValidAnswer()) {
                getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_m2));
                getRightButton().setEnabled(true);
            } else {
                // 下一步不可点
                getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_s3));
                getRightButton().setEnabled(false);
            }
        }
        // Passed on to the base class in both branches, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        showBackView();
        setTitle(R.string.safe_question_verify);
        // Next starts verification; it stays disabled and greyed until every visible question has
        // an answer.
        setRightButton(R.string.label_btn_next_step, v -> verifyAnswers());
        getRightButton().setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_s3));
        getRightButton().setEnabled(false);
    }

    private void initUI() {
        mQuestionContents = (LinearLayout) findViewById(R.id.ll_questions_content);
        mQuestion_1 = (TextView) findViewById(R.id.question_1);
        mQuestion_2 = (TextView) findViewById(R.id.question_2);
        mQuestion_3 = (TextView) findViewById(R.id.question_3);
        mAnswer_1 = (TextView) findViewById(R.id.answer_1);
        mAnswer_2 = (TextView) findViewById(R.id.answer_2);
        mAnswer_3 = (TextView) findViewById(R.id.answer_3);
        mLLQuestion_1 = (LinearLayout) findViewById(R.id.ll_questions_1);
        mLLQuestion_2 = (LinearLayout) findViewById(R.id.ll_questions_2);
        mLLQuestion_3 = (LinearLayout) findViewById(R.id.ll_questions_3);
        LinearLayout[] rows = {mLLQuestion_1, mLLQuestion_2, mLLQuestion_3};
        for (int i = 0; i < rows.length; i++) {
            // Row i is wired to request code i+1, which chooseAnswer maps back to questionList
            // index i.
            final int requestCode = REQUEST_CODE_Q1 + i;
            rows[i].setOnClickListener(v -> chooseAnswer(requestCode));
        }
    }

    /** The question's options; the one chosen comes back as the answer to that question. */
    private void chooseAnswer(final int requestCode) {
        // Builds the dialog items from the option names, in the same order as optionsList, so the
        // tapped index selects the matching option.
        final SafetyQuestion question = questionList.get(requestCode - REQUEST_CODE_Q1);
        String[] names = new String[question.optionsList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = question.optionsList.get(i).name;
        }
        // The picked option goes through onActivityResult as RESULT_OK, reusing its bookkeeping.
        // Dismissing the dialog without picking calls nothing.
        new AlertDialog.Builder(this).setTitle(question.question).setItems(names, (dialog, which) -> onActivityResult(requestCode,
                Activity.RESULT_OK, new Intent().putExtra(Preference.EXTRA_CHOOSE_ANSWER, question.optionsList.get(which)))).show();
    }

    /** Sends the chosen answers; once the server has checked them, afterVerify goes on. */
    private void verifyAnswers() {
        // The dialog stays open until handlerMessage handles either the success or the error
        // message.
        showLoadingDialog(null);
        JkRequest request = new JkRequest.Builder().apiName("user.verifySafetyQuestions").params("phoneNumber", phoneNumber)
                .params("dynamic", dynamicCode).params("answers", userSelectAnswers.toString()).build();
        // Only success or failure matters here; the response body is not read. Failures become a
        // toast with the error's message.
        NetManager.request(this, request, Api_BoolResp.class).subscribe(resp -> Message.obtain(mHandler, MSG_AFTER_VERIFY).sendToTarget(),
                throwable -> Message.obtain(mHandler, MSG_SHOW_TOAST, Error.get(throwable).message).sendToTarget());
    }


    /**
     * 请求密保问题列表
     */
    private void requestQuestionList() {
        showLoadingDialog(getString(R.string.label_requesting_questions));
        // Phone number and SMS code are read from the intent for every action except
        // ACTION_REQUEST_USER_ACQUIRE; for that action both stay null and are not sent.
        if (TextUtils.isEmpty(action) || !action.equals(Preference.ACTION_REQUEST_USER_ACQUIRE)) {
            phoneNumber = getIntent().getStringExtra(Preference.PHONE_NUMBER);
            dynamicCode = getIntent().getStringExtra(Preference.DYNAMIC_CODE);
            Trace.i("phoneNumber:" + phoneNumber);
        }
        // The number's security questions (SafetyQuestions), checked against the SMS code it got.
        JkRequest.Builder request = new JkRequest.Builder().apiName("user.getSafetyQuestions");
        // Each parameter is added only when non-empty, so the request may carry just the API name.
        if (!TextUtils.isEmpty(phoneNumber)) {
            request.params("phoneNumber", phoneNumber);
        }
        if (!TextUtils.isEmpty(dynamicCode)) {
            request.params("dynamic", dynamicCode);
        }
        NetManager.request(this, request.build(), com.alibaba.fastjson.JSONObject.class).subscribe(resp -> {
            hideLoadingDialog();
            // The success path closes the dialog here directly; the failure path closes it in
            // handlerMessage.
            questionList = SafetyQuestions.deserialize(resp.toJSONString()).questionsList;
            LinearLayout[] rows = {mLLQuestion_1, mLLQuestion_2, mLLQuestion_3};
            TextView[] questions = {mQuestion_1, mQuestion_2, mQuestion_3};
            TextView[] answers = {mAnswer_1, mAnswer_2, mAnswer_3};
            for (int i = 0; i < rows.length; i++) {
                // Rows past the returned count are hidden. For example, with two questions row 3
                // is GONE, so isValidAnswer ignores it.
                rows[i].setVisibility(i < questionList.size() ? View.VISIBLE : View.GONE);
                if (i < questionList.size()) {
                    questions[i].setText(questionList.get(i).question);
                    answers[i].setText(getString(R.string.hint_answer));
                }
            }
        }, throwable -> Message.obtain(mHandler, MSG_SHOW_TOAST, Error.get(throwable).message).sendToTarget());
    }

    /**
     * Writes or overwrites the JSON entry at position; a null answer or question leaves the array
     * untouched.
     */
    private void setAnswer(int position, SaftyAnswerOption answer, SafetyQuestion question) {
        if (answer == null || question == null) {
            return;
        }
        if (userSelectAnswers == null) {
            userSelectAnswers = new JSONArray();
        }
        JSONObject jb = null;
        // optJSONObject returns null for a missing index or a non-object slot, so a fresh object
        // is made in those cases.
        if (userSelectAnswers.length() >= position) {
            jb = userSelectAnswers.optJSONObject(position);
        }
        if (jb == null) {
            jb = new JSONObject();
        }
        try {
            JSONArray ja = new JSONArray();
            ja.put(answer.code);
            jb.put("result", ja);
            jb.put("templeteId", question.templeteId);
            // JSONArray.put(index, value) pads any gap with nulls. Answering question 2 first
            // gives [null, {...}], and that slot 0 is refilled when question 1 is answered.
            userSelectAnswers.put(position, jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when no visible row still shows the hint text. For example, with rows 1 and 2
     * visible and answered and row 3 hidden, the result is true.
     */
    private boolean isValidAnswer() {
        return !(getString(R.string.hint_answer).equals(mAnswer_1.getText()) && mLLQuestion_1.getVisibility() == View.VISIBLE) &&
                !(getString(R.string.hint_answer).equals(mAnswer_2.getText()) && mLLQuestion_2.getVisibility() == View.VISIBLE) &&
                !(getString(R.string.hint_answer).equals(mAnswer_3.getText()) && mLLQuestion_3.getVisibility() == View.VISIBLE);
    }


    /**
     * 比对成功
     */
    private void afterVerify() {
        // Reads ACTION from the intent again instead of using the action field; nothing happens
        // when it is null or matches none of the branches.
        String action = getIntent().getStringExtra(Preference.ACTION);
        if (action == null) {
            Trace.i("SafeQuestionActivity action null");
        } else {
            if (action.equals(Preference.ACTION_FIND_PWD)) {
                // 去设置新密码页面
                Intent intent = new Intent(context, SetPasswordActivity.class);
                intent.putExtra(Preference.PHONE_NUMBER, phoneNumber);
                intent.putExtra(Preference.EXTRA_MAIN_UI, mEnterAppAction);
                intent.putExtra(Preference.DYNAMIC_CODE, dynamicCode);
                context.startActivity(intent);
            } else if (action.equals(Preference.ACTION_LOGIN) || action.equals(Preference.ACTION_REGISTER)) {
                // The login result is posted to mHandler, so the toast or navigation runs on the
                // handler's thread.
                NetManager.getInstance(this).doLoginByPassword(phoneNumber, dynamicCode, new OnLoginByPasswordListener() {
                    public void onInnerError(int errorCode, String errorMessage) {
                        Message.obtain(mHandler, MSG_SHOW_TOAST, errorMessage).sendToTarget();
                    }

                    @Override
                    public void onComplete(boolean isOK, int errorCode, String errorMsg) {
                        if (isOK) {
                            Message.obtain(mHandler, MSG_LOGIN_OK).sendToTarget();
                        } else {
                            Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(getApplication(), errorCode)).sendToTarget();
                        }
                    }
                });
            } else if (action.equals(Preference.ACTION_REQUEST_USER_ACQUIRE)) {
                // When called for ACTION_REQUEST_USER_ACQUIRE, the activity that started this one
                // receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

    }

    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep it
     * alive; once it has been collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<CheckSafeQuestionActivity> mOuter;

        public MyHandler(CheckSafeQuestionActivity view) {
            mOuter = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CheckSafeQuestionActivity activity = mOuter.get();
            if (activity != null) {
                activity.handlerMessage(msg);
            }
        }
    }

    private void handlerMessage(Message msg) {
        // Runs before the switch, so every outcome, including unknown codes, closes the loading
        // dialog.
        hideLoadingDialog();
        switch (msg.what) {
            case MSG_AFTER_VERIFY:
                afterVerify();
                break;
            case MSG_SHOW_TOAST:
                LocalUtils.showToast(getApplication(), (String) msg.obj);
                break;
            case MSG_LOGIN_OK:
                // On login, the phone number is saved. If an entry action was given, an implicit
                // intent for it is started with CLEAR_TOP|SINGLE_TOP. All activities known to
                // ActivityManager are then finished.
                SharedPreferenceUtil.setMobilePhone(context, phoneNumber);
                if (!TextUtils.isEmpty(mEnterAppAction)) {
                    Intent intent = new Intent(mEnterAppAction);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                ActivityManager.get().finishAllActivities();
                break;
            // Both failure codes show the message, return RESULT_CANCELED to the caller and close
            // this screen.
            case MSG_REQUEST_USER_ACQUIRE_KO:
                LocalUtils.showToast(getApplication(), (String) msg.obj);
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case MSG_REQUEST_TRUST_DEVICE_KO:
                LocalUtils.showToast(getApplication(), (String) msg.obj);
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

}
