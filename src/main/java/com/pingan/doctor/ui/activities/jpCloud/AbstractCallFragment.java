/*
 * Shared base of the call screen's fragments, which build their views in code with addText and
 * addButton. getCallActivity casts the host activity to ICallActivity, so subclasses read the call
 * state and start parameters from it. termListener gives each hang-up button the same action,
 * ending the call through JpCloudManager. mIsFirstResume is only stored here, for subclasses to
 * read and set.
 */
package com.pingan.doctor.ui.activities.jpCloud;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.interf.jpCloud.ICallActivity;
import com.pingan.doctor.interf.jpCloud.IStateView;
import com.pingan.doctor.manager.JpCloudManager;

/**
 * Base of the call screen's fragments: each is shown by a fragment state and redraws in
 * handleState. The hosting activity must be an ICallActivity.
 */
public abstract class AbstractCallFragment extends Fragment implements IStateView {

    /**
     * Starts true, and nothing in this class clears it.
     */
    private boolean mIsFirstResume = true;

    public ICallActivity getCallActivity() {
        // Throws ClassCastException if the host is not an ICallActivity, and returns null before
        // attach or after detach, as getActivity does.
        return (ICallActivity) getActivity();
    }

    protected boolean isFirstResume() {
        return mIsFirstResume;
    }

    protected void setIsFirstResume(boolean isFirstResume) {
        mIsFirstResume = isFirstResume;
    }

    public void showToast(int resId) {
        Const.showToast(getActivity(), resId);
    }

    /**
     * The name of the other side, as the call was started with.
     */
    protected String getRemoteName() {
        // If the activity, its call parameter or that parameter's callParam fails Const.isInvalid,
        // the name is empty instead of being read through it.
        ICallActivity activity = getCallActivity();
        if (Const.isInvalid(activity) || Const.isInvalid(activity.getCallIntentParam())
                || Const.isInvalid(activity.getCallIntentParam().callParam)) {
            return "";
        }
        return activity.getCallIntentParam().callParam.toNickName;
    }

    protected TextView addText(LinearLayout parent, Context context, float sizeSp) {
        TextView tv = new TextView(context);
        // Opaque white, set against the dark call backgrounds.
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(sizeSp);
        tv.setGravity(Gravity.CENTER);
        parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * A labelled round button; the hang-up one is red, the others grey.
     */
    protected TextView addButton(LinearLayout row, Context context, int textRes, boolean isHangUp,
                                 View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(isHangUp ? R.drawable.jp_call_hang_up_bg : R.drawable.jp_call_btn_bg);
        button.setOnClickListener(listener);
        // A square 64 dp button with 16 dp on each side, so a row of three buttons takes 3 × (64 +
        // 32) = 288 dp.
        int size = Const.dpToPixel(context, 64);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = params.rightMargin = Const.dpToPixel(context, 16);
        row.addView(button, params);
        return button;
    }

    protected View.OnClickListener termListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JpCloudManager.get().term();
            }
        };
    }
}
