/*
 * Handles the follow button of the user popup after a follow result has arrived;
 * handleFollowUserInfo builds it from that result. When the stored status maps to 2 (FOLLOW or
 * BOTHFOLLOW), it opens a confirm dialog whose confirm button, CancelFollowButtonListener, sends
 * the request. Any other status logs the follow event and sends the request at once.
 */
package com.ixrovo.videosdk.vod.video;

import android.view.View;

import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.pingan.doctor.R;


class FollowButtonListener extends NoDoubleClickListener {
    final AnchorFollowUserVO follow;

    final LSMediaPlayActivity host;

    FollowButtonListener(LSMediaPlayActivity host, AnchorFollowUserVO follow) {
        this.host = host;
        this.follow = follow;
    }

    @Override
    public void onViewClick(View v) {
        if (host.followStatusType(this.follow.currentUserFollowStatus) == 2) {
            // The dialog is kept in host.dialog so the confirm handler can dismiss it.
            host.dialog = ConfirmDialogs.create(host, host.getThat(), host.getResources().getString(R.string.ls_consult_confirm_str), host.getResources().getString(R.string.ls_consult_confirm_sure), host.getResources().getString(R.string.ls_consult_confirm_cancel), new CancelFollowButtonListener(this), null);
            host.dialog.show();
        } else {
            host.makeEvent("pajk_play_focus_click", "点击-关注主播");
            host.requestFollowAction(this.follow.currentUserFollowStatus, this.follow.targetId);
        }
    }

}
