/*
 * Sends the goods sheet's two cart requests through the network service of the ServiceManager.
 * Each method puts its arguments into a string map under fixed keys and turns null strings into
 * empty ones. It then passes the map, a method name, the constant below and a response class, so
 * the listener gets a parsed Api_BoolResp or Api_PIGGY_CartNumDTO.
 */
package com.ixrovo.video.goods.dependent;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.Api_PIGGY_CartNumDTO;
import com.ixrovo.videosdk.entities.Api_BoolResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Shopping cart requests of the goods sheet: adding one good of a store, and the number of goods
 * in the cart of a business line.
 */
public class PiggyApiService {
    /**
     * Both requests pass this same value as the fourth sendRequest argument, so changing it
     * changes both.
     */
    private static final int SECURITY_USER_TOKEN = 8192;

    public static void addToCart(Context context, long storeId, long itemId, String bizCode, String bizTicket,
                                 NetworkService.OnResponseListener<Api_BoolResp> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("storeId", String.valueOf(storeId));
        param.put("itemId", String.valueOf(itemId));
        // A null code or ticket is sent as an empty string rather than left out, so both keys are
        // always present.
        param.put("bizCode", bizCode == null ? "" : bizCode);
        param.put("bizTicket", bizTicket == null ? "" : bizTicket);
        // The network service gets the application context rather than the caller's, which may be
        // a short-lived activity.
        ServiceManager.get().getNetworkService().sendRequest(context.getApplicationContext(),
                "piggy.addToCart", param, SECURITY_USER_TOKEN, Api_BoolResp.class, listener);
    }

    public static void getBizCartNum(Context context, String bizType,
                                     NetworkService.OnResponseListener<Api_PIGGY_CartNumDTO> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("bizType", bizType == null ? "" : bizType);
        ServiceManager.get().getNetworkService().sendRequest(context.getApplicationContext(),
                "piggy.getBizCartNum", param, SECURITY_USER_TOKEN, Api_PIGGY_CartNumDTO.class, listener);
    }
}
