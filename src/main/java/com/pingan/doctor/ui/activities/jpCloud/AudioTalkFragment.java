/*
 * Audio screen for a call in progress: the remote name, a running talk time, and mute, hang-up and
 * hands-free buttons, all built in code. A one-second interval started in onCreateView rewrites
 * the duration from JpCloudManager on the main thread, and onDestroyView disposes it. Mute and
 * speaker clicks change JpCloudManager's state and then call handleState. handleState reads that
 * state back to set the duration and the buttons' alpha, so the screen follows the manager rather
 * than flags of its own.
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
import com.pingan.doctor.manager.JpCloudManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Audio call in progress (state 2): the talk time, mute, hands-free and hang-up.
 */
public class AudioTalkFragment extends AbstractCallFragment {

    private TextView mDurationTv;
    private TextView mMuteBtn;
    private TextView mSpeakerBtn;
    private Disposable mIntervalDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF2B3A4A);
        addText(root, getActivity(), 18).setText(getString(R.string.talking_to_s, getRemoteName()));
        mDurationTv = addText(root, getActivity(), 16);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, Const.dpToPixel(getActivity(), 48), 0, 0);
        mMuteBtn = addButton(row, getActivity(), R.string.jp_call_mute, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mute() takes no argument, so handleState reads the new state back from isMute().
                JpCloudManager.get().mute();
                handleState();
            }
        });
        addButton(row, getActivity(), R.string.jp_call_hang_up, true, termListener());
        mSpeakerBtn = addButton(row, getActivity(), R.string.jp_call_hands_free, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands-free is toggled by reading the current state and passing its inverse.
                JpCloudManager.get().enableSpeaker(!JpCloudManager.get().isSpeakerOn());
                handleState();
            }
        });
        root.addView(row);
        // Started once per created view; a recreated view makes a new subscription after
        // onDestroyView has disposed the old one.
        mIntervalDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mDurationTv.setText(Const.formatDuration(JpCloudManager.get().getDuration()));
                    }
                });
        handleState();
        return root;
    }

    /**
     * Mute and hands-free show their state by brightness: on is full, off is dimmed.
     */
    @Override
    public void handleState() {
        // Guards calls that arrive before onCreateView has built the views; mMuteBtn and
        // mSpeakerBtn are set in that same pass.
        if (Const.isInvalid(mDurationTv)) {
            return;
        }
        mDurationTv.setText(Const.formatDuration(JpCloudManager.get().getDuration()));
        mMuteBtn.setAlpha(JpCloudManager.get().isMute() ? 1f : 0.5f);
        mSpeakerBtn.setAlpha(JpCloudManager.get().isSpeakerOn() ? 1f : 0.5f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!Const.isInvalid(mIntervalDisposable)) {
            // Without this, the interval would keep writing to a TextView of a destroyed view.
            mIntervalDisposable.dispose();
        }
    }
}
