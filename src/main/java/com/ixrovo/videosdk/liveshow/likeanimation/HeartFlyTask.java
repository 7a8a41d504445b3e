/*
 * A Runnable posted once per heart. run() picks a random cubic Bezier path within the owning
 * view's measured size and plays it over 2000 ms. In parallel it runs a 500 ms grow-and-fade-in, a
 * 1000 ms hold and a 500 ms fade-out. HeartStartListener reveals the heart when the fade-in
 * starts, and HeartFlyEndListener acts when the path animator ends.
 */
package com.ixrovo.videosdk.liveshow.likeanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.Random;

class HeartFlyTask implements Runnable {
    final HeartAnimationView animationView;
    final ImageView heartView;
    final int heartIndex;

    HeartFlyTask(HeartAnimationView view, ImageView imageView, int index) {
        this.animationView = view;
        this.heartView = imageView;
        this.heartIndex = index;
    }

    public void run() {
        // Any exception while building the animators is swallowed, and no animation starts for
        // this heart. One example is nextInt rejecting a bound of zero or less: endX's bound is
        // viewWidth / 2, which is 0 before the first size change.
        try {
            //计算出心飞的贝塞尔曲线路径
            int[] arry = new int[]{0, 1};
            int beginX, beginY;
            // The path starts near the container bottom. Integer division drops remainders: a
            // height of 82 gives 82 / 3 * 2 = 54, so beginY is viewHeight - 54.
            beginY = animationView.viewHeight - heartView.getHeight() / 3 * 2;

            int control1X, control1Y;
            int control2X, control2Y;
            int endX, endY;

            PointF startPoint;
            PointF control1;
            PointF control2;
            PointF endPoint;


            // A coin flip picks the branch. With viewWidth 1080 and 60 dp = 180 px, the first
            // branch gives control1X in [0, 360) and the second in [0, 1080). beginX is the width
            // divided by 5 or 6 in both branches, so 16 or 13 for a width of 82.
            if (arry[new Random().nextInt(2)] == 0) {
                //左侧
                control1X = new Random().nextInt(Math.abs(animationView.viewWidth / 2 - HeartAnimationView.dipToPx(animationView.context, 60)));
                beginX = heartView.getWidth() / (new int[]{5, 6}[new Random().nextInt(2)]);
            } else {
                control1X = new Random().nextInt(Math.abs(animationView.viewWidth / 2 - HeartAnimationView.dipToPx(animationView.context, 60))
                        + (animationView.viewWidth / 2 + HeartAnimationView.dipToPx(animationView.context, 60)));
                beginX = heartView.getWidth() / (new int[]{5, 6}[new Random().nextInt(2)]);
            }

            if (arry[new Random().nextInt(2)] == 0) {
                //左侧
                control2X = new Random().nextInt(Math.abs(animationView.viewWidth / 2 - HeartAnimationView.dipToPx(animationView.context, 60)));
            } else {
                control2X = new Random().nextInt(Math.abs(animationView.viewWidth / 2 - HeartAnimationView.dipToPx(animationView.context, 60))
                        + (animationView.viewWidth / 2 + HeartAnimationView.dipToPx(animationView.context, 60)));
            }

            // control1Y lies in [0, |viewHeight / 2 - 30 dp|). control2Y and endY are 30 dp minus
            // nextInt(30 dp), which puts them between 1 px and 30 dp, so the path ends near the
            // top.
            control1Y = new Random().nextInt(Math.abs(animationView.viewHeight / 2 - HeartAnimationView.dipToPx(animationView.context, 30)));
            control2Y = -new Random().nextInt(HeartAnimationView.dipToPx(animationView.context, 30)) + HeartAnimationView.dipToPx(animationView.context, 30);
            // |100 dp| plus (viewWidth / 2 - 100 dp) reduces to viewWidth / 2, so endX lies in [0,
            // viewWidth / 2).
            endX = new Random().nextInt(Math.abs(HeartAnimationView.dipToPx(animationView.context, 100)) + (animationView.viewWidth / 2 - HeartAnimationView.dipToPx(animationView.context, 100)));
            endY = -new Random().nextInt(HeartAnimationView.dipToPx(animationView.context, 30)) + HeartAnimationView.dipToPx(animationView.context, 30);

            //初始化贝塞尔曲线的各个点
            startPoint = new PointF(beginX, beginY);
            control1 = new PointF(control1X, control1Y);
            control2 = new PointF(control2X, control2Y);
            endPoint = new PointF(endX, endY);

            ValueAnimator animator = ValueAnimator.ofObject(animationView.new BezierEvaluator(control1, control2), startPoint, endPoint);
            // On each frame the heart moves to the evaluated point, in the parent's coordinates.
            animator.addUpdateListener(animation -> {
                PointF p = (PointF) animation.getAnimatedValue();
                heartView.setX(p.x);
                heartView.setY(p.y);
            });

            animator.addListener(new HeartFlyEndListener(this));

            TimeInterpolator[] interpolators = new TimeInterpolator[]{new AccelerateInterpolator()};
            // The array has one element and nextInt(1) always returns 0, so the heart always
            // accelerates along the path.
            animator.setInterpolator(interpolators[new Random().nextInt(1)]);

            //组合动画集合
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator);
            // The set's 2000 ms overrides the path animator's own duration.
            set.setDuration(2000);
            set.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            //region 变化出现时的动效
            //曲线动的同时加上配套的出现效果
            ObjectAnimator animatorStart1 = ObjectAnimator.ofFloat(heartView, View.SCALE_X, heartIndex < 4 ? 0.1f : 1, 1);
            ObjectAnimator animatorStart2 = ObjectAnimator.ofFloat(heartView, View.SCALE_Y, heartIndex >= 4 ? 1 : 0.1f, 1);


            ObjectAnimator animatorStart3 = ObjectAnimator.ofFloat(heartView, View.ALPHA, 0.2f, 1f);

            AnimatorSet set1 = new AnimatorSet();
            set1.playTogether(animatorStart1, animatorStart2, animatorStart3);
            set1.setDuration(500);
            set1.addListener(new HeartStartListener(this));

            //出现后停顿一秒在消失
            ObjectAnimator animatorStay = ObjectAnimator.ofFloat(heartView, View.ALPHA, 1, 1);
            animatorStay.setInterpolator(new DecelerateInterpolator());
            animatorStay.setDuration(1000);

            //渐隐渐去
            ObjectAnimator animatorHidden = ObjectAnimator.ofFloat(heartView, View.ALPHA, 1, 0);
            animatorHidden.setInterpolator(new DecelerateInterpolator());
            animatorHidden.setDuration(500);

            AnimatorSet set2 = new AnimatorSet();
            // 500 + 1000 + 500 = 2000 ms, the same as the path, so the fade-out ends as the flight
            // ends.
            set2.playSequentially(set1, animatorStay, animatorHidden);
            //endregion
            AnimatorSet finalSet = new AnimatorSet();
            finalSet.playTogether(set2, set);
            finalSet.start();
        } catch (Exception e) {
            //do nothing
        }

    }
}
