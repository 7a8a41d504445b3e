package com.ixrovo.advertmodule.newData;

import android.text.TextUtils;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports an ad's exposure and clicks: the ad platform's and third parties' monitor links are
 * called, and a tracking event is sent. An exposure is reported once per shown ad.
 */
public class AdEventReporter {

    /**
     * Reports the exposure unless it was already reported; true when it is reported now.
     */
    public static boolean reportShow(ADNewModel.NewEventModel model) {
        if (model == null || model.isShowed) {
            return false;
        }
        model.isShowed = true;
        if (model.dspMonitor != null) {
            callAll(model.dspMonitor.impUrls);
        }
        if (model.thirdMonitors != null) {
            for (ADNewModel.Api_ADROUTER_ThirdMonitor monitor : model.thirdMonitors) {
                if (monitor != null) {
                    call(monitor.impUrl);
                }
            }
        }
        ServiceManager.get().getAnalysisService().onExposureBatchEvent("", "", params(model), model.spmEventKey);
        return true;
    }

    /**
     * Reports a click; false when there is no ad to report.
     */
    public static boolean reportClick(ADNewModel.NewEventModel model) {
        if (model == null) {
            return false;
        }
        model.isClicked = true;
        if (model.dspMonitor != null) {
            callAll(model.dspMonitor.clickUrls);
        }
        if (model.thirdMonitors != null) {
            for (ADNewModel.Api_ADROUTER_ThirdMonitor monitor : model.thirdMonitors) {
                if (monitor != null) {
                    call(monitor.clickUrl);
                }
            }
        }
        ServiceManager.get().getAnalysisService().onEventMapSpm(model.ctx, "", "", params(model), model.spmEventKey);
        return true;
    }

    private static Map<String, Object> params(ADNewModel.NewEventModel model) {
        Map<String, Object> params = new HashMap<>();
        params.put("boothCode", model.boothCode);
        params.put("position", model.position);
        if (model.traceId != null) {
            params.put("traceId", model.traceId);
        }
        return params;
    }

    private static void callAll(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            call(url);
        }
    }

    private static void call(String url) {
        if (!TextUtils.isEmpty(url)) {
            ServiceManager.get().getNetworkService().sendRequest(url);
        }
    }
}
