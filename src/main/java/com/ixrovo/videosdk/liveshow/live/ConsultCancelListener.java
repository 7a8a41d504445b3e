/*
 * Handles the confirm click for ConsultFollowAction. It logs the cancel-follow event, passes the
 * user's follow status and user id to the activity's followAnchor, and dismisses the dialog that
 * ConsultFollowAction stored in popupDialog.
 */
package com.ixrovo.videosdk.liveshow.live;

import android.view.View;

import com.ixrovo.videocore.utils.NoDoubleClickListener;

class ConsultCancelListener extends NoDoubleClickListener {
    final ConsultFollowAction followAction;
    ConsultCancelListener(ConsultFollowAction f){followAction = f;}
    @Override
    public void onViewClick(View v) {
        //confirm
        followAction.activity.makeEvent("pajk_play_cancel_focus","点击-取消关注");
        followAction.activity.followAnchor(followAction.vo.followStatus,followAction.vo.userId);
        followAction.activity.popupDialog.dismiss();
    }
}
