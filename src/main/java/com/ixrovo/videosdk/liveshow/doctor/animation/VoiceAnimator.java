package com.ixrovo.videosdk.liveshow.doctor.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Animates the voice icon of the reply now playing and shows its "playing" hint. The row is bound
 * with its question id; since list rows are reused, the icon is animated only while its tag still
 * holds that id.
 */
public class VoiceAnimator {
    private ImageView icon;
    private TextView hint;
    private long questionId;
    private ObjectAnimator animator;

    public void bind(ImageView icon, TextView hint, long questionId) {
        stop();
        this.icon = icon;
        this.hint = hint;
        this.questionId = questionId;
    }

    public void start() {
        if (icon == null || !isBoundRow()) {
            return;
        }
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
        }
        animator = ObjectAnimator.ofFloat(icon, "alpha", 1f, 0.3f);
        animator.setDuration(400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (icon != null) {
            icon.setAlpha(1f);
        }
        if (hint != null) {
            hint.setVisibility(View.GONE);
        }
    }

    private boolean isBoundRow() {
        Object tag = icon.getTag();
        return tag instanceof Long && (Long) tag == questionId;
    }
}
