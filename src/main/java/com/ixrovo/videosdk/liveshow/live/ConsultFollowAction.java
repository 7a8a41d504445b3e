/*
 * Supplies the follow and home-page actions of a user popup dialog, built from the hosting
 * activity and the popup's user data. A follow click whose status maps to type 2 first shows a
 * confirmation dialog handled by ConsultCancelListener; other types follow directly. A home-page
 * click reports an analytics event when the activity is a live show, then opens the user's home
 * page.
 */
package com.ixrovo.videosdk.liveshow.live;

import com.ixrovo.videosdk.entities.UserPopup4ClientVO;
import com.ixrovo.videosdk.liveshow.base.LSFollowDialog;
import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;
import com.ixrovo.videosdk.utils.UrlUtils;

import video.sdk.core.service.EventReporter;

import java.util.HashMap;
import com.pingan.doctor.R;

class ConsultFollowAction extends LSFollowDialog.FollowActions {
    final UserPopup4ClientVO vo;
    final PhoneLiveActivity activity;

    ConsultFollowAction(PhoneLiveActivity a, UserPopup4ClientVO u) {
        activity = a;
        vo = u;
    }


    @Override
    protected void onFollowClick(){

        int st = activity.followStatusToType(vo.followStatus);
        // popupDialog is assigned before show so that ConsultCancelListener can dismiss the same
        // dialog from the activity.
        if (st == 2) { //should confirm
            activity.popupDialog = ConfirmDialogs.createConfirmDialog(activity,
                    activity.getThat(),
                    activity.getResources().getString(R.string.ls_consult_confirm_str),
                    activity.getResources().getString(R.string.ls_consult_confirm_sure),
                    activity.getResources().getString(R.string.ls_consult_confirm_cancel),
                    new ConsultCancelListener(this),
                    null);
            activity.popupDialog.show();

        } else {
            activity.makeEvent("pajk_play_focus_click","点击-关注主播");
            activity.followAnchor(vo.followStatus,vo.userId);
        }


    }


    @Override
    protected  void onAnchorPageClick(){

        if (activity.isLiveShow()) {
            HashMap<String, Object> pro = new HashMap<>();
            pro.put("roomid", activity.roomId);
            // A null timeCode is sent as an empty batch id, so the event map never carries a null
            // value.
            pro.put("batchid", (activity.timeCode == null) ? "" : activity.timeCode);
            EventReporter.reportEvent(activity.getThat(),"pajk_live7th_livecast_click","点击-主页",pro);
        }

        // Runs whether or not the analytics event was reported above.
        UrlUtils.openUserHomePage(activity.getThat(), vo.userId, activity.pageSource);

    }

}
