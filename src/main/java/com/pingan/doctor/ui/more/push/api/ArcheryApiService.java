/*
 * Builds requests for a remote gateway. Each static method creates a new JkRequest, sets a gateway
 * method name, adds any parameters as strings, and passes it to ApiClient.request with the class
 * that the response maps to. The caller gets back an Observable of that type. Every parameter goes
 * over as text: booleans as "true" or "false", ints as decimal digits.
 */
package com.pingan.doctor.ui.more.push.api;

import com.ixrovo.component.network.ApiClient;
import com.ixrovo.library.net.Api_BoolResp;
import com.pingan.doctor.entities.Api_SNATCH_AppUpgradeInfo;
import com.pingan.doctor.entities.archery.PushConfig;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;

import io.reactivex.Observable;

/**
 * Static builders for gateway calls. Each call builds a fresh JkRequest named by its method
 * string.
 */
public class ArcheryApiService {

    /**
     * Gateway method names, set as the request method of each JkRequest.
     */
    private static final String METHOD_ARCHERY_CLEAR_BADGE = "archery.clearBadge";
    private static final String METHOD_ARCHERY_GET_PUSH_CONFIG = "archery.getPushConfig";
    private static final String METHOD_ARCHERY_SET_PUSH_CONFIG = "archery.setPushConfig";

    /**
     * Upgrade check uses a different method-name prefix from the push calls above.
     */
    private static final String METHOD_CHECK_APP_UPGRADE = "snatch.checkAppUpgrade";


    /**
     * 获取推送开关配置
     */
    public static Observable<PushConfig> getPushConfig() {
        final JkRequest.Builder builder = new JkRequest.Builder();
        builder.setMethod(METHOD_ARCHERY_GET_PUSH_CONFIG);
        final JkRequest request = builder.build();
        // Sent with no parameters; the response maps to PushConfig.
        return ApiClient.request(request, PushConfig.class);
    }

    /**
     * 设置推送开关
     *
     * @param switchIds 设置的推送开关
     * @param on        打开还是关闭
     */
    public static Observable<Api_BoolResp> setPushConfig(String switchIds, boolean on) {
        final JkRequest.Builder builder = new JkRequest.Builder();
        builder.setMethod(METHOD_ARCHERY_SET_PUSH_CONFIG);
        // switchIds is sent as one string exactly as given.
        builder.addParam("switchIds", switchIds);
        // For example, on = true is sent as "true".
        builder.addParam("on", Boolean.toString(on));
        final JkRequest request = builder.build();
        return ApiClient.request(request, Api_BoolResp.class);
    }

    /**
     * 清除角标数
     */
    public static Observable<Api_BoolResp> clearBadge(int badgeNum) {
        final JkRequest.Builder builder = new JkRequest.Builder();
        builder.setMethod(METHOD_ARCHERY_CLEAR_BADGE);
        // For example, badgeNum 3 is sent as "3".
        builder.addParam("badgeNum", String.valueOf(badgeNum));
        final JkRequest request = builder.build();
        return ApiClient.request(request, Api_BoolResp.class);
    }

    /**
     * Checks for an app upgrade with no parameters; the response maps to
     * Api_SNATCH_AppUpgradeInfo.
     */
    public static Observable<Api_SNATCH_AppUpgradeInfo> checkAppUpgrade() {
        final JkRequest.Builder builder = new JkRequest.Builder();
        builder.setMethod(METHOD_CHECK_APP_UPGRADE);
        final JkRequest request = builder.build();
        return ApiClient.request(request, Api_SNATCH_AppUpgradeInfo.class);
    }

}
