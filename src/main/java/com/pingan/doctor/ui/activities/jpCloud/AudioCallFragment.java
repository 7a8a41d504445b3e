/*
 * Audio call screen shown before the other side answers, built in code: the remote name, a status
 * line and a hang-up button. handleState maps state 0 to the connecting text and any other state
 * to the waiting text. onCreateView calls it once, and it is also this fragment's IStateView entry
 * for later redraws.
 */
package com.pingan.doctor.ui.activities.jpCloud;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;

/**
 * Audio call before the other side answers (states 0 and 1): who is called, the progress and a
 * hang-up button.
 */
public class AudioCallFragment extends AbstractCallFragment {

    private TextView mStatusTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF2B3A4A);
        addText(root, getActivity(), 22).setText(getRemoteName());
        mStatusTv = addText(root, getActivity(), 16);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, Const.dpToPixel(getActivity(), 48), 0, 0);
        addButton(row, getActivity(), R.string.jp_call_hang_up, true, termListener());
        root.addView(row);
        // Runs after mStatusTv is assigned, so the first frame already shows the current state.
        handleState();
        return root;
    }

    @Override
    public void handleState() {
        // Returns quietly when called before the view is built or when there is no call activity.
        if (Const.isInvalid(mStatusTv) || Const.isInvalid(getCallActivity())) {
            return;
        }
        // 0 = audio init, 1 = audio calling
        mStatusTv.setText(getCallActivity().getStateHandler().getState() == 0
                ? R.string.jp_call_connecting : R.string.jp_call_waiting);
    }
}
