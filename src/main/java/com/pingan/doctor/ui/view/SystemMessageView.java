/*
 * Shows a floating assistant avatar with a message strip that slides out of view and back in on
 * alternate avatar taps. It also resizes the parent view between those states. When the message
 * text is tapped and link tags are set on this view, it opens the link and records the link, time
 * and identity in preferences. The slide-out end listener shrinks the parent to the avatar's
 * width. The next tap first restores the parent to full width and then slides the text back.
 * Clicks are disabled while an animation runs and are re-enabled by each animation's end listener.
 */
package com.pingan.doctor.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.utils.DefaultPreferencesManager;
import com.ixrovo.widgetutil.CircleImageView;

public class SystemMessageView extends RelativeLayout {
    private static final String TAG = SystemMessageView.class.getSimpleName();

    private Context mContext;
    private TextView mMessageTextView;
    private CircleImageView mAssistantImageView;
    private ViewGroup mLayout;
    /**
     * The default of 10 is always replaced in initView by the dimension resource value.
     */
    private int mariginRight = 10;

    private Animation mSlideOutAnimation;
    private Animation mSlideInAnimation;
    /**
     * The avatar's layout params; the slide-out end listener reads their width and margins to size
     * the parent.
     */
    RelativeLayout.LayoutParams layoutParams;
    private View parentView;

    public SystemMessageView(final Context context) {
        super(context);
        initView();
    }

    public SystemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SystemMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The view passed here is stored, but initView later replaces parentView with mLayout's
     * parent.
     */
    public SystemMessageView(Context context, ViewGroup view) {
        super(context);
        parentView = view;
        initView();
    }

    private void initView() {
        mContext = getContext();
        // getDimension returns pixels as a float; the cast truncates, so 12.75 becomes 12.
        mariginRight = (int) getResources().getDimension(R.dimen.system_message_view_marginright);
        LayoutInflater.from(mContext).inflate(R.layout.layout_system_message_view, this, true);
        mLayout = (RelativeLayout) findViewById(R.id.layout_system_message_view);
        mMessageTextView = (TextView) findViewById(R.id.tv_message);
        mMessageTextView.setTag("subjectTitle");
        mMessageTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Acts only when both tags are present on this view; they are keyed by the
                // hashCode of the tag name strings.
                if (getTag("nextDataUrl".hashCode()) != null && getTag("nextIdentity".hashCode()) != null) {
                    ExecuteSchemeUtil.gotoLink(getContext(), getTag("nextDataUrl".hashCode()).toString());
                    // Stores the hashCode of the URL tag object, not the URL itself.
                    DefaultPreferencesManager.putLong(mContext, "key_last_show_float_layer_url",getTag("nextDataUrl".hashCode()).hashCode());
                    DefaultPreferencesManager.putLong(mContext, "key_last_show_float_layer_time",System.currentTimeMillis());
                    // Long.parseLong throws NumberFormatException if the identity tag's text is
                    // not a whole number.
                    DefaultPreferencesManager.putLong(mContext, "key_last_show_float_layer_id",Long.parseLong(getTag("nextIdentity".hashCode()).toString()));

                }
            }
        });
        mAssistantImageView = (CircleImageView) findViewById(R.id.iv_assistant);
         layoutParams = (RelativeLayout.LayoutParams) mAssistantImageView.getLayoutParams();
        // Only the right margin is set; left, top and bottom become 0.
        layoutParams.setMargins(0, 0, mariginRight, 0);
        mAssistantImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Odd tap counts (1, 3, …) slide the text out, and even counts slide it back in.
                count++;
                if (count %2 == 1) {
                    mMessageTextView.startAnimation(mSlideOutAnimation);
                } else {
                    // The parent goes back to full width before the slide-in, undoing the
                    // narrowing from the slide-out end listener.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams )parentView.getLayoutParams();
                    lp.width = LayoutParams.MATCH_PARENT;
                    parentView.setLayoutParams(lp);
                    mMessageTextView.startAnimation(mSlideInAnimation);
                }
                // This blocks taps on all three views until the running animation's end listener
                // re-enables them.
                setViewClickable(false);
            }
        });
        initAnimation();
        // Whatever parentView held before, it becomes mLayout's parent from here on.
        parentView= (View)mLayout.getParent();
    }
    /**
     * Counts avatar taps; its parity picks the animation direction.
     */
    private int count = 0;

    /**
     * 设置view是否可以点击
     *
     * @param clickable true为可以点击，false为不可以点击
     */
    private void setViewClickable(boolean clickable) {
        mAssistantImageView.setClickable(clickable);
        mMessageTextView.setClickable(clickable);
        mLayout.setClickable(clickable);
    }

    private void initAnimation() {
        // Moves the text right by its own full width, with no vertical movement.
        mSlideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF , 0f);
        mSlideOutAnimation.setDuration(1000);
        // fillAfter keeps the text at its end offset instead of snapping back.
        mSlideOutAnimation.setFillAfter(true);
        mSlideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
            public void onAnimationEnd(Animation animation) {
                //主要是调节父view的宽度
                setViewClickable(true);
                // The avatar's width plus its start and end margins; for example, a width of 100
                // with margins summing to 30 gives 130.
                int width = layoutParams.width+layoutParams.getMarginEnd() +layoutParams.getMarginStart();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams )parentView.getLayoutParams();
                // Continuing that example with mariginRight 30, the parent becomes 160 px wide.
                lp.width = mariginRight+width;
                // Aligning right keeps the narrowed parent against its container's right edge.
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parentView.setLayoutParams(lp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starts one full width to the right and returns to the resting position.
        mSlideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF , 0f);
        mSlideInAnimation.setDuration(1000);
        mSlideInAnimation.setFillAfter(true);
        mSlideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Rounds to the nearest pixel; for example, 15dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private TextView getMessageTextView() {
        return mMessageTextView;
    }

 

    private CircleImageView getAssistantImageView() {
        return mAssistantImageView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so touches do not pass through to views beneath.
        super.onTouchEvent(event );
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
