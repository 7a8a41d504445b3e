/*
 * Inflates a top info bar into this RelativeLayout that shows a user's avatar, verified badge,
 * name, fans count, meili value and online count, next to close, nickname, attention,
 * invite-ranking and follow controls. Taps go to one TopListener set through setOnUITopListener;
 * the attention and invite-ranking areas both call onAttentionOrRankingClick, so the listener
 * cannot tell them apart. updateUserInfo fills all fields at once, while updateStats, setFansNum
 * and setMeili refresh single values later. updateUserInfo and updateStats skip null or empty
 * inputs, so the earlier text stays on screen.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public class LSUITopView extends RelativeLayout {

    private View rootView;

    private ImageView closeIcon;
    private RelativeLayout nickNameLayout;
    private LinearLayout attentionLayout;
    private LinearLayout inviteRankingLayout;
    private CircleImageView avatarView;
    private ImageView vipIcon;
    private TextView nameText, fansText, meiliText;
    private TextView onlineText;
    private TextView followButton;
    private LayoutInflater inflater;
    private TopListener uiListener;
    /**
     * Kept for the image service call in updateUserInfo, which needs a Context to load the avatar.
     */
    private Context context;

    public LSUITopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSUITopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initViews();
    }

    private void initViews() {

        // With attachToRoot true this returns this view itself, so rootView lookups search the
        // whole bar.
        rootView = inflater.inflate(R.layout.ls_ui_top_layout, this, true);


        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close);
        nickNameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nick_name);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_attention_num);
        inviteRankingLayout = (LinearLayout) rootView.findViewById(R.id.layout_invite_ranking);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        fansText = (TextView) rootView.findViewById(R.id.tv_fans_num);
        avatarView = (CircleImageView) rootView.findViewById(R.id.user_avatar);
        vipIcon = (ImageView) rootView.findViewById(R.id.iv_isVip);
        meiliText = (TextView) rootView.findViewById(R.id.tv_meili_value);
        onlineText = (TextView) rootView.findViewById(R.id.tv_online_num);
        followButton = (TextView) rootView.findViewById(R.id.tv_follow);
        // Close, nickname, attention and ranking taps use NoDoubleClickListener without a
        // CrashTrail report; only the follow button below reports to CrashTrail before calling the
        // listener.
        closeIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View view) {
                if (uiListener != null)
                    uiListener.onCloseClick();
            }
        });

        nickNameLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View view) {
                if (uiListener != null)
                    uiListener.onNickNameClick();
            }
        });
        attentionLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View view) {
                if (uiListener != null)
                    uiListener.onAttentionOrRankingClick();
            }
        });
        inviteRankingLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View view) {
                if (uiListener != null)
                    uiListener.onAttentionOrRankingClick();
            }
        });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSUITopView.class);
                if (null != uiListener) {
                    uiListener.onFollowClick();
                }
            }
        });
    }

    /**
     * Case-insensitive match, so "VERIFIED" and "verified" both give true; any other text gives
     * false, and so does null, because equalsIgnoreCase returns false for a null argument.
     */
    public boolean isVerified(String s) {
        if("VERIFIED".equalsIgnoreCase(s)) {
            return true;
        }else {
            return false;
        }
    }

    public void updateUserInfo(String avatar, String vis, String name, String fans, String meiliValue, String onlineValue, String personSize) {
        // Each field below is written only when its input is non-empty, so passing null or "" for
        // a value keeps what that view showed before.
        if (avatarView != null && !TextUtils.isEmpty(avatar)){
            ServiceManager.get().getImageService().displayImage(context, avatarView, avatar, "300x300", R.drawable.ls_ic_head);
        }
        // An empty vis leaves the badge as it was; any other value that is not a case-insensitive
        // VERIFIED hides it with GONE.
        if (vipIcon != null && !TextUtils.isEmpty(vis)) {
            if(isVerified(vis)){
                vipIcon.setVisibility(VISIBLE);
            }else {
                vipIcon.setVisibility(GONE);
            }
        }
        if (nameText != null && !TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        if (onlineText != null && !TextUtils.isEmpty(onlineValue)) {
            // The two strings are joined with no separator, so onlineValue "35" is shown as 35
            // directly followed by personSize; personSize itself is not checked.
            onlineText.setText(onlineValue + personSize);
        }
        if (fansText != null && !TextUtils.isEmpty(fans)) {
            // Prefixed with the ls_uitop_fans string resource, so fans "12" shows as that label
            // immediately followed by 12.
            fansText.setText(getResources().getString(R.string.ls_uitop_fans) + fans);
        }
        if (meiliText != null && !TextUtils.isEmpty(meiliValue)) {
            meiliText.setText(meiliValue);
        }

    }

    /**
     * Refreshes the same three counters as updateUserInfo under the same non-empty rule, leaving
     * avatar, badge and name untouched.
     */
    public void updateStats(String fans, String meiliValue, String onlineValue, String personSize) {
        if (onlineText != null && !TextUtils.isEmpty(onlineValue)) {
            onlineText.setText(onlineValue + personSize);
        }
        if (fansText != null && !TextUtils.isEmpty(fans)) {
            fansText.setText(getResources().getString(R.string.ls_uitop_fans) + fans);
        }
        if (meiliText != null && !TextUtils.isEmpty(meiliValue)) {
            meiliText.setText(meiliValue);
        }
    }

    public void setInviteRankingVisibility(int visible) {
        if(inviteRankingLayout != null) {
            inviteRankingLayout.setVisibility(visible);
        }
    }

    /**
     * Unlike updateStats there is no empty check, so an empty num leaves only the ls_uitop_fans
     * label on screen.
     */
    public void setFansNum(String num) {
        if(fansText != null) {
            fansText.setText(getResources().getString(R.string.ls_uitop_fans) + num);
        }
    }

    /**
     * Returns whatever meiliText shows at the moment; like setMeili it uses the view without a
     * null check, so the layout must contain tv_meili_value.
     */
    public String getMeiLi() {
        return meiliText.getText().toString();
    }


    /**
     * true removes the follow button with GONE, false shows it; does nothing if the button was not
     * found.
     */
    public void setFollowBtnGone(boolean b){
        if(followButton == null){
            return;
        }
        if(b){
            followButton.setVisibility(GONE);
        }else {
            followButton.setVisibility(VISIBLE);
        }
    }


    /**
     * Writes num as given with no empty check, so "" clears the meili text.
     */
    public void setMeili(String num) {
        meiliText.setText(num);
    }

    public void setOnUITopListener(TopListener l) {
        uiListener = l;
    }

    /**
     * Each callback is raised from one of the click handlers set up in initViews, except
     * onAttentionOrRankingClick, which two areas share.
     */
    public interface TopListener {

        //对外提供的接口，处理点击事件
        void onCloseClick();

        void onNickNameClick();

        void onAttentionOrRankingClick();

        void onFollowClick();
    }
}
