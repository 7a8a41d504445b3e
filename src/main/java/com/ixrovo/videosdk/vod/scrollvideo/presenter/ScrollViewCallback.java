/*
 * Callbacks the list view implements for ScrollPresenter's results. ScrollPresenter passes null
 * data when a call fails, and calls onListRefreshed without a code after a vote has updated the
 * list entries.
 */
package com.ixrovo.videosdk.vod.scrollvideo.presenter;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.Api_WEBCAST_VideoPageVO;
import com.ixrovo.videosdk.entities.VideoVO;

/**
 * Results the scroll presenter hands back to the list view. callbackCode 0 is success.
 */
public interface ScrollViewCallback {
    void onVideoPageLoaded(int callbackCode, long address, Api_WEBCAST_VideoPageVO videoPage);

    void onVideoLoaded(int callbackCode, long videoId, VideoVO videoVO);

    void onAdMatched(int callbackCode, int position, ADNewModel.Api_ADROUTER_AdMatched adMatched);

    void onListRefreshed();

    void onAnchorFollowed(int callbackCode, long accountId, AnchorFollowUserVO anchorFollowUserVO);

    void onFollowUpdated(int callbackCode, long accountId, boolean alreadyFollowed);
}
