/*
 * Inflates a bottom control bar into this RelativeLayout and turns taps on its fullscreen,
 * operation, message, gift and share controls into calls on one BottomListener. The listener is
 * set after construction through setOnUIBottomListener and read on each tap, so taps while it is
 * null are ignored. Callers can show or hide the fullscreen icon with setIsPC and replace what the
 * operation area shows with setOperationIcon.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public class LSUIBottomView extends RelativeLayout {

    private View inflatedView;

    private ImageView fullscreenIcon;

    private ImageView messageIcon;
    private ImageView giftIcon;
    private ImageView shareIcon;
    private LayoutInflater inflater;
    private BottomListener uiListener;
    private RelativeLayout operationLayout;

    public LSUIBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSUIBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initViews();
    }

    private void initViews() {

        // With attachToRoot true the inflater returns this view itself, so inflatedView and this
        // are the same object and lookups on either give the same result.
        inflatedView = inflater.inflate(R.layout.ls_ui_bottom_layout, this, true);

        messageIcon = (ImageView) inflatedView.findViewById(R.id.iv_message);
        giftIcon = (ImageView) inflatedView.findViewById(R.id.iv_gift);
        shareIcon = (ImageView) inflatedView.findViewById(R.id.iv_share);



        operationLayout = (RelativeLayout) inflatedView.findViewById(R.id.rl_operation_parent_layout);

        // Looked up on this rather than inflatedView, which works only because the layout was
        // attached to this view above.
        fullscreenIcon = (ImageView) findViewById(R.id.iv_fullscreen);

        fullscreenIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap is first reported to CrashTrail with this class, then forwarded; the
                // null check makes taps before a listener is set do nothing.
                CrashTrail.getInstance().onClickEventEnter(v, LSUIBottomView.class);
                if (null != uiListener) {
                    uiListener.onFullscreenClick();
                }
            }
        });

        operationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIBottomView.class);
                if (null != uiListener) {
                    uiListener.onOperationClick();
                }
            }
        });
        messageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIBottomView.class);
                if (null != uiListener) {
                    uiListener.onMessageClick();
                }
            }
        });
        // The gift icon goes through NoDoubleClickListener and its onViewClick, and unlike the
        // other controls here it is not reported to CrashTrail.
        giftIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != uiListener) {
                    uiListener.onGiftClick();
                }
            }
        });
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIBottomView.class);
                if (null != uiListener) {
                    uiListener.onShareClick();
                }
            }
        });
    }

    /**
     * true shows the fullscreen icon, false uses GONE so it also takes no space in the bar; the
     * call does nothing if the icon was not found in the layout.
     */
    public void setIsPC(boolean isPc) {
        if(fullscreenIcon == null){
            return;
        }
        if(isPc){
            fullscreenIcon.setVisibility(VISIBLE);
        }else {
            fullscreenIcon.setVisibility(GONE);
        }
    }

    public void setOnUIBottomListener(BottomListener l) {
        uiListener = l;
    }


    public interface BottomListener {

        //对外提供的接口，处理点击事件
        void onFullscreenClick();
        void onOperationClick();
        void onMessageClick();
        void onGiftClick();
        void onShareClick();


    }

    /**
     * Makes view the only child of the operation area. Android allows a view only one parent and
     * addView throws if it already has one, so the old parent is emptied first, which removes all
     * of that parent's children, not just view. A null view or missing operation area makes the
     * call do nothing.
     */
    public void setOperationIcon(View view){
        if(operationLayout != null && view != null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeAllViews();
            }
            operationLayout.removeAllViews();
            operationLayout.addView(view);
        }
    }
}
