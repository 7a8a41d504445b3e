/*
 * Handles a click on the anchor follow button that showFollowDialog binds, using the
 * AnchorFollowUserVO from the latest follow response.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import android.view.View;

import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;
import com.ixrovo.videocore.utils.NoDoubleClickListener;

import lib.video.show.R;

class AnchorFollowListener extends NoDoubleClickListener {
    final LSBaseConsultActivity activity;
    final AnchorFollowUserVO vo;

    AnchorFollowListener(LSBaseConsultActivity activity, AnchorFollowUserVO vo) {
        this.activity = activity;
        this.vo = vo;
    }

    @Override
    public void onViewClick(View view) {
        int follow = activity.parseFollowStatus(vo.currentUserFollowStatus);
        // Status 2 means FOLLOW or BOTHFOLLOW per parseFollowStatus. In that case the shared
        // confirmDialog is built with CancelAnchorFollowListener, which sends the request only on
        // confirm; any other status sends it at once.
        if (follow == 2) {
            activity.confirmDialog = ConfirmDialogs.createConfirmDialog(activity, activity.getThat(), activity.getResources().getString(R.string.ls_consult_confirm_str), activity.getResources().getString(R.string.ls_consult_confirm_sure), activity.getResources().getString(R.string.ls_consult_confirm_cancel), new CancelAnchorFollowListener(this), null);
            activity.confirmDialog.show();
        } else {
            activity.makeEvent("pajk_play_focus_click", "点击-关注主播");
            activity.toggleFollow(vo.currentUserFollowStatus, vo.targetId);
        }
    }
}
