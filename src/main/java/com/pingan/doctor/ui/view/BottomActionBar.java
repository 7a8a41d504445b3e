/*
 * Draws a three-tab bottom bar (schedule, message, mine), keeps one tab selected, and shows unread
 * badges, a red dot and push-message markers on the tabs. Taps go through perClick, which selects
 * the tab, reports it to the registered listener and, for the message tab, resets the admissions
 * unread count. Badge and dot updates come from a listener registered with DotManager at
 * construction. Callers drive the push markers through setPushMessageIcon and
 * cleanPushMessageIcon. The schedule tab is selected at start.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.common.EventHelper;
import com.pingan.doctor.manager.DotManager;
import com.pingan.doctor.ui.fragment.HomePageData;

public class BottomActionBar extends RelativeLayout {

    /**
     * Badge counts above this value are shown as this value.
     */
    public static final int MAX_UNREAD_MSG_NUM = 99;

    private ViewGroup mScheduleView;
    private ViewGroup mMsgView;
    private ViewGroup mMineView;
    //消息未读视图
    private TextView mUnreadMsgView;
    //日程未读视图
    private TextView mUnreadScheduleView;
    //红点
    private ImageView mRedDotIv;

    private ImageView mSchedulePushMessageImageView;
    private ImageView mAuditPushMessageImageView;

    private OnActionButtonClickListener mClickListener;
    /**
     * Last selected tab view; setPushMessageIcon uses it to avoid marking the tab that is already
     * showing.
     */
    private View mSelectedView;
    private Context mContext;

    public BottomActionBar(Context context) {
        this(context, null);
    }

    public BottomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs before mContext is assigned, so code reached from init must not use mContext;
        // the View overload of setItemSelected that init calls does not.
        init();
        mContext = context;
    }

    private void init() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View actionbarView = inflater.inflate(R.layout.common_bottom_action_bar, this, true);

        mMsgView = (ViewGroup) actionbarView.findViewById(R.id.btn_mes);
        mScheduleView = (ViewGroup) actionbarView.findViewById(R.id.btn_home);
        mMineView = (ViewGroup) actionbarView.findViewById(R.id.btn_mine);
        mUnreadMsgView = (TextView) actionbarView.findViewById(R.id.unread_msg_icon);
        mUnreadScheduleView = (TextView) actionbarView.findViewById(R.id.unread_home_icon);
        mRedDotIv = (ImageView) actionbarView.findViewById(R.id.iv_dot);

        // inflate with attachToRoot true returns this view, so these lookups search the same tree
        // as the ones on actionbarView.
        mSchedulePushMessageImageView = (ImageView) findViewById(R.id.push_message_schedule_icon);
        mAuditPushMessageImageView = (ImageView) findViewById(R.id.push_message_audit_icon);

        mMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                perClick(v, ActionViewType.MESSAGE);
            }
        });
        mScheduleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                perClick(v, ActionViewType.SCHEDULE);
            }
        });
        mMineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                perClick(v, ActionViewType.MINE);
            }
        });

        //默认选中首页
        setItemSelected(mScheduleView);

        DotManager.get().addListener(mDotListener);
    }

    private void setItemSelected(View v) {
        // Exactly one of the three tabs ends up selected when v is one of them; any other view
        // clears all three.
        mMsgView.setSelected(mMsgView == v);
        mScheduleView.setSelected(mScheduleView == v);
        mMineView.setSelected(mMineView == v);
        // Selecting schedule hides the schedule push marker. Selecting mine hides the MESSAGE
        // marker, which is the audit icon tied to the mine tab. Selecting the message tab clears
        // no marker.
        if(v == mScheduleView) {
            cleanPushMessageIcon(ActionViewType.SCHEDULE);
        } else if (v == mMineView) {
            cleanPushMessageIcon(ActionViewType.MESSAGE);
        }
    }

    /**
     * Programmatic selection: records the tab, logs an analytics event named for it, then updates
     * the selection state; unlike perClick, it does not call the click listener.
     */
    public void setItemSelected(ActionViewType viewId) {
        switch (viewId) {
            case MESSAGE:
                mSelectedView = mMsgView;
                EventHelper.onEvent(mContext, "message_click");
                break;
            case SCHEDULE:
                mSelectedView = mScheduleView;
                EventHelper.onEvent(mContext, "calendar_click");
                break;
            case MINE:
                mSelectedView = mMineView;
                EventHelper.onEvent(mContext, "personal_click");
                break;
        }
        setItemSelected(mSelectedView);
    }

    private void perClick(View view, ActionViewType viewId) {
        mSelectedView = view;
        setItemSelected(view);
        if (mClickListener != null) {
            mClickListener.onClick(view, viewId);
        }
        // Tapping the message tab also zeroes the admissions unread count held by HomePageData.
        if ((ActionViewType.MESSAGE == viewId)) {

            HomePageData.getInstance().updateAdmissionsUnReadCount(0);
        }
    }

    private void setUnreadCount(int count, ActionViewType viewId) {
        // Zero or negative counts hide the badge. Positive counts hide the red dot and are capped
        // at 99, so 150 shows as 99. MINE has no badge and is ignored.
        if (count < 1) {
            cleanCount(viewId);
        } else {
            mRedDotIv.setVisibility(View.GONE);
            if (count > MAX_UNREAD_MSG_NUM) {
                count = MAX_UNREAD_MSG_NUM;
            }
            switch (viewId) {
                case MESSAGE:
                    mUnreadMsgView.setVisibility(View.VISIBLE);
                    mUnreadMsgView.setText(String.valueOf(count));
                    break;
                case SCHEDULE:
                    mUnreadScheduleView.setVisibility(View.VISIBLE);
                    mUnreadScheduleView.setText(String.valueOf(count));
                    break;
            }
        }
    }

    public void cleanCount(ActionViewType viewId) {
        switch (viewId) {
            case MESSAGE:
                mUnreadMsgView.setVisibility(View.GONE);
                mUnreadMsgView.setText("");
                break;
            case SCHEDULE:
                mUnreadScheduleView.setVisibility(View.GONE);
                mUnreadScheduleView.setText("");
                break;
        }
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener l) {
        mClickListener = l;
    }

    /**
     * Each tab type carries a fixed numeric id, 0 to 2, read through getId.
     */
    public static enum ActionViewType {
        SCHEDULE(0),
        MESSAGE(1),
        MINE(2);
        private int id;

        ActionViewType(int value) {
            id = value;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Dot code 0 updates the message badge with num, code 1 shows the red dot, and any other code
     * is ignored.
     */
    private DotManager.Listener mDotListener = new DotManager.Listener() {

        @Override
        public void show(int what, int num) {
            switch (what) {

                case 0:
                    setUnreadCount(num, ActionViewType.MESSAGE);
                    break;
                case 1:
                    mRedDotIv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void dismissRedDot() {
            mRedDotIv.setVisibility(View.GONE);
        }
    };

    public void setPushMessageIcon(ActionViewType actionViewType) {
        switch (actionViewType) {
            case MESSAGE:
                // The MESSAGE marker is the audit icon on the mine tab, so it is shown only when
                // mine is not the selected tab.
                if(mSelectedView != mMineView) {
                    mAuditPushMessageImageView.setVisibility(View.VISIBLE);
                }

                break;
            case SCHEDULE:
                if(mSelectedView != mScheduleView) {
                    mSchedulePushMessageImageView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void cleanPushMessageIcon(ActionViewType actionViewType) {
        switch (actionViewType) {
            case MESSAGE:
                // Sets the icon INVISIBLE, which keeps its layout space, unless it already is; an
                // icon that is GONE becomes INVISIBLE.
                if(mAuditPushMessageImageView.getVisibility() != View.INVISIBLE) {
                    mAuditPushMessageImageView.setVisibility(View.INVISIBLE);
                }

                break;
            case SCHEDULE:
                if(mSchedulePushMessageImageView.getVisibility() != View.INVISIBLE) {
                    mSchedulePushMessageImageView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Receives the tapped tab view and its type after the selection state has been updated.
     */
    public interface OnActionButtonClickListener {
        void onClick(View view, ActionViewType id);
    }
}
