package com.ixrovo.videosdk.liveshow.end;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.LiveEndRecommendInfo;

import java.util.HashMap;

/**
 * Requests of the live-ended page. Each result comes back to the handler as a message with the
 * caller's what, arg1 the result code (0 success) and obj the response.
 */
public class LiveEndRequester {
    private final Context context;
    private final Handler handler;

    public LiveEndRequester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The shows recommended after a live ends. */
    public void loadRecommend(final int what) {
        ServiceManager.get().getNetworkService().sendRequest(context, "webcast.getLiveEndRecommend",
                new HashMap<String, String>(), 8192, LiveEndRecommendInfo.class,
                new NetworkService.OnResponseListener<LiveEndRecommendInfo>() {
                    @Override
                    public void onComplete(boolean isOk, LiveEndRecommendInfo response, int errorCode, String errorMessage) {
                        post(what, errorCode, response);
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        post(what, errorCode, null);
                    }
                });
    }

    /** followType is the viewer's current status (1 not following, 2 following); the server switches it. */
    public void followAnchor(final int what, long anchorId, int followType) {
        ShowRequestService.followAnchor(context, anchorId, followType, new NetworkService.OnResponseListener<AnchorFollowUserVO>() {
            @Override
            public void onComplete(boolean isOk, AnchorFollowUserVO response, int errorCode, String errorMessage) {
                post(what, errorCode, response);
            }

            @Override
            public void onInernError(int errorCode, String errorMessage) {
                post(what, errorCode, null);
            }
        });
    }

    private void post(int what, int code, Object obj) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, code, 0, obj);
            handler.sendMessage(message);
        }
    }
}
