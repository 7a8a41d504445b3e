/*
 * Builds the bottom bar of the interactive-question area, with a message icon, a share icon and a
 * replaceable operation slot. Each tap is reported to CrashTrail and then forwarded to the single
 * OnUIBottomListener, if one is set. The caller can swap the operation slot's content with
 * setOperationIcon and toggle the slot with hideOperation and showOperation.
 */
package com.ixrovo.videosdk.liveshow.richer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


/*
* 互动题部分底部的View
* */
public class LSUIRicherBottomView extends RelativeLayout {
    private Context context;
    private View rootView;
    private ImageView messageImage;
    private ImageView shareImage;
    private FrameLayout operationLayout;

    private void bindViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.ls_ui_richer_bottom_layout, this, true);
        messageImage = rootView.findViewById(R.id.message_iv);
        shareImage = rootView.findViewById(R.id.iv_share);
        operationLayout = rootView.findViewById(R.id.fl_operation);

        // All three handlers follow the same pattern: the tap is always reported to CrashTrail,
        // and it reaches the listener only if one has been registered.
        messageImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIRicherBottomView.class);

                if (null != listener) {
                    listener.onMessageClick();
                }
            }
        });

        shareImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIRicherBottomView.class);

                if (null != listener) {
                    listener.onShareClick();
                }
            }
        });

        operationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIRicherBottomView.class);
                if (null != listener) {
                    listener.onOperationClick();
                }
            }
        });
    }

    /**
     * The null checks let these calls pass silently if the operation slot id did not resolve
     * during binding.
     */
    public void hideOperation() {
        if (operationLayout != null) {
            operationLayout.setVisibility(GONE);
        }
    }

    public void showOperation() {
        if (operationLayout != null) {
            operationLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * There is only one listener; each call to the setter replaces the previous one, and null
     * turns forwarding off.
     */
    private OnUIBottomListener listener;

    public void setOnUIBottomListener(OnUIBottomListener listener) {
        this.listener = listener;
    }

    /**
     * The slot holds at most one child: any previous icon is removed before the new one is added.
     * A null view leaves the current icon in place.
     */
    public void setOperationIcon(View view) {
        if (operationLayout != null && view != null) {
            operationLayout.removeAllViews();
            operationLayout.addView(view);
        }
    }

    public interface OnUIBottomListener {
        void onMessageClick();
        void onShareClick();
        void onOperationClick();
    }

    public LSUIRicherBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here; there is no constructor that takes only a Context.
     */
    public LSUIRicherBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }
}
