package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Screen for adding or editing one quick reply. The outcome goes back to the caller as an activity
 * result.
 */
@Instrumented
public class EditQuickReplyActivity extends BaseActivity implements EditActivityIf {
    /**
     * Same value as EditModel.KEY_QUICK_REPLY and as the extra written in getIntent.
     */
    public static final String KEY_QUICK_REPLY = "key_quick_reply";
    public static final int OPERATION_MODE_ADD = 0;
    public static final int OPERATION_MODE_EDIT = 1;

    private EditText mEditText;
    private TextView mNumTv;
    private EditPresenter mPresenter;

    /**
     * These static accessors let the text watcher and click listener classes reach private fields.
     */
    static EditPresenter access$000(EditQuickReplyActivity activity) {
        return activity.mPresenter;
    }

    static TextView access$100(EditQuickReplyActivity activity) {
        return activity.mNumTv;
    }

    private native void result();

    private static Intent getIntent(Context context, @NonNull String s, long id) {
        Intent intent = new Intent(context, EditQuickReplyActivity.class);
        // The extra keys must stay equal to EditModel.KEY_QUICK_REPLY and KEY_ID.
        intent.putExtra("key_quick_reply", s);
        intent.putExtra("key_id", id);
        return intent;
    }

    public static void startForResult(Context context, @NonNull String s, long id, int requestCode) {
        // A result needs an activity to return to, so any other context returns without starting
        // anything.
        if (!(context instanceof FragmentActivity))
            return;

        ((FragmentActivity) context)
                .startActivityForResult(getIntent(context, s, id), requestCode);
    }

    public native void onCreate(Bundle paramBundle);

    protected native void onRestart();

    public native void onStart();

    public native void showLoadingView();

    public native void dismissLoadingView();

    public native void showToast(String paramString);

    public native void onTitleBarCreated();

    public native void onRequestReceived(int paramInt);

    private native void onAddQuickReplyReceived();

    private native void onUpdateQuickReplyReceived();

    public native void finish();

    public native void onResume();

    public native void onPause();

    public native void onStop();

    public native void finishView();

    public native Context getAppContext();
}
