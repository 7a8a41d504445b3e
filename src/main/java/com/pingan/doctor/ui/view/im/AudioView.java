/*
 * Builds a voice-message bubble entirely in code from styled attributes: an avatar, a horizontal
 * bubble holding the audio icon and the length label, and three status images for unread, loading
 * and send failure. isLeft mirrors the arrangement: the avatar sticks to the left or right edge
 * and the other pieces are placed toward the opposite side by RIGHT_OF or LEFT_OF rules. The
 * constructor reads every attribute before addViews runs, because addViews uses them. Clicks and
 * long clicks on the bubble go to listeners set later, and the getters let message rows reach the
 * created children.
 */
package com.pingan.doctor.ui.view.im;

import android.view.Gravity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pingan.doctor.R;


/**
 * 语音消息控件
 */
public class AudioView extends RelativeLayout {

    private static final String TAG = AudioView.class.getSimpleName();
    private final boolean isSendMsg;

    /**
     * Sizes default to WRAP_CONTENT and resource ids to 0, where an id of 0 means the matching
     * image or background is left unset.
     */
    private final int imgHeadWidth, imgHeadHeight, imgHeadSrcResId;
    private final int audioViewWidth, audioBackgroundResId;
    private final int imgAudioWidth, imgAudioHeight, audioImgBackgroundResId, audioImgMargin;
    private final int headerPopMargin;
    private final int audioTimeLength, audioTimeLengthPadding;
    /**
     * Not final because a missing attribute is replaced with opaque white after the read.
     */
    private ColorStateList audioTimeTextColor;
    private final int audioUnreadDotResId;
    private final int audioSendLoadingResId;
    private final int audioSendFailedResId;

    private LinearLayout llAudio;
    private ImageView imgAudio;
    private ImageView imgHead;
    private TextView tvTimeLength;
    private ImageView imgLoading;
    private ImageView imgUnreadDot;
    private ImageView imgSendFailed;

    private final boolean isLeft;

