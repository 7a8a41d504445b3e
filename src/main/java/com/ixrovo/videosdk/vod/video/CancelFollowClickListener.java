/*
 * Confirm handler of the unfollow dialog that FollowDialogListener opens: it logs the cancel
 * event, requests the follow change with the popup user's status and id, then closes host.dialog.
 */
package com.ixrovo.videosdk.vod.video;

import android.view.View;

import com.ixrovo.videocore.utils.NoDoubleClickListener;

class CancelFollowClickListener extends NoDoubleClickListener {
    final FollowDialogListener owner;

    CancelFollowClickListener(FollowDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        owner.host.makeEvent("pajk_play_cancel_focus", "点击-取消关注");
        owner.host.requestFollowAction(owner.userPopup.followStatus, owner.userPopup.userId);
        owner.host.dialog.dismiss();
    }
}
