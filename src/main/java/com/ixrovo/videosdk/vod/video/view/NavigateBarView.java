/*
 * Shows the live room's support, comment and share bar and reports taps to a NavigateListener. All
 * three buttons consult the same NoDoubleClick instance, so its check spans the whole bar rather
 * than each button separately. updateSupport switches the support icon and count colour between
 * the supported and unsupported looks. setScaleAnimation applies the supported look and plays a
 * grow-then-shrink pulse on the icon. When that pulse ends it posts message 1, and handleMessage
 * then cancels and releases all the animator sets.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


/**
 * <p/>
 * comment#share Bar
 */
public class NavigateBarView extends LinearLayout implements NoLeakHandler.HandlerCallback {

    private NoLeakHandler handler;
    private AnimatorSet scaleUpSet;
    private AnimatorSet scaleDownSet;
    private AnimatorSet scaleAnimatorSet;
    /**
     * Shared by all three buttons. A click it flags as a double click is dropped before it reaches
     * the listener.
     */
    private NoDoubleClick clickGuard = new NoDoubleClick(1000);
    private NavigateListener listener;
    private View rootView;
    private TextView supportIconView;
    private TextView commentView;
    private ImageView shareView;
    private TextView supportCountView;
    /**
     * Set in initView from getContext and used to load the support drawables.
     */
    private Context context;

    public NavigateBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public NavigateBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Cancel all animation actions
     */
    private void cancelAnimations() {
        // Each set is nulled after it is cancelled, so calling this again does nothing and the
        // next pulse builds fresh sets.
        if (scaleUpSet != null) {
            scaleUpSet.cancel();
            scaleUpSet = null;
        }
        if (scaleDownSet != null) {
            scaleDownSet.cancel();
            scaleDownSet = null;
        }
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }
    }

    /**
     * set support state to true when user has supported
     */
    private void setSupportAlready(long supportCount) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_support_already); //drawable img
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // here from its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // set support button state
        supportIconView.setCompoundDrawables(drawable, null, null, null);
        // The supported and unsupported states differ only in the icon and the colour of the count
        // text.
        supportCountView.setTextColor(Color.parseColor("#ff6f00"));
        try {
            supportCountView.setText(String.valueOf(supportCount));
        } catch (Exception e) {
        }
    }

    /**
     * set support state to false if user not support currently
     */
    private void setUnSupport(long supportCount) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_support); //drawable img
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        //set support button state
        supportIconView.setCompoundDrawables(drawable, null, null, null);
        supportCountView.setTextColor(Color.parseColor("#666666"));
        try {
            supportCountView.setText(String.valueOf(supportCount));
        } catch (Exception e) {
        }
    }

    public void initView() {
        // Inflates into this bar, so the views found below are this layout's own children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ls_navigate_bar_view, this, true);
        context = getContext();
        supportIconView = (TextView) rootView.findViewById(R.id.tv_left);
        supportCountView = (TextView) rootView.findViewById(R.id.tv_left_txt);
        commentView = (TextView) rootView.findViewById(R.id.tv_right);
        shareView = (ImageView) rootView.findViewById(R.id.iv_share);
        handler = new NoLeakHandler(this);

        supportIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is passed to onClickEventEnter before the guard runs, so taps the
                // guard drops are still recorded.
                CrashTrail.getInstance().onClickEventEnter(view, NavigateBarView.class);
                if (clickGuard.isDoubleClick()) return;
                if (listener != null) {
                    listener.onSupportClick();
                }
            }
        });

        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, NavigateBarView.class);
                if (clickGuard.isDoubleClick()) return;
                if (listener != null) {
                    listener.onCommentClick();
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, NavigateBarView.class);
                if (clickGuard.isDoubleClick()) return;
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
    }

    /**
     * Both branches write supportCount as the count text; isSupport only chooses the icon and
     * colour.
     */
    public void updateSupport(boolean isSupport, long supportCount) {
        if (isSupport) {
            setSupportAlready(supportCount);
        } else {
            setUnSupport(supportCount);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is posted when the pulse ends; cancelling at that point drops the references
        // to the finished sets.
        switch (msg.what) {
            case 1:
                cancelAnimations();
                break;
            default:
                break;
        }
    }

    public void setCommentMsg(String msg) {
        commentView.setText(msg);
    }

    /**
     * set the callback listener for activity
     */
    public void setOnNavigateBarInterface(NavigateListener listener) {
        this.listener = listener;
    }

    /**
     * set animation for support button
     */
    public void setScaleAnimation(long supportCount) {
        // Returns without effect if the icon view was not found.
        if (supportIconView == null) {
            return;
        }
        updateSupport(true, supportCount);
        // Builds a sequence that scales the icon up from 1 to 1.5 on both axes and then back to 1.
        // setDuration on the outer set gives each child animation 200 ms, so the whole pulse lasts
        // about 400 ms.
        scaleAnimatorSet = new AnimatorSet();
        scaleUpSet = new AnimatorSet();
        ObjectAnimator frameAnimatorX = ObjectAnimator.ofFloat(supportIconView, "scaleX", 1f, 1.5f);
        ObjectAnimator frameAnimatorY = ObjectAnimator.ofFloat(supportIconView, "scaleY", 1f, 1.5f);
        scaleUpSet.playTogether(frameAnimatorX, frameAnimatorY);
        scaleDownSet = new AnimatorSet();
        frameAnimatorX = ObjectAnimator.ofFloat(supportIconView, "scaleX", 1.5f, 1f);
        frameAnimatorY = ObjectAnimator.ofFloat(supportIconView, "scaleY", 1.5f, 1f);
        scaleDownSet.playTogether(frameAnimatorX, frameAnimatorY);
        scaleAnimatorSet.playSequentially(scaleUpSet, scaleDownSet);
        scaleAnimatorSet.setDuration(200);
        scaleAnimatorSet.start();
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (handler != null) {
                    // Removing before sending keeps at most one cleanup message in the queue.
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Overwrites the count text with any string, without changing the icon or colour.
     */
    public void setSuppotMsg(String name) {
        supportCountView.setText(name);
    }

    /**
     * Implemented by the host. A method is called only for taps that get past the shared
     * double-click guard.
     */
    public interface NavigateListener {
        /**
         * when user click support button post event to listener
         */
        void onSupportClick();

        /**
         * when user click comment button post event to listener
         */
        void onCommentClick();

        /**
         * when user click share button post event to listener
         */
        void onShareClick();
    }
}
