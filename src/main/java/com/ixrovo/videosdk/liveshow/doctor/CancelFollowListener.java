/*
 * Confirm-button action of the unfollow dialog opened from the user popup by FollowDialogListener,
 * sending the request for the popup user.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import android.view.View;

import com.ixrovo.videocore.utils.NoDoubleClickListener;

class CancelFollowListener extends NoDoubleClickListener {
    final FollowDialogListener owner;

    CancelFollowListener(FollowDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View view) {
        owner.activity.makeEvent("pajk_play_cancel_focus", "点击-取消关注");
        owner.activity.toggleFollow(owner.vo.followStatus, owner.vo.userId);
        // Dismisses the dialog the owner stored in confirmDialog.
        owner.activity.confirmDialog.dismiss();
    }
}
