/*
 * Handles the user popup's actions as first bound by showUserPopup, holding that popup's data.
 * Following works like FollowButtonListener: a status that maps to 2 asks for confirmation through
 * CancelFollowClickListener, and other statuses send the request at once. The anchor-page action
 * opens the user's home page, reporting a click first when the show is live.
 */
package com.ixrovo.videosdk.vod.video;

import com.ixrovo.videosdk.entities.UserPopup4ClientVO;
import com.ixrovo.videosdk.liveshow.base.LSFollowDialog;
import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;
import com.ixrovo.videosdk.utils.UrlUtils;

import video.sdk.core.service.EventReporter;

import java.util.HashMap;
import com.pingan.doctor.R;

class FollowDialogListener extends LSFollowDialog.FollowActions {
    final UserPopup4ClientVO userPopup;

    final LSMediaPlayActivity host;

    FollowDialogListener(LSMediaPlayActivity host, UserPopup4ClientVO userPopup) {
        this.host = host;
        this.userPopup = userPopup;
    }

    @Override
    protected void onFollowClick() {
        if (host.followStatusType(this.userPopup.followStatus) == 2) {
            host.dialog = ConfirmDialogs.create(host, host.getThat(), host.getResources().getString(R.string.ls_consult_confirm_str), host.getResources().getString(R.string.ls_consult_confirm_sure), host.getResources().getString(R.string.ls_consult_confirm_cancel), new CancelFollowClickListener(this), null);
            host.dialog.show();
        } else {
            host.makeEvent("pajk_play_focus_click", "点击-关注主播");
            host.requestFollowAction(this.userPopup.followStatus, this.userPopup.userId);
        }
    }

    @Override
    protected void onAnchorPageClick() {
        // The report carries the room id and the batch id taken from timeCode, with a null
        // timeCode sent as an empty string.
        if (this.host.isLiveShow()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("roomid", this.host.roomId);
            String ymd = this.host.timeCode;
            if (ymd == null) ymd = "";
            map.put("batchid", ymd);

            EventReporter.reportEvent(host.getThat(), "pajk_live7th_livecast_click", "点击-主页", map, null);
        }

        UrlUtils.openUserHome(host.getThat(), this.userPopup.userId, host.pageSource);

    }

}
