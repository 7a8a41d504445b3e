/*
 * Floating audio-call strip, 40 dp high and green, showing JpCloudManager's call duration. The
 * one-second timer lives only while the view is attached: attaching starts it and detaching
 * disposes it. init refreshes the text at once and restarts the timer only if the view is already
 * attached, so showing an existing window again cannot leave two timers running.
 */
package com.pingan.doctor.ui.activities.jpCloud;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.manager.JpCloudManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Floating window of an audio call: shows the call duration, ticking every second while the view
 * is attached.
 */
public class AudioFloatView extends AbsFloatView {

    private final TextView mDurationTv;
    private Disposable mTimerDisposable;

    public AudioFloatView(Context context) {
        super(context);
        mDurationTv = new TextView(context);
        mDurationTv.setGravity(Gravity.CENTER);
        mDurationTv.setTextColor(Color.WHITE);
        mDurationTv.setBackgroundColor(0xFF2E7D32);
        int height = Const.dpToPixel(context, 40);
        addView(mDurationTv, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        init();
    }

    @Override
    public void init() {
        mDurationTv.setText(Const.formatDuration(JpCloudManager.get().getDuration()));
        // In the constructor the view is not yet attached, so only the text is set, and
        // onAttachedToWindow starts the timer later.
        if (isAttachedToWindow()) {
            startTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void startTimer() {
        // Disposing any earlier subscription first keeps at most one timer, even when init and
        // onAttachedToWindow both start one.
        stopTimer();
        mTimerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> mDurationTv.setText(Const.formatDuration(JpCloudManager.get().getDuration())));
    }

    private void stopTimer() {
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        mTimerDisposable = null;
    }
}
