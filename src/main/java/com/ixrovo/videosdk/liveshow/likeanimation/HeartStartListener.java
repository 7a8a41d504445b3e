/*
 * Listener on the fade-in set. When the fade-in starts, it makes visible the heart that
 * addHeartView added as INVISIBLE.
 */
package com.ixrovo.videosdk.liveshow.likeanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HeartStartListener extends AnimatorListenerAdapter {
    final HeartFlyTask task;
    HeartStartListener(HeartFlyTask task) {
        this.task = task;
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        task.heartView.setVisibility(View.VISIBLE);
    }
}
