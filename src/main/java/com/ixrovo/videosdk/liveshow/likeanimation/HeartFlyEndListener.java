/*
 * When a heart's path animator ends, asks the owning HeartAnimationView to remove that heart's
 * image view.
 */
package com.ixrovo.videosdk.liveshow.likeanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HeartFlyEndListener extends AnimatorListenerAdapter {
    final HeartFlyTask task;
    HeartFlyEndListener(HeartFlyTask task) {
        this.task = task;
    }

    public void onAnimationEnd(Animator animation1) {
        super.onAnimationEnd(animation1);
        task.animationView.removeView(task.heartView);
    }
}
