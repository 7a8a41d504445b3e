/*
 * Shows a host's profile card with avatar, VIP badge, nickname, counts, an optional notice, a
 * follow button and a link to the host's page. bind fills every part in one call and wires the
 * follow and anchor-page taps to a FollowActions instance. getFollowButtonText maps a follow
 * status to a label, and recolours the button as a side effect. updateFansAndAction later
 * refreshes the fans text and the action button. The close button hides the whole card.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.pingan.doctor.R;


public class LSFollowDialog extends RelativeLayout {

    private LayoutInflater inflater;
    private View rootView;
    private ImageView closeView;
    private CircleImageView avatarView;
    private ImageView vipIcon;
    private TextView nickView;
    private TextView healthNumView;
    private TextView attentionNumView;
    private TextView fansNumView;
    private TextView followButton;
    private TextView anchorPageView;
    private TextView noticeView;
    private Context context;
    private RelativeLayout anchorPageLayout;

    /**
     * Callbacks passed to bind; onAnchorPageClick is wired only when bind is called with selfHost
     * true.
     */
    public static abstract class FollowActions {
        protected abstract void onFollowClick();
        protected abstract void onAnchorPageClick();
    }

    public LSFollowDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSFollowDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    /**
     * inflate with attachToRoot true returns this layout, so every child is looked up inside this
     * card.
     */
    private void initViews() {
        rootView = inflater.inflate(R.layout.ls_attention_dialog, this, true);
        closeView = (ImageView) rootView.findViewById(R.id.iv_cancel);
        avatarView = (CircleImageView) rootView.findViewById(R.id.user_avatar);
        vipIcon = (ImageView) rootView.findViewById(R.id.iv_isVip);
        nickView = (TextView) rootView.findViewById(R.id.tv_nick);
        healthNumView = (TextView) rootView.findViewById(R.id.tv_health_num);
        attentionNumView = (TextView) rootView.findViewById(R.id.tv_attention_num);
        fansNumView = (TextView) rootView.findViewById(R.id.tv_fans_num);
        followButton = (TextView) rootView.findViewById(R.id.tv_attention);
        anchorPageView = (TextView) rootView.findViewById(R.id.tv_anchor_page);
        anchorPageLayout = (RelativeLayout) rootView.findViewById(R.id.tv_anchor_page_layout);
        noticeView = (TextView) rootView.findViewById(R.id.tv_notice);
    }

    /**
     * Returns the label for a status and sets the button colour, but not its text; a null or
     * unknown status gets the follow label and the first colour, and FOLLOW or BOTHFOLLOW, matched
     * ignoring case, gets the cancel label and the second colour. If getString throws, the result
     * is "".
     */
    public String getFollowButtonText(String followStatus) {
        String text = "";
        try {
            text = getContext().getString(R.string.ls_consult_follow);
            followButton.setTextColor(Color.parseColor("#ff6f00"));
            if ("UNFOLLOW".equalsIgnoreCase(followStatus)) {
                text = getContext().getString(R.string.ls_consult_follow);
                followButton.setTextColor(Color.parseColor("#ff6f00"));
            } else if ("FOLLOW".equalsIgnoreCase(followStatus) || "BOTHFOLLOW".equalsIgnoreCase(followStatus)) {
                text = getContext().getString(R.string.ls_consult_follow_cancel);
                followButton.setTextColor(Color.parseColor("#333333"));
            }
        } catch (Exception e) {

        }
        return text;
    }
    public void bind(boolean selfHost, String avatarUrl, boolean isVip, String nick, String healthNum,String attentionNum,String fansNum,String followText,String notice,FollowActions actions) {
       // Only null hides the avatar; an empty URL still shows it and is passed to the image
       // service.
       if(avatarUrl != null){
           avatarView.setVisibility(View.VISIBLE);
           ServiceManager.get().getImageService().displayImage(context,avatarView,avatarUrl,"800x800", R.drawable.ls_ic_head);
        }else {
            avatarView.setVisibility(View.GONE);
        }
        if(isVip){
            vipIcon.setVisibility(View.VISIBLE);
        }else {
            vipIcon.setVisibility(View.GONE);
        }
        // Empty fields are hidden here, and bind never sets the nickname or count views back to
        // VISIBLE.
        if (nick != null && !TextUtils.isEmpty(nick)) {
            nickView.setText(nick);
        }else {
            nickView.setVisibility(View.GONE);
        }
        if (healthNum != null && !TextUtils.isEmpty(healthNum)) {
            healthNumView.setText(healthNum);
        }else {
            healthNumView.setVisibility(View.GONE);
        }

        if (attentionNum != null && !TextUtils.isEmpty(attentionNum)) {
            attentionNumView.setText(attentionNum);
        }else {
            attentionNumView.setVisibility(View.GONE);
        }
        if (fansNum != null && !TextUtils.isEmpty(fansNum)) {
            fansNumView.setText(fansNum);
        }else {
            fansNumView.setVisibility(View.GONE);
        }
        // The notice appears only on the host's own card and only when it is non-empty.
        if(selfHost){
            if (notice != null && !TextUtils.isEmpty(notice)) {
                noticeView.setText(notice);
                noticeView.setVisibility(View.VISIBLE);
            }else {
                noticeView.setVisibility(View.GONE);
            }
        }else {
            noticeView.setVisibility(View.GONE);
        }
        // An empty followText keeps the button's current label.
        if (followText != null && !TextUtils.isEmpty(followText)) {
            followButton.setText(followText);
        }

        // With null actions, the anchor-page layout's visibility and both click listeners are left
        // as they were.
        if (actions != null) {
            if (selfHost) {
                anchorPageLayout.setVisibility(View.VISIBLE);
                anchorPageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        actions.onAnchorPageClick();
                    }
                });
            }else {
                anchorPageLayout.setVisibility(View.GONE);
            }
            followButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View view) {
                    actions.onFollowClick();
                }
            });
        }
        // Closing only sets this card to GONE; no callback is told.
        if(closeView != null){
            closeView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View view) {
                   setVisibility(GONE);
                }
            });
        }
    }

  /**
   * The fans text is the resource prefix followed directly by the number, for example prefix +
   * 1200; it does not make the view visible again if bind hid it.
   */
  public void updateFansAndAction(long fansNum,String actionText,View.OnClickListener actionListener) {
        if(fansNumView != null && getContext() != null) {
            String fansStr = getContext().getString(R.string.ls_consult_follow_fans);
            fansNumView.setText(fansStr + fansNum);
        }
        // The button label and listener change only for non-empty actionText, and a null listener
        // keeps the one bind set.
        if(followButton != null && !TextUtils.isEmpty(actionText)) {
            followButton.setText(actionText);
            if(actionListener != null) {
                followButton.setOnClickListener(actionListener);
            }
        }
    }

}
