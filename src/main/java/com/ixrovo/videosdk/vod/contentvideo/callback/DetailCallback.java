package com.ixrovo.videosdk.vod.contentvideo.callback;

/**
 * Results of the content video page's requests: the detail (T), the follow action, and the
 * more-menu (share) info. open tells whether the more menu was asked for by the user.
 */
public interface DetailCallback<T> {
    void onDetailResult(boolean isRefresh, T data, boolean isSuccess, int code, String msg);

    void onActionResult(Object obj, boolean isSuccess, int code, String msg);

    void onMoreInfoResult(boolean open, Object data, boolean isSuccess, int code, String msg);
}
