/*
 * Plays a one-shot pulse on a view, scaling it from 1.0 to 1.5 and back on both axes. startAnim
 * builds a new instance per call and returns it. When the sequence ends, a cleanup is posted to
 * the Handler, which cancels and drops all three AnimatorSets.
 */
package com.ixrovo.video.goods.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

public class LoveScaleAnim {



    private AnimatorSet animator,animatorX,animatorY;
    private Handler handler;
    private Runnable cleanScaleAnimRunnable = new Runnable() {
        @Override
        public void run() {
            cleanScaleAnimation();
        }
    };
    public LoveScaleAnim(){
        // The no-arg Handler constructor binds to the calling thread's Looper, so create this on a
        // thread that has one, such as the main thread.
        handler = new Handler();
    }
    private void cleanScaleAnimation() {
        if (null != animatorX) {
            animatorX.cancel();
            animatorX = null;
        }
        if (null != animatorY) {
            animatorY.cancel();
            animatorY = null;
        }
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }
    private void start(@NonNull View view,AnimatorListenerAdapter listener){
        animator = new AnimatorSet();
        animatorX = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f);
        animatorX.playTogether(scaleX, scaleY);
        animatorY = new AnimatorSet();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1.0f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1.0f);
        animatorY.playTogether(scaleX1, scaleY1);
        animator.playSequentially(animatorX, animatorY);
        // AnimatorSet.setDuration applies to every child, so each half lasts 200 ms and the whole
        // pulse about 400 ms.
        animator.setDuration(200);
        animator.start();
        animator.addListener(listener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posting instead of cancelling inline keeps cancel() out of the set's own end
                // callback. Removing first leaves at most one cleanup pending.
                handler.removeCallbacks(cleanScaleAnimRunnable);
                handler.post(cleanScaleAnimRunnable);
            }
        });

    }
    public static LoveScaleAnim startAnim(View view,AnimatorListenerAdapter listener){
        LoveScaleAnim loveAnim = new LoveScaleAnim();
        loveAnim.start(view,listener);
        return loveAnim;
    }


}
