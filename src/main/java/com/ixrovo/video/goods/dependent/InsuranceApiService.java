/*
 * Asks for recommended insurance products for one room with a POST through RequestManager. The URL
 * is the insurance base URL from the build-config service with a fixed recommend path appended.
 */
package com.ixrovo.video.goods.dependent;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.InsuranceInfoListVo;
import com.ixrovo.video.goods.network.RequestManager;

import java.util.HashMap;

public class InsuranceApiService {

    public static void getInsuranceList(Context context, long roomId, NetworkService.OnResponseListener<InsuranceInfoListVo> listener) {


        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The room id is sent under the parameter name id.
        paramsMap.put("id", String.valueOf(roomId));

        String insuranceUrl = ServiceManager.get().getBuildConfigService().getInsuranceApiUrl();
        // With no base URL configured, nothing is sent and the listener is never called.
        if (TextUtils.isEmpty(insuranceUrl)) {
            return;
        }

        RequestManager.getInstance().sendPostRequest(context,
                insuranceUrl + "/mapi/content/jk/product/recommend.json",
                paramsMap, InsuranceInfoListVo.class, listener);
    }
}
