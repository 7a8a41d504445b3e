/*
 * Confirm-button action of the unfollow dialog opened by AnchorFollowListener, reaching the
 * activity and VO through its owner.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import android.view.View;

import com.ixrovo.videocore.utils.NoDoubleClickListener;

class CancelAnchorFollowListener extends NoDoubleClickListener {
    final AnchorFollowListener owner;

    CancelAnchorFollowListener(AnchorFollowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View view) {
        owner.activity.makeEvent("pajk_play_cancel_focus", "点击-取消关注");
        owner.activity.toggleFollow(owner.vo.currentUserFollowStatus, owner.vo.targetId);
        // Closes the shared confirmDialog after the request is sent.
        owner.activity.confirmDialog.dismiss();
    }
}
