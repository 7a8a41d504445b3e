/*
 * Shows a timed follow prompt with avatar, name and follower count, and hides it after five
 * seconds. show fills the fields, routes taps on the attention layout to the given listener, makes
 * the view visible and posts message 1 after one second. Each message 1 works out the time left
 * from startTime, updates the counter and posts the next tick, or hides at zero. hide, also called
 * by the close button, cancels any queued tick.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.liveshow.ui.SimpleRoundImageView;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public class LSFollowTimerDialog extends LinearLayout implements NoLeakHandler.HandlerCallback{

    private Context context;
    private ImageView closeView;
    private SimpleRoundImageView avatarView;
    private TextView nameView;
    private TextView followerView;
    private TextView timerView;
    private NoLeakHandler handler;
    private LinearLayout attentionLayout;

    /**
     * This is the wall-clock time of the latest show; ticks measure elapsed time against it.
     */
    private long startTime;
    private int remainingSeconds = 5;
    private View rootView;

    public LSFollowTimerDialog(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LSFollowTimerDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context c) {
        // A null context skips all setup, leaving the handler and views null, so show's work fails
        // inside its catch.
        if(c == null) {
            return;
        }
        handler = new NoLeakHandler(this);
        this.context = c;
        rootView = LayoutInflater.from(context).inflate(R.layout.ls_follow_timer_layout, this, true);
        avatarView = (SimpleRoundImageView) findViewById(R.id.user_avatar);
        nameView = (TextView)findViewById(R.id.user_name);
        followerView = (TextView)findViewById(R.id.user_follower_number);
        timerView = (TextView)findViewById(R.id.left_time);
        attentionLayout = (LinearLayout) findViewById(R.id.attention_layout);
        closeView = (ImageView)findViewById(R.id.close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSFollowTimerDialog.class);
                hide();
            }
        });
    }

    public void hide() {
        try {
            setVisibility(View.GONE);
            if(handler != null && handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        } catch (Exception e) {}
    }

    public void show(String headImage, String name, String followerNum, final OnAttentionListener listener) {
        try {

            // An empty image URL keeps the avatar from an earlier show, while an empty name or
            // follower count clears the text.
            if(!TextUtils.isEmpty(headImage)) {
                ServiceManager.get().getImageService().displayImage(context,avatarView,headImage,"30*30", R.drawable.ls_ic_head);
            }

            if(!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            } else {
                nameView.setText("");
            }

            if(!TextUtils.isEmpty(followerNum)) {
                followerView.setText(followerNum);
            } else {
                followerView.setText("");
            }

            // The listener is replaced on each show; a null listener makes the tap do nothing
            // apart from the CrashTrail call.
            attentionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LSFollowTimerDialog.class);
                    if(listener != null) {
                        listener.onAttention();
                    }
                }
            });

            setVisibility(View.VISIBLE);

            // The counter resets to 5, and the first tick comes one second later.
            remainingSeconds = 5;
            timerView.setText(String.valueOf(remainingSeconds));
            startTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(1, 1000);
        } catch (Exception e) {

        }

    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Whole elapsed seconds are subtracted from 5: a tick at 2004 ms shows 3, and a
                // tick at 5008 ms gives 0 and calls hide.
                int s = 5 - (int)((System.currentTimeMillis() - startTime) / 1000);
                remainingSeconds = s;
                if(remainingSeconds > 0) {
                    timerView.setText(String.valueOf(remainingSeconds));
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    hide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called when the attention layout is tapped while the prompt is shown.
     */
    public interface OnAttentionListener {
        void onAttention();
    }
}