    private IOnAudioClickLisenter onAudioClickLisenter;
    private IOnAudioLongClickLisenter onAudioLongClickLisenter;

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AudioView);

        try {
            // Indices are positions in R.styleable.AudioView, so reordering that array shifts every
            // read below. isLeft defaults to true.
            isLeft = array.getBoolean(17, true);

            imgHeadWidth = array.getDimensionPixelSize(15, LayoutParams.WRAP_CONTENT);//-2
            imgHeadHeight = array.getDimensionPixelSize(13, LayoutParams.WRAP_CONTENT);//-2
            imgHeadSrcResId = array.getResourceId(14, 0);

            audioViewWidth = array.getDimensionPixelSize(8, LayoutParams.WRAP_CONTENT);//-2
            audioBackgroundResId = array.getResourceId(1, 0);

            imgAudioWidth = array.getDimensionPixelSize(12, LayoutParams.WRAP_CONTENT);//-2
            imgAudioHeight = array.getDimensionPixelSize(10, LayoutParams.WRAP_CONTENT);//-2
            audioImgBackgroundResId = array.getResourceId(0, 0);
            audioImgMargin = array.getDimensionPixelSize(11, 0);

            headerPopMargin = array.getDimensionPixelSize(9, 0);

            // Used as the length label's text size and applied only when above 0;
            // TextView.setTextSize(float) takes scaled pixels, so 14 gives 14sp.
            audioTimeLength = array.getInt(4, 0);
            audioTimeLengthPadding = array.getDimensionPixelSize(5, 0);
            audioTimeTextColor = array.getColorStateList(6);
            if (audioTimeTextColor == null) {
                audioTimeTextColor = ColorStateList.valueOf(0xffffffff);
            }

            audioUnreadDotResId = array.getResourceId(7, 0);

            audioSendLoadingResId = array.getResourceId(3, 0);

            audioSendFailedResId = array.getResourceId(2, 0);

            isSendMsg = array.getBoolean(16, false);
        } finally {
            // recycle sits in finally so the TypedArray is returned even if a read throws.
            array.recycle();
        }

        // Must follow the attribute reads, since addViews uses every size, id and flag set above.
        addViews(context);
    }

    private void addViews(Context context) {
        // 头像在外侧，语音气泡在头像旁边；发送方的加载/失败图标在气泡另一侧，接收方的未读红点在气泡外侧
        imgHead = new ImageView(context);
        // A generated id is required because the bubble is positioned relative to imgHead's id;
        // without one the RIGHT_OF or LEFT_OF rule would have no anchor.
        imgHead.setId(View.generateViewId());
        if (imgHeadSrcResId != 0) {
            imgHead.setImageResource(imgHeadSrcResId);
        }
        LayoutParams headParams = new LayoutParams(imgHeadWidth, imgHeadHeight);
        headParams.addRule(isLeft ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        addView(imgHead, headParams);

        llAudio = new LinearLayout(context);
        llAudio.setId(View.generateViewId());
        llAudio.setOrientation(LinearLayout.HORIZONTAL);
        llAudio.setGravity(Gravity.CENTER_VERTICAL);
        if (audioBackgroundResId != 0) {
            llAudio.setBackgroundResource(audioBackgroundResId);
        }
        LayoutParams audioParams = new LayoutParams(audioViewWidth, LayoutParams.WRAP_CONTENT);
        // With isLeft true the avatar aligns to the parent's left and the bubble sits right of it
        // with headerPopMargin as its left margin; with false both flip and the margin goes on the
        // right.
        audioParams.addRule(isLeft ? RIGHT_OF : LEFT_OF, imgHead.getId());
        if (isLeft) {
            audioParams.leftMargin = headerPopMargin;
        } else {
            audioParams.rightMargin = headerPopMargin;
        }
        addView(llAudio, audioParams);

        imgAudio = new ImageView(context);
        if (audioImgBackgroundResId != 0) {
            imgAudio.setBackgroundResource(audioImgBackgroundResId);
        }
        LinearLayout.LayoutParams imgAudioParams = new LinearLayout.LayoutParams(imgAudioWidth, imgAudioHeight);
        // Equal horizontal margins on both sides, so the icon keeps the same gap whichever order
        // it is added in below.
        imgAudioParams.setMargins(audioImgMargin, 0, audioImgMargin, 0);

        tvTimeLength = new TextView(context);
        tvTimeLength.setTextColor(audioTimeTextColor);
        tvTimeLength.setPadding(audioTimeLengthPadding, 0, audioTimeLengthPadding, 0);
        if (audioTimeLength > 0) {
            tvTimeLength.setTextSize(audioTimeLength);
        }
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 左侧气泡图标在前、时长在后，右侧相反
        if (isLeft) {
            llAudio.addView(imgAudio, imgAudioParams);
            llAudio.addView(tvTimeLength, timeParams);
        } else {
            llAudio.addView(tvTimeLength, timeParams);
            llAudio.addView(imgAudio, imgAudioParams);
        }
        llAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击后未读红点消失
                imgUnreadDot.setVisibility(View.GONE);
                if (onAudioClickLisenter != null) {
                    onAudioClickLisenter.onClick(view);
                }
            }
        });
        llAudio.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false when no listener is set lets the long press be handled as usual;
                // true consumes it once the listener has run.
                if (onAudioLongClickLisenter == null) {
                    return false;
                }
                onAudioLongClickLisenter.onLongClick(view);
                return true;
            }
        });

        imgUnreadDot = new ImageView(context);
        if (audioUnreadDotResId != 0) {
            imgUnreadDot.setImageResource(audioUnreadDotResId);
        }
        // Starts gone; callers show it through setUnReadDotImgVisibility, and a bubble click hides
        // it again.
        imgUnreadDot.setVisibility(GONE);
        // The dot, loading and failed images all take the same side of the bubble, so they share
        // one spot; the dot aligns to the bubble's top while the other two centre vertically in
        // the parent.
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotParams.addRule(isLeft ? RIGHT_OF : LEFT_OF, llAudio.getId());
        dotParams.addRule(ALIGN_TOP, llAudio.getId());
        addView(imgUnreadDot, dotParams);

        imgLoading = new ImageView(context);
        if (audioSendLoadingResId != 0) {
            imgLoading.setImageResource(audioSendLoadingResId);
        }
        imgLoading.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(isLeft ? RIGHT_OF : LEFT_OF, llAudio.getId());
        loadingParams.addRule(CENTER_VERTICAL);
        addView(imgLoading, loadingParams);

        imgSendFailed = new ImageView(context);
        if (audioSendFailedResId != 0) {
            imgSendFailed.setImageResource(audioSendFailedResId);
        }
        imgSendFailed.setVisibility(GONE);
        LayoutParams failedParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        failedParams.addRule(isLeft ? RIGHT_OF : LEFT_OF, llAudio.getId());
        failedParams.addRule(CENTER_VERTICAL);
        addView(imgSendFailed, failedParams);
        if (!isSendMsg) {
            // 接收的语音没有发送状态
            imgLoading.setVisibility(GONE);
            imgSendFailed.setVisibility(GONE);
        }
    }

    public void setUnReadDotImgVisibility(int visibility) {
        imgUnreadDot.setVisibility(visibility);
    }

    /**
     * The getters return the live children built in addViews, which message rows store in their
     * holders.
     */
    public LinearLayout getAudioLayout() {
        return llAudio;
    }

    public ImageView getImgAudio() {
        return imgAudio;
    }

    public ImageView getImgHead() {
        return imgHead;
    }

    public TextView getTimeLengthTextView() {
        return tvTimeLength;
    }

    public ImageView getImgLoading() {
        return imgLoading;
    }

    public ImageView getImgSendFailed() {
        return imgSendFailed;
    }

    /**
     * Replaces any earlier listener; with null, a bubble click only hides the unread dot.
     */
    public void setOnAudioClickLisenter(IOnAudioClickLisenter onAudioClickLisenter) {
        this.onAudioClickLisenter = onAudioClickLisenter;
    }

    /**
     * With null, long presses go unconsumed again.
     */
    public void setOnAudioLongClickLisenter(IOnAudioLongClickLisenter onAudioLongClickLisenter) {
        this.onAudioLongClickLisenter = onAudioLongClickLisenter;
    }

    public interface IOnAudioClickLisenter {
        void onClick(View v);
    }

    public interface IOnAudioLongClickLisenter {
        void onLongClick(View v);
    }
}
