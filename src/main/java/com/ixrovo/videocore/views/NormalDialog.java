/*
 * A two-button dialog. onCreate inflates its layout, binds the title and button views, and routes
 * each button click through onClick to the negative or positive listener passed to the
 * four-argument constructor. Touching outside the dialog does not dismiss it, and onClick itself
 * does not dismiss it either, so a listener has to do that.
 */
package com.ixrovo.videocore.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.videocore.R;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class NormalDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener mNegativeLsn;
    private View.OnClickListener mPositiveLsn;

    private TextView mTitle;
    private TextView mNegative;
    private TextView mPositive;

    private String mTitleTxt;

    /**
     * Always uses the video_normal_dialog style. Either listener may be null, and then that button
     * only reports the click to CrashTrail.
     */
    public NormalDialog(@NonNull Context context, String titleTxt, View.OnClickListener negativeLsn, View.OnClickListener positiveLsn) {
        super(context, R.style.video_normal_dialog);
        mTitleTxt = titleTxt;
        mNegativeLsn = negativeLsn;
        mPositiveLsn = positiveLsn;
    }

    /**
     * Leaves the title text and both listeners null, so the layout's own title stays and both
     * buttons only report clicks.
     */
    public NormalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NormalDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        mTitle = findViewById(R.id.dialog_title);
        mNegative = findViewById(R.id.dialog_negative);
        mPositive = findViewById(R.id.dialog_positive);

        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mTitleTxt)) {
            mTitle.setText(mTitleTxt);
        }

        mNegative.setOnClickListener(this);
        mPositive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is reported before it is dispatched, for both buttons alike.
        CrashTrail.getInstance().onClickEventEnter(v, NormalDialog.class);
        if (v == mNegative){
            if (mNegativeLsn != null) {
                mNegativeLsn.onClick(v);
            }
        } else if (v == mPositive){
            if (mPositiveLsn != null) {
                mPositiveLsn.onClick(v);
            }
        }
    }
}
