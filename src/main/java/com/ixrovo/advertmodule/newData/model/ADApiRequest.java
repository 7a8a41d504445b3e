/*
 * Builds one ad-router request for a list of booth codes, sends it through the bridge network
 * service, and reports the parsed response or an error string to an OnADResultListener. Every
 * convenience overload funnels into the seven-argument request. That method assembles per-booth
 * entries, with enterprise ids possibly extended by addExtParams, then device info with the given
 * coordinates, source and environment ids and the request id. It serialises the whole request to
 * JSON under a single parameter. The context captured at construction serves the enterprise id
 * lookup, the device info and the network call.
 */
package com.ixrovo.advertmodule.newData.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.advertmodule.util.log.AdLog;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.ixrovo.healthmodulebridge.service.NetworkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADApiRequest {
    /**
     * Guaranteed non-null by the constructor, and shared by the device info, the enterprise id
     * lookup and the network call.
     */
    private Context mADContext;


    public ADApiRequest(Context mADContext) {
        // Failing fast here lets every later use of the context skip its own null check.
        if (mADContext == null) {
            throw new IllegalArgumentException("ADApiRequest context must not be null");
        }
        this.mADContext = mADContext;
    }

    /**
     * For app id "48", returns a new list holding the given ids followed by this app's own
     * enterprise id, so ["7"] becomes ["7", own id] and null becomes [own id]. For any other app
     * id, a missing build config service or any thrown error, the input is returned as is,
     * possibly null.
     */
    private List<String> addExtParams(List<String> enterpriseIds) {
        try {
            BuildConfigService buildConfigService = ServiceManager.get().getBuildConfigService();
            if (buildConfigService == null) {
                return enterpriseIds;
            }
            String appId = buildConfigService.getAppId();
            // Comparing from the literal side means a null app id simply fails the match instead
            // of throwing.
            if (!"48".equalsIgnoreCase(appId)) {
                return enterpriseIds;
            }
            ArrayList<String> allEnterpriseIds = new ArrayList<>();
            if (enterpriseIds != null && enterpriseIds.size() > 0) {
                allEnterpriseIds.addAll(enterpriseIds);
            }
            allEnterpriseIds.add(buildConfigService.getEnterpriseId(mADContext));
            return allEnterpriseIds;
        } catch (Throwable e) {
            e.printStackTrace();
            return enterpriseIds;
        }
    }

    /**
     * 广告商务点位 请求广告数据
     *
     * @param booths     广告位点
     * @param lat        纬度
     * @param lon        经度
     * @param ext        扩展信息
     * @param listener   结果回调
     */

    public void request(List<String> booths, double lat, double lon, ADNewModel.Api_ADROUTER_AdRequestExt ext,
                        OnADResultListener listener) {
        // The location overloads send no enterprise ids and an empty request id; the overloads
        // without coordinates send 0, 0 and a null ext.
        request(booths, null, "", lat, lon, ext, listener);
    }

    public void request(List<String> booths, double lat, double lon, String reqId, ADNewModel.Api_ADROUTER_AdRequestExt ext,
                        OnADResultListener listener) {
        request(booths, null, reqId, lat, lon, ext, listener);
    }

    public void request(List<String> booths, List<String> enterpriseIds, OnADResultListener listener) {
        request(booths, enterpriseIds, "", 0, 0, null, listener);
    }

    public void request(List<String> booths, List<String> enterpriseIds, String reqId, OnADResultListener listener) {
        request(booths, enterpriseIds, reqId, 0, 0, null, listener);
    }

    public void request(List<String> booths, OnADResultListener listener) {
        request(booths, null, "", 0, 0, null, listener);
    }

    public void request(List<String> booths, String reqId, OnADResultListener listener) {
        request(booths, null, reqId, 0, 0, null, listener);
    }

    /**
     * 广告商务点位 请求广告数据
     *
     * @param booths       广告位点
     * @param enterpriseId 商户id
     * @param reqId        请求id
     * @param lat          纬度
     * @param lon          经度
     * @param ext          扩展信息
     * @param resultListener     结果回调
     */
    public void request(List<String> booths, List<String> enterpriseId, String reqId,
                        double lat, double lon, final ADNewModel.Api_ADROUTER_AdRequestExt ext,
                        final OnADResultListener resultListener) {

        // A null or empty booth list sends nothing and never calls the listener, so the caller
        // gets no callback at all.
        if (booths == null || booths.isEmpty()) {
            return;
        }

        AdLog.i("jds", "ADApiRequest do request");

        Map<String, String> params = new HashMap<>();

        ADNewModel.Api_ADROUTER_AdAppRequest adRequest = new ADNewModel.Api_ADROUTER_AdAppRequest();

        // 点位信息
        adRequest.booths = new ArrayList<>();
        AdLog.i("jds", "ADApiRequest before add both");
        for (int i = 0; i < booths.size(); i++) {
            // addExtParams runs once per booth, so with app id "48" each booth gets its own new
            // list, while other app ids share the caller's list object across all booths.
            ADNewModel.Api_ADROUTER_AdRequestBooth obj = new ADNewModel.Api_ADROUTER_AdRequestBooth(booths.get(i), addExtParams(enterpriseId), ext);
            adRequest.booths.add(obj);
        }
        AdLog.i("jds", "ADApiRequest after add both");

        // 设备信息
        AdLog.i("jds", "ADApiRequest before get deviceInfo");
        // Device info takes the raw coordinates; the overloads without location pass 0 for both.
        adRequest.device = new ADNewModel.Api_ADROUTER_Device(mADContext, lat, lon);
        AdLog.i("jds", "ADApiRequest after get deviceInfo");

        // 流量来源
        adRequest.srcId = 0;
        // srcId stays 0 unless the app id is "48", in which case it becomes 2. A null service or a
        // failed lookup throws inside the try and leaves it at 0.
        try {
            BuildConfigService buildConfigService = ServiceManager.get().getBuildConfigService();
            String appId = buildConfigService.getAppId();
            if ("48".equalsIgnoreCase(appId)) {
                adRequest.srcId = 2;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 环境变量
        adRequest.env = 1;

        // The request id is sent as given; the short overloads pass an empty string, and a null
        // from the caller is not replaced here.
        adRequest.reqId = reqId;

        // The whole request travels as one JSON string under the key adAppRequest, so the field
        // names in the ADNewModel classes shape what the server receives.
        params.put("adAppRequest", JSON.toJSONString(adRequest));

        AdLog.i("jds", "ADApiRequest before sendRequest");
        // Results come back through this anonymous listener; a success with a null resultListener
        // is dropped without notice.
        ServiceManager.get().getNetworkService().sendRequest(mADContext, "adRouter.queryBoothContent", params, 0,
                ADNewModel.Api_ADROUTER_AdAppResponse.class, new NetworkService.OnResponseListener<ADNewModel.Api_ADROUTER_AdAppResponse>() {
                    @Override
                    public void onComplete(boolean success, ADNewModel.Api_ADROUTER_AdAppResponse response, int error_code, String errorDesc) {
                        AdLog.i("jds", "ADApiRequest onComplete");
                        if (success) {
                            if (resultListener != null) {
                                resultListener.onSuccess(response);
                            }
                        } else {
                            // Failures seen in onComplete are routed here, so both error paths
                            // build the same message.
                            onInernError(error_code, errorDesc);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorDesc) {
                        AdLog.i("jds", "ADApiRequest onInernError");
                        if (resultListener != null) {
                            // booths is read when the error arrives, so later changes to the
                            // caller's list show in the text. Example: [MP013], code 500 and desc
                            // "x" give "ADApiRequest request codes: [MP013] ,errorCode: 500
                            // ,errorMsg: x".
                            String errorMsg = "ADApiRequest request codes: " + booths.toString() + " ,"
                                    + "errorCode: " + errorCode + " ," + "errorMsg: " + errorDesc;
                            resultListener.onError(errorMsg);
                        }
                    }
                });
    }
}
