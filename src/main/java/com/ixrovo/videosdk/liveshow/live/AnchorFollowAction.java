/*
 * Click handler for following an anchor from the live page. It asks the activity to map the
 * anchor's current follow status to a type. Type 2 goes through a confirmation dialog whose
 * listener makes the follow call. Any other type logs the follow event and calls followAnchor at
 * once.
 */
package com.ixrovo.videosdk.liveshow.live;

import android.view.View;

import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.pingan.doctor.R;


class AnchorFollowAction extends NoDoubleClickListener {
    final AnchorFollowUserVO vo;
    final PhoneLiveActivity activity;
    AnchorFollowAction(PhoneLiveActivity a, AnchorFollowUserVO u) {
        super();
        activity = a;
        vo = u;
    }

    @Override
    public void onViewClick(View view) {
        int st = activity.followStatusToType(vo.currentUserFollowStatus);
        // The dialog is stored in activity.popupDialog before it is shown because
        // AnchorCancelListener later dismisses it through that same field.
        if (st == 2) { //should confirm
            activity.popupDialog = ConfirmDialogs.createConfirmDialog(activity,
                    activity.getThat(),
                    activity.getResources().getString(R.string.ls_consult_confirm_str),
                    activity.getResources().getString(R.string.ls_consult_confirm_sure),
                    activity.getResources().getString(R.string.ls_consult_confirm_cancel),
                    new AnchorCancelListener(this),
                    null);
            activity.popupDialog.show();
        } else {
            activity.makeEvent("pajk_play_focus_click","点击-关注主播");
            activity.followAnchor(vo.currentUserFollowStatus,vo.targetId);
        }
    }
}
