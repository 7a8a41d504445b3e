/*
 * Builds the top bar of the interactive-question area, which holds a close icon. Taps on it go
 * through NoDoubleClickListener and reach the single OnUITopListener, if one is set.
 */
package com.ixrovo.videosdk.liveshow.richer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.pingan.doctor.R;


/*
* 互动题部分top的View
* */
public class LSUIRicherTopView extends LinearLayout {

    private Context context;
    private View rootView;
    private ImageView closeImage;

    private void bindViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.ls_ui_richer_top_layout, this, true);

        closeImage = rootView.findViewById(R.id.iv_close);

        // Taps are handled in onViewClick rather than onClick. With no listener registered, a tap
        // is ignored.
        closeImage.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onViewClick(View v) {
                if (null != listener) {
                    listener.onCloseClick();
                }
            }
        });
    }

    private OnUITopListener listener;

    /**
     * Replaces any earlier listener; passing null stops close taps from being forwarded.
     */
    public void setOnUITopListener(OnUITopListener listener) {
        this.listener = listener;
    }

    public interface OnUITopListener {
        void onCloseClick();
    }

    public LSUIRicherTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSUIRicherTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }
}
