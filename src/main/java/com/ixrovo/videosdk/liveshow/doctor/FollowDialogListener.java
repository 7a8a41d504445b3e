/*
 * Reacts to the follow and profile buttons of the user popup bound in showUserPopup. A follow
 * click on an already followed user opens a confirm dialog that leaves the request to
 * CancelFollowListener; any other state requests at once through toggleFollow. A profile click
 * reports an event in live rooms before opening the user page.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.UserPopup4ClientVO;
import com.ixrovo.videosdk.liveshow.doctor.ui.LSConsultFollowDialog;
import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;
import com.ixrovo.videosdk.utils.UrlUtils;

import lib.video.show.R;
import video.sdk.core.service.EventReporter;

import java.util.HashMap;

class FollowDialogListener extends LSConsultFollowDialog.FollowActionListener {
    final LSBaseConsultActivity activity;
    final UserPopup4ClientVO vo;

    FollowDialogListener(LSBaseConsultActivity activity, UserPopup4ClientVO vo) {
        this.activity = activity;
        this.vo = vo;
    }

    @Override
    protected void onFollowClick() {
        int follow = activity.parseFollowStatus(vo.followStatus);
        // 2 covers FOLLOW and BOTHFOLLOW; the dialog is stored on the activity so
        // CancelFollowListener can dismiss it.
        if (follow == 2) {
            activity.confirmDialog = ConfirmDialogs.createConfirmDialog(activity, activity.getThat(), activity.getResources().getString(R.string.ls_consult_confirm_str), activity.getResources().getString(R.string.ls_consult_confirm_sure), activity.getResources().getString(R.string.ls_consult_confirm_cancel), new CancelFollowListener(this), null);
            activity.confirmDialog.show();
        } else {
            activity.makeEvent("pajk_play_focus_click", "点击-关注主播");
            activity.toggleFollow(vo.followStatus, vo.userId);
        }
    }

    @Override
    protected void onAnchorPageClick() {
        if (LiveShowUtils.ShowType.LIVE == activity.showType) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomid", activity.roomId);
            // A null batchId is sent as an empty string.
            params.put("batchid", activity.batchId != null ? activity.batchId : "");
            EventReporter.report(activity.getThat(), "pajk_live7th_livecast_click", params);
        }
        UrlUtils.openUserPage(activity.getThat(), vo.userId, activity.pageSource);
    }
}
