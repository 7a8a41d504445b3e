/*
 * Shows a small guest badge with avatar, name and fans count, and forwards taps on the whole badge
 * to a listener. updateInfo and setFansNum keep the last values shown, so they change a view only
 * when its value differs and ignore empty input. The listener is stored on its own and read at tap
 * time, so it can be set before or after the data.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


public class LSGuestUIView extends RelativeLayout {

    private Context context;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView fansView;
    private View rootView;

    private String avatarUrl;
    private String guestName;
    private String fansNum;
    /**
     * Set through setOnGuestListener; the click handler reads it when tapped, so null means taps
     * are ignored.
     */
    private OnGuestClickListener listener;

    public interface OnGuestClickListener {
        void onGuestClick();
    }

    public LSGuestUIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSGuestUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if(context == null) {
            return;
        }
        try {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null inflater leaves the views null, and the null checks in updateInfo and
            // setFansNum then skip every update.
            if(inflater == null) {
                return;
            }
            rootView = inflater.inflate(R.layout.ls_ui_guest_layout, this, true);
            avatarView = (CircleImageView) rootView.findViewById(R.id.guest_avatar);
            nameView = (TextView) rootView.findViewById(R.id.guest_name);
            fansView = (TextView) rootView.findViewById(R.id.guest_fans_num);

            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LSGuestUIView.class);
                    if (listener != null) {
                        listener.onGuestClick();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public void updateInfo(String avatarUrl, String guestName, String fansNum) {
        try {
            if(avatarView != null && !TextUtils.isEmpty(avatarUrl)) {
                // The avatar URL and fans value are compared ignoring case, and the name is
                // compared with case; an empty value never clears what is shown.
                if(!avatarUrl.equalsIgnoreCase(this.avatarUrl)) {
                    ServiceManager.get().getImageService().displayImage(context,avatarView,avatarUrl,"24x24", R.drawable.ls_ic_head);
                    this.avatarUrl = avatarUrl;
                }
            }
            if(nameView != null && !TextUtils.isEmpty(guestName)) {
                if(!guestName.equals(this.guestName)) {
                    nameView.setText(guestName);
                    this.guestName = guestName;
                }
            }
            if(fansView != null && !TextUtils.isEmpty(fansNum)) {
                if(!fansNum.equalsIgnoreCase(this.fansNum)) {
                    // The fans prefix from resources is joined straight to the value, for example
                    // prefix + "35".
                    fansView.setText(getResources().getString(R.string.ls_uitop_fans) + fansNum);
                    this.fansNum = fansNum;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same fans rule and cached value as updateInfo, so whichever call ran last is the
     * one that is shown; unlike updateInfo, it has no try-catch.
     */
    public void setFansNum(String fansNum) {
        if(fansView != null && !TextUtils.isEmpty(fansNum)) {
            if(!fansNum.equalsIgnoreCase(this.fansNum)) {
                fansView.setText(getResources().getString(R.string.ls_uitop_fans) + fansNum);
                this.fansNum = fansNum;
            }
        }
    }

    /**
     * Passing null removes the listener, so later taps do nothing.
     */
    public void setOnGuestListener(OnGuestClickListener listener) {
        this.listener = listener;
    }
}
