package com.pingan.doctor.ui.view.im;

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

    private final int imgHeadWidth, imgHeadHeight, imgHeadSrcResId;
    private final int audioViewWidth, audioBackgroundResId;
    private final int imgAudioWidth, imgAudioHeight, audioImgBackgroundResId, audioImgMargin;
    private final int headerPopMargin;
    private final int audioTimeLength, audioTimeLengthPadding;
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

    /**
     * Reads all styling once; the final fields cannot change after construction.
     */
    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AudioView);

        try {
            // Indices are positions in R.styleable.AudioView, so reordering that array shifts every
            // read below. isLeft defaults to true.
            isLeft = array.getBoolean(17, true);

            // Missing sizes default to WRAP_CONTENT (-2), so they can be used directly as layout
            // params.
            imgHeadWidth = array.getDimensionPixelSize(15, LayoutParams.WRAP_CONTENT);//-2
            imgHeadHeight = array.getDimensionPixelSize(13, LayoutParams.WRAP_CONTENT);//-2
            // A resource id of 0 means none was given.
            imgHeadSrcResId = array.getResourceId(14, 0);

            audioViewWidth = array.getDimensionPixelSize(8, LayoutParams.WRAP_CONTENT);//-2
            audioBackgroundResId = array.getResourceId(1, 0);

            imgAudioWidth = array.getDimensionPixelSize(12, LayoutParams.WRAP_CONTENT);//-2
            imgAudioHeight = array.getDimensionPixelSize(10, LayoutParams.WRAP_CONTENT);//-2
            audioImgBackgroundResId = array.getResourceId(0, 0);
            audioImgMargin = array.getDimensionPixelSize(11, 0);

            headerPopMargin = array.getDimensionPixelSize(9, 0);

            // Read as a plain int, not a dimension; defaults to 0.
            audioTimeLength = array.getInt(4, 0);
            audioTimeLengthPadding = array.getDimensionPixelSize(5, 0);
            audioTimeTextColor = array.getColorStateList(6);
            // With no color attribute, the duration text falls back to opaque white (0xffffffff).
            if (audioTimeTextColor == null) {
                audioTimeTextColor = ColorStateList.valueOf(0xffffffff);
            }

            audioUnreadDotResId = array.getResourceId(7, 0);

            audioSendLoadingResId = array.getResourceId(3, 0);

            audioSendFailedResId = array.getResourceId(2, 0);

            // isSendMsg defaults to false when the attribute is absent.
            isSendMsg = array.getBoolean(16, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }

        // Runs after recycle, so it may only use the fields above, never the array.
        addViews(context);
    }

    /**
     * Static bridges that hand the listeners and the unread dot to other classes in the package.
     */
    static IOnAudioClickLisenter access$000(AudioView view) {
        return view.onAudioClickLisenter;
    }

    static ImageView access$100(AudioView view) {
        return view.imgUnreadDot;
    }

    static IOnAudioLongClickLisenter access$200(AudioView view) {
        return view.onAudioLongClickLisenter;
    }

    private native void addViews(Context context);

    public native void setUnReadDotImgVisibility(int visibility);

    public native LinearLayout getAudioLayout();

    public native ImageView getImgAudio();

    public native ImageView getImgHead();

    public native TextView getTimeLengthTextView();

    public native ImageView getImgLoading();

    public native ImageView getImgSendFailed();

    public native void setOnAudioClickLisenter(IOnAudioClickLisenter onAudioClickLisenter);

    public native void setOnAudioLongClickLisenter(IOnAudioLongClickLisenter onAudioLongClickLisenter);

    /**
     * Called when the audio bubble is tapped.
     */
    public interface IOnAudioClickLisenter {
        void onClick(View v);
    }

    /**
     * Called when the audio bubble is long-pressed.
     */
    public interface IOnAudioLongClickLisenter {
        void onLongClick(View v);
    }
}
