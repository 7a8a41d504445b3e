/*
 * A tap-to-dismiss overlay that shows an anchor's profile card: avatar, VIP badge, nickname,
 * counts, notice text, a follow toggle and a link to the anchor's page. The constructor inflates
 * the layout into this view, so every lookup in initViews has a target before bindData runs.
 * bindData fills the card in one pass and wires the follow and anchor-page clicks to a
 * FollowActionListener. getFollowText turns a follow status into a button title and recolours the
 * follow button, and callers pass that title back through bindData or setFansAndAttention. The
 * dialog hides itself by going GONE and never removes itself from its parent.
 */
package com.ixrovo.videosdk.liveshow.doctor.ui;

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
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public class LSConsultFollowDialog extends RelativeLayout {

    private LayoutInflater inflater;
    private Context context;
    private View rootView;
    private ImageView cancelButton;
    private CircleImageView avatarView;
    private ImageView vipIcon;
    private TextView nickText;
    private TextView healthNumText;
    private TextView attentionNumText;
    private TextView fansNumText;
    private TextView attentionText;
    private TextView anchorPageText;
    private RelativeLayout anchorPageLayout;
    private TextView noticeText;

    public LSConsultFollowDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSConsultFollowDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    private void hideDialog(){
        this.setVisibility(GONE);
    }

    private void initViews() {
        // Because attachToRoot is true, inflate returns this view, so rootView is the dialog
        // itself. The listener hides the dialog for any tap that no child view consumes, such as a
        // tap on the dimmed background.
        rootView = inflater.inflate(R.layout.ls_consult_attention_dialog, this, true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultFollowDialog.class);
                hideDialog();
            }
        });
        cancelButton = (ImageView) rootView.findViewById(R.id.iv_cancel);
        avatarView = (CircleImageView) rootView.findViewById(R.id.user_avatar);
        vipIcon = (ImageView) rootView.findViewById(R.id.iv_isVip);
        nickText = (TextView) rootView.findViewById(R.id.tv_nick);
        healthNumText = (TextView) rootView.findViewById(R.id.tv_health_num);
        attentionNumText = (TextView) rootView.findViewById(R.id.tv_attention_num);
        fansNumText = (TextView) rootView.findViewById(R.id.tv_fans_num);
        attentionText = (TextView) rootView.findViewById(R.id.tv_attention);
        anchorPageText = (TextView) rootView.findViewById(R.id.tv_anchor_page);
        anchorPageLayout = (RelativeLayout) rootView.findViewById(R.id.tv_anchor_page_layout);
        noticeText = (TextView) rootView.findViewById(R.id.tv_notice);
    }


    /**
     * Maps a follow status to the follow button's label, and as a side effect colours
     * attentionText to match. Matching ignores case. For example, "bothfollow" gives the
     * cancel-follow label in #333333, while null, "UNFOLLOW" or any unknown value gives the follow
     * label in #ff6f00.
     */
    public String getFollowText(String status) {

        String title = "";
        try {
            title = getContext().getString(R.string.ls_consult_follow);
            // These defaults cover every status the branches below do not match, including null,
            // because equalsIgnoreCase(null) returns false.
            attentionText.setTextColor(Color.parseColor("#ff6f00"));
            if("UNFOLLOW".equalsIgnoreCase(status)){
                title = getContext().getString(R.string.ls_consult_follow);
                attentionText.setTextColor(Color.parseColor("#ff6f00"));
            }else if("FOLLOW".equalsIgnoreCase(status) || "BOTHFOLLOW".equalsIgnoreCase(status)){
                title = getContext().getString(R.string.ls_consult_follow_cancel);
                attentionText.setTextColor(Color.parseColor("#333333"));
            }

        }catch (Exception e){
            //skip
        }
        // If the string lookup throws, the exception is swallowed and the result stays "", so
        // callers must accept an empty title. bindData treats an empty title as "keep the current
        // text".
        return title;
    }

    /**
     * Each text field is either set or hidden. A field hidden by an empty value is never made
     * VISIBLE again here, so a later call with a value sets its text but it stays hidden. The
     * notice appears only when isShowAnchorpage is true and notice is non-empty.
     */
    public void bindData(boolean isShowAnchorpage,String headpath,boolean isVip,String nick,String healthnum,String attionnum,String fansnum,String title,String notice,final FollowActionListener followActionListener){

        // A null headpath shows the default head drawable. An empty but non-null path is still
        // handed to the image service, with the same drawable as its placeholder.
        if (headpath != null) {
            ServiceManager.get().getImageService().displayImage(context, avatarView, headpath, "800x800",R.drawable.ls_ic_head);
        }else{
            avatarView.setImageResource(R.drawable.ls_ic_head);
        }
        if (isVip) {
            vipIcon.setVisibility(VISIBLE);
        } else {
            vipIcon.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(nick)) {
            nickText.setText(nick);
        } else {
            nickText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(healthnum)) {
            healthNumText.setText(healthnum);
        } else {
            healthNumText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(attionnum)) {
            attentionNumText.setText(attionnum);
        } else {
            attentionNumText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(fansnum)) {
            fansNumText.setText(fansnum);
        } else {
            fansNumText.setVisibility(GONE);
        }
        if(isShowAnchorpage){
            if (!TextUtils.isEmpty(notice)) {
                noticeText.setText(notice);
                noticeText.setVisibility(VISIBLE);
            } else {
                noticeText.setVisibility(GONE);
            }
        }else{
            noticeText.setVisibility(GONE);
        }


        // An empty title leaves the previous label in place rather than blanking it.
        if (!TextUtils.isEmpty(title)) {
            attentionText.setText(title);
        }

        // With a null listener, the anchor-page layout's visibility and both click handlers are
        // left as they were, so handlers from an earlier bindData call stay active.
        if(followActionListener != null){
            if(isShowAnchorpage){
                anchorPageLayout.setVisibility(VISIBLE);
                anchorPageText.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        followActionListener.onAnchorPageClick();
                    }
                });
            }else{
                anchorPageLayout.setVisibility(GONE);
            }

            attentionText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    followActionListener.onFollowClick();
                }
            });
        }

        // The cancel button hides the dialog the same way a background tap does, but through
        // NoDoubleClickListener.
        if(cancelButton != null){
            cancelButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    LSConsultFollowDialog.this.setVisibility(GONE);
                }
            });
        }

    }


    /**
     * Overwrites the fans label with the fans prefix string followed by the raw number, for
     * example the prefix plus "1024". The follow button's text and click handler change only when
     * title is non-empty. A non-null onClickListener replaces the listener bindData installed, so
     * later follow taps no longer reach FollowActionListener.onFollowClick.
     */
    public void setFansAndAttention(long fans, String title,OnClickListener onClickListener){

        if(this.fansNumText != null && getContext() != null){
            this.fansNumText.setText(getContext().getString(R.string.ls_consult_follow_fans) + fans);
        }

        if(this.attentionText != null && !TextUtils.isEmpty(title)){
            this.attentionText.setText(title);
            if(onClickListener != null){
                this.attentionText.setOnClickListener(onClickListener);
            }
        }


    }

    /**
     * Subclasses implement both callbacks. The methods are protected, so only code in this package
     * or in subclasses can invoke them, and bindData does so from its click handlers.
     */
    public static abstract class FollowActionListener {
        protected abstract void onFollowClick();

        protected abstract void onAnchorPageClick();

    }

}
