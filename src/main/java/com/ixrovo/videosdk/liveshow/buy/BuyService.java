/*
 * Records a tap as an analytics event carrying the room id, batch code, business id and spm, then
 * hands the URL to the scheme service to open. Call setRoomInfo first; until then the room id is
 * sent as 0 and the batch code as empty.
 */
package com.ixrovo.videosdk.liveshow.buy;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.HashMap;

/**
 * Opens what a buy notice or shopping bar points at, and records the click with the room.
 */
public class BuyService {
    private final Context context;
    private long roomId;
    private String timeCode;

    public BuyService(Context context) {
        this.context = context;
    }

    public void setRoomInfo(long roomId, String timeCode) {
        this.roomId = roomId;
        this.timeCode = timeCode;
    }

    public void open(String url, long bizId, String spm) {
        // A null or empty URL does nothing, not even the event.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", String.valueOf(roomId));
        params.put("batchid", timeCode == null ? "" : timeCode);
        params.put("bizid", bizId);
        ServiceManager.get().getAnalysisService().onEventMapSpm(context, null, null, params, spm);
        ServiceManager.get().getSchemeService().operateScheme(context, url);
    }
}
