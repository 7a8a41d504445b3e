/*
 * Builds a bottom bar inside this RelativeLayout with a message row, like, gift and share icons
 * and an operation area, forwarding each tap to one BottomNewListener set through
 * setOnUIBottomListener. Each handler checks the listener for null, so taps before it is set are
 * dropped. The other public methods only change the visibility of one part or swap the view shown
 * in the operation area, and each does nothing if its target was not found in the layout.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public class LSUIBottomViewNew extends RelativeLayout {

    private View barView;

    private ImageView leftIcon;
    private ImageView giftIcon;
    private ImageView shareIcon;
    private ImageView likeIcon;
    private LayoutInflater inflater;
    private BottomNewListener uiListener;
    private RelativeLayout operationLayout;
    private LinearLayout messageRow;
    private TextView hintText;

    /**
     * Only the two-argument constructor is offered, the one used when the bar is inflated from
     * XML, so no default style attribute is passed to the superclass.
     */
    public LSUIBottomViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true returns this view, so barView is the whole bar.
        // The tappable message row is messageRow.
        barView = inflater.inflate(R.layout.ls_ui_bottom_new_layout, this, true);
        messageRow = (LinearLayout) barView.findViewById(R.id.ll_message);
        leftIcon = (ImageView) barView.findViewById(R.id.ll_icon_left);
        hintText = (TextView) barView.findViewById(R.id.ll_hint_msg);
        likeIcon= (ImageView) barView.findViewById(R.id.iv_like);
        giftIcon = (ImageView) barView.findViewById(R.id.iv_gift);
        shareIcon = (ImageView) barView.findViewById(R.id.iv_share);

        operationLayout = (RelativeLayout) barView.findViewById(R.id.rl_operation_parent_layout);

        // The operation, message and share taps are reported to CrashTrail with this class before
        // the listener is called.
        operationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIBottomViewNew.class);
                if (null != uiListener) {
                    uiListener.onOperationClick();
                }
            }
        });
        messageRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUIBottomViewNew.class);
                if (null != uiListener) {
                    uiListener.onMessageClick();
                }
            }
        });
        // The gift tap goes through NoDoubleClickListener's onViewClick and is not reported to
        // CrashTrail.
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
                CrashTrail.getInstance().onClickEventEnter(v, LSUIBottomViewNew.class);
                if (null != uiListener) {
                    uiListener.onShareClick();
                }
            }
        });
        // The like tap is forwarded through a lambda with no CrashTrail report, unlike most other
        // controls in this bar.
        likeIcon.setOnClickListener(v -> {
            if (null != uiListener) {
                uiListener.onLikeClick();
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the operation area's space, so the other bar items stay in
     * place while it is hidden and after showOperation shows it again.
     */
    public void hideOperation() {
        if(operationLayout != null) {
            operationLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showOperation() {
        if(operationLayout != null) {
            operationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and passes it on
     * unchanged; setInputVisibility and setShareVisibility work the same way.
     */
    public void setGiftIconVisibility(int visibility){
        if(giftIcon != null){
            giftIcon.setVisibility(visibility);
        }
    }

    /**
     * Acts on the whole tappable message row, so GONE removes both its space and its tap target.
     */
    public void setInputVisibility(int visibility){
        if(messageRow != null){
            messageRow.setVisibility(visibility);
        }
    }

    public void setOnUIBottomListener(BottomNewListener l) {
        uiListener = l;
    }



    public interface BottomNewListener {

        //对外提供的接口，处理点击事件
        void onOperationClick();
        void onMessageClick();
        void onGiftClick();
        void onShareClick();
        void onLikeClick();

    }

    /**
     * Makes view the only child of the operation area; the old parent is emptied first because
     * addView throws for a view that already has a parent, and this removes every child of that
     * parent, not only view. A null view or missing area leaves things unchanged.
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

    public void setShareVisibility(int visibility){
        if(shareIcon != null){
            shareIcon.setVisibility(visibility);
        }
    }
}
