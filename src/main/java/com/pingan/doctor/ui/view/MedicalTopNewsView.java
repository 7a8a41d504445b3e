/*
 * Rotates through a list of LampBooth entries one at a time in a single text line, sliding the
 * current line up and out and the next one up from below. A shared static Handler runs
 * AnimatorAction at once on startScroll and then every 10 seconds; each run rebuilds the animator
 * set from the current height and starts it. When the exit half ends, its listener advances
 * mCurrentIndex and swaps the text while the line is hidden, before the entry half brings it back.
 * Scrolling stops on stopScroll or when the window is hidden, and a click reports the list and
 * current index to the listener.
 */
package com.pingan.doctor.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.bm.doctor.R;
import com.ixrovo.hm.sdk.android.util.ViewUtils;
import com.pingan.doctor.entities.lamp.LampBooth;

import java.util.List;

public class MedicalTopNewsView extends RelativeLayout {
    private static final String TAG = "MedicalTopNewsView";
    private static final int ANIMATOR_DURATION_TIME = 300;
    /**
     * Delay in milliseconds between the start of one rotation and the next.
     */
    private static final int TIME_LOOP_DELAY = 10000;

    private TextView mShowItemContent;
    private ViewGroup mShowItemLayout;

    private View mRootView;
    private AnimatorSet mAnimatorEndSet;
    private List<LampBooth> mLampBoothList;
    /**
     * Index of the entry on screen; -1 means none, so the first advance shows index 0.
     */
    private int mCurrentIndex = -1;

    private AnimatorSet setIn;
    private AnimatorSet setOut;
    /**
     * Set by stopScroll and cleared only by startScroll; while set, AnimatorAction neither
     * animates nor reposts itself.
     */
    private boolean pauseAnimator;
    private AnimatorAction mAnimatorAction = new AnimatorAction();
    private OnNewsItemClickListener mListener;
    /**
     * This handler is static and shared by every instance. stopScroll removes only this
     * instance's pending action.
     */
    private static Handler mHandler = new Handler();

    public MedicalTopNewsView(Context context) {
        super(context);
        initView();
    }

    public MedicalTopNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MedicalTopNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.medical_top_news_layout, this);
        mShowItemLayout = (ViewGroup) ViewUtils.findView(mRootView, R.id.feedsGroup);
        mShowItemContent = (TextView) ViewUtils.findView(mRootView, R.id.showItemContent);

        mShowItemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only called while the list has entries, so the index it receives
                // points into the list.
                if (mListener != null && getItemSize() > 0) {
                    mListener.onClick(v,mLampBoothList,mCurrentIndex);
                }
            }
        });
    }

    public void stopScroll() {
        pauseAnimator = true;
        mHandler.removeCallbacks(mAnimatorAction);
        if (mAnimatorEndSet != null) {
            mAnimatorEndSet.cancel();
        }
    }

    public void startScroll() {
        // A single entry is shown statically, so any running rotation is stopped; an empty list
        // leaves the current state untouched.
        if (getItemSize() == 1) {
            stopScroll();
        }
        if (getItemSize() > 1) {
            // Clearing any pending run first keeps only one AnimatorAction queued, and post rather
            // than postDelayed starts the first rotation right away.
            stopScroll();
            pauseAnimator = false;
            mHandler.post(mAnimatorAction);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        //如果界面被隐藏，则停止滚动消息，如果界面重新显示，则重新滚动
        if (visibility != View.VISIBLE) {
            stopScroll();
        } else {
            startScroll();
        }

        super.onWindowVisibilityChanged(visibility);
    }

    private void initAnimation() {
        setIn = new AnimatorSet();
        setOut = new AnimatorSet();
        mAnimatorEndSet = new AnimatorSet();
        // Offsets are 1.5 times the view height, e.g. a 40 px view exits to -60 px and enters from
        // +60 px, so the line is fully outside the view at the swap; the animators are rebuilt
        // each run so the current height is used.
        ObjectAnimator outAnimation = ObjectAnimator.ofFloat(mShowItemLayout, "translationY", 0, -1.5f * getHeight());
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(mShowItemLayout, "alpha", 1.0f, 0f);
        ObjectAnimator inAnimation = ObjectAnimator.ofFloat(mShowItemLayout, "translationY", 1.5f * getHeight(), 0);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(mShowItemLayout, "alpha", 0f, 1.0f);
        setIn.playTogether(outAnimation, fadeOutAnimator);
        setOut.playTogether(inAnimation, fadeInAnimator);

        mAnimatorEndSet.playSequentially(setIn, setOut);
        // An AnimatorSet duration is applied to each child animation, so each half lasts 300 ms,
        // about 600 ms in total.
        mAnimatorEndSet.setDuration(ANIMATOR_DURATION_TIME);
        // Listening on the exit half lets the text change at the midpoint, when the line is off
        // the view and fully transparent.
        setIn.addListener(new OutAnimationListener());
        mAnimatorEndSet.addListener(new InAnimationListener());

    }

    private class AnimatorAction implements Runnable {
        @Override
        public void run() {
            // Cancels a set that may still be running before it is replaced by a new one.
            if (mAnimatorEndSet != null) {
                mAnimatorEndSet.cancel();
            }
            if (!pauseAnimator) {
                initAnimation();
                mAnimatorEndSet.start();
                mHandler.postDelayed(this, TIME_LOOP_DELAY);
            }
        }
    }

    public void bindData(List<LampBooth> list) {
        // Keeps the caller's list itself rather than a copy, then shows the next entry, which is
        // the first when the index is still -1.
        mLampBoothList = list;
        findAndSetCurrentContent();
    }

    public void addData(List<LampBooth> list) {
        // Refills the list bound by bindData in place; if none was bound, the incoming items are
        // not stored.
        if(mLampBoothList!=null) {
            mLampBoothList.clear();
            mLampBoothList.addAll(list);
        }
        // The index is advanced, not reset: at index 1 with a new list of 5 entries, index 2 is
        // shown.
        findAndSetCurrentContent();
        startScroll();
    }

    private void findAndSetCurrentContent() {
        if (mHandler != null) {
            // Wraps around: with 3 entries, index 2 advances to 3 and is reset to 0.
            mCurrentIndex ++;
            if (mCurrentIndex >= getItemSize()) {
                mCurrentIndex = 0;
            }

            LampBooth info = getCurrentItemInfo();
            if (info != null) {
                mShowItemContent.setText(info.content);
            }else{
                // An empty list yields no entry, so the index returns to -1 and the previous text
                // stays.
                mCurrentIndex = -1;
            }
        }
    }

    private LampBooth getCurrentItemInfo() {
        int itemSize = getItemSize();
        if (itemSize > 0 && mCurrentIndex < itemSize) {
            return mLampBoothList.get(mCurrentIndex);
        }
        return null;
    }

    private int getItemSize() {
        return mLampBoothList == null ? 0 : mLampBoothList.size();
    }

    class OutAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            findAndSetCurrentContent();
        }
    }

    class InAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
        }
    }

    public void setOnNewsItemClickListener(OnNewsItemClickListener listener) {
        mListener = listener;
    }

    public interface OnNewsItemClickListener {
        public void onClick(View view, List<LampBooth> list, int currentIndex);
    }
}
