/*
 * Handles the confirming click in the unfollow dialog that AnchorFollowAction opens. It logs the
 * cancel-follow event, passes the anchor's current follow status and target id to the activity's
 * followAnchor, and then closes the dialog.
 */
package com.ixrovo.videosdk.liveshow.live;

import android.view.View;

import com.ixrovo.videocore.utils.NoDoubleClickListener;

class AnchorCancelListener extends NoDoubleClickListener {
    final AnchorFollowAction followAction;
    AnchorCancelListener(AnchorFollowAction f) {
        super();
        followAction = f;
    }

    @Override
    public void onViewClick(View view) {
        followAction.activity.makeEvent("pajk_play_cancel_focus", "点击-取消关注");
        followAction.activity.followAnchor(followAction.vo.currentUserFollowStatus, followAction.vo.targetId);
        followAction.activity.popupDialog.dismiss();
    }
}
