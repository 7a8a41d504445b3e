package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.videosdk.base.BaseFragmentDefaultActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.utils.PriceFormatter;

import java.util.Map;

/**
 * The network overlay of the short-video page. It checks the network on reset and on every
 * connectivity change: Wi-Fi or mobile data (with the one-time mobile tip) lets playback go on;
 * no network stops it and shows the page's error view, whose button asks for a retry.
 */
public class OverlayController {
    public interface OverlayCallback {
        /** true when the network can be used for playback. */
        void onNetworkResult(boolean netOpen);

        /** 0 network tapped, 1 continue (sent after each usable network check), 2 retry. */
        void onAction(int type);

        void makeEvent(String eventCode, String eventLabel, Map<String, Object> param);
    }

    private final BaseFragmentDefaultActivity host;
    private final Context context;
    private OverlayCallback callback;
    private LiveShowUtils.ShowType showType = LiveShowUtils.ShowType.REPLAY;
    private BroadcastReceiver receiver;

    public OverlayController(BaseFragmentDefaultActivity host, Context context, OverlayCallback callback) {
        this.host = host;
        this.context = context;
        this.callback = callback;
    }

    public void setShowType(LiveShowUtils.ShowType showType) {
        this.showType = showType;
    }

    /**
     * Checks the network now; first also starts listening for connectivity changes.
     */
    public void reset(boolean first) {
        if (first && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // the sticky broadcast delivered on register is the state just checked
                    if (!isInitialStickyBroadcast()) {
                        check();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        check();
    }

    private void check() {
        if (callback == null) {
            return;
        }
        VideoNetWorkHelper.NetWorkStatus status =
                VideoNetWorkHelper.getNetworkConnected(context, PriceFormatter.format(showType));
        if (status == VideoNetWorkHelper.NetWorkStatus.NO_NETWORK) {
            callback.onNetworkResult(false);
            host.showErrorView(0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.makeEvent("pajk_play_network_retry_click", "点击-网络重试", null);
                        callback.onAction(2);
                    }
                }
            });
        } else {
            host.hideNetErrorView();
            callback.onNetworkResult(true);
            // a usable network goes on: the page loads its video if it has none yet
            callback.onAction(1);
        }
    }

    public void release() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            receiver = null;
        }
        callback = null;
    }
}
