package com.ixrovo.video.goods.dependent;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.Api_HLINTERACT_DoInteractResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Interactions of the goods sheet with a live room (bizId), reported to the interaction service
 * with the same fields as the room's own interactions: the room type, the action and the kind.
 */
public class HlinteractApiService {
    /** Business type of a live room. */
    public static final int INFO_TYPE_LIVE = 3;
    /** Adds the interaction. */
    public static final int ACTION_ON = 1;
    /** Kind: a good's detail page was opened from the sheet. */
    public static final int TYPE_DETAIL = 31;
    /** Kind: the cart was opened from the sheet. */
    public static final int TYPE_CART = 32;

    public static void doMyInteract(Context context, long bizId, int bizType, int action, int interactType,
                                    NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("bizId", String.valueOf(bizId));
        param.put("bizType", String.valueOf(bizType));
        param.put("count", String.valueOf(action));
        param.put("interactType", String.valueOf(interactType));
        ServiceManager.get().getNetworkService().sendRequest(context.getApplicationContext(),
                "hlinteract.doInteract", param, 8192, Api_HLINTERACT_DoInteractResult.class, listener);
    }
}
