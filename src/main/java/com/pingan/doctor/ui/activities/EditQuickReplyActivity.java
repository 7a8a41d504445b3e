/*
 * Screen for adding or editing one quick reply, which returns the saved reply as JSON to its
 * caller. A caller starts it with startForResult, passing the text and an id. onCreate loads both
 * into EditPresenter, which picks edit mode for a positive id and add mode otherwise, then
 * inflates the layout. The title bar gets the mode's title and a save button. Typing updates the
 * presenter and the counter. Saving calls the presenter, and on a reported success the screen sets
 * RESULT_OK with the reply JSON and finishes. Lifecycle methods also report to the ActivityInfo
 * tracing agent.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.pingan.doctor.R;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class EditQuickReplyActivity extends BaseActivity implements EditActivityIf {
    public static final String KEY_QUICK_REPLY = "key_quick_reply";
    public static final int OPERATION_MODE_ADD = 0;
    public static final int OPERATION_MODE_EDIT = 1;

    private EditText mEditText;
    private TextView mNumTv;
    private EditPresenter mPresenter;

    /**
     * Used after both add and update, so the caller always receives the same extra holding the
     * reply JSON.
     */
    private void result() {
        Intent intent = new Intent();
        intent.putExtra(KEY_QUICK_REPLY, mPresenter.getReceivedJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    private static Intent getIntent(Context context, @NonNull String quickReply, long id) {
        Intent intent = new Intent(context, EditQuickReplyActivity.class);
        intent.putExtra("key_quick_reply", quickReply);
        intent.putExtra("key_id", id);
        return intent;
    }

    /**
     * Does nothing unless context is a FragmentActivity, because only an activity can receive the
     * result; requestCode comes back in that activity's onActivityResult.
     */
    public static void startForResult(Context context, @NonNull String quickReply, long id, int requestCode) {
        if (!(context instanceof FragmentActivity))
            return;

        ((FragmentActivity) context)
                .startActivityForResult(getIntent(context, quickReply, id), requestCode);
    }

    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // 标题栏在 setContentView 中回调，presenter 需先创建
        mPresenter = new EditPresenter(this);
        mPresenter.setEditingText(getIntent().getStringExtra(EditModel.KEY_QUICK_REPLY));
        mPresenter.setQuickReplyId(getIntent().getLongExtra(EditModel.KEY_ID, 0L));
        // Must follow setQuickReplyId, because onTitleBarCreated reads the title from this mode
        // during setContentView.
        mPresenter.setOperationMode();
        setContentView(R.layout.activity_edit_quick_reply);
        // Views are looked up only after setContentView has inflated the layout.
        mEditText = (EditText) findViewById(R.id.edit_text);
        mNumTv = (TextView) findViewById(R.id.num_tv);
        mEditText.setText(mPresenter.getEditingText());
        // Places the cursor after the loaded text, or at 0 when none was passed.
        mEditText.setSelection(mPresenter.getSelection());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 只在文本变化后处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只在文本变化后处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the presenter's copy in step with the screen, so saving sends exactly what
                // is shown.
                mPresenter.setEditingText(s.toString());
                mNumTv.setText(mPresenter.getNumText());
            }
        });
        // Fills the counter once for the loaded text, because the watcher was added after setText
        // and did not see it.
        mNumTv.setText(mPresenter.getNumText());
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void showLoadingView() {
        super.showLoadingView();
    }

    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    public void showToast(String text) {
        super.showToast(text);
    }

    public void onTitleBarCreated() {
        getTitleBar().setTitle(mPresenter.getTitle());
        // Saving goes through the presenter, which may refuse blank text with a toast instead of
        // sending.
        getTitleBar().setRightButton("保存", v -> mPresenter.operation());
    }

    public void onRequestReceived(int requestType) {
        // The types match EditModel's constants; any other value is ignored.
        if (requestType == EditModel.REQUEST_TYPE_ADD_QUICK_REPLY) {
            onAddQuickReplyReceived();
        } else if (requestType == EditModel.REQUEST_TYPE_UPDATE_QUICK_REPLY) {
            onUpdateQuickReplyReceived();
        }
    }

    private void onAddQuickReplyReceived() {
        result();
    }

    private void onUpdateQuickReplyReceived() {
        result();
    }

    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    public void finishView() {
        finish();
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}
