/*
 * Confirm handler of the unfollow dialog that FollowButtonListener opens: it logs the
 * cancel-follow event, sends a follow request with the stored status and target, then closes
 * host.dialog.
 */
package com.ixrovo.videosdk.vod.video;

import android.view.View;

import com.ixrovo.videocore.utils.NoDoubleClickListener;

class CancelFollowButtonListener extends NoDoubleClickListener {
    final FollowButtonListener owner;

    CancelFollowButtonListener(FollowButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        owner.host.makeEvent("pajk_play_cancel_focus", "点击-取消关注");
        owner.host.requestFollowAction(owner.follow.currentUserFollowStatus, owner.follow.targetId);
        owner.host.dialog.dismiss();
    }
}
