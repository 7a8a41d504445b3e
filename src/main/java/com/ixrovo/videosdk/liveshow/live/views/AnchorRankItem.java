package com.ixrovo.videosdk.liveshow.live.views;

import com.ixrovo.videosdk.entities.InviteLiveRankListVO;

/**
 * One slot of the top-three ranking view.
 */
public interface AnchorRankItem {
    void setData(InviteLiveRankListVO.InviteLiveRankVO model);
}
