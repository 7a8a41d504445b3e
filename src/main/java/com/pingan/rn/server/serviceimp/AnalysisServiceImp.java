/*
 * Maps the bridge's analytics calls onto EventTracker. The four event methods all go through send,
 * which builds one tracker per event and attaches only the parts that are present. The page
 * methods send fixed page_resume and page_pause events carrying the page name. None of the Context
 * arguments are used.
 */
package com.pingan.rn.server.serviceimp;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.healthmodulebridge.service.AnalysisService;

import java.util.Map;

/**
 * Sends the modules' events through the app's event tracker; the label travels as "label".
 */
public class AnalysisServiceImp implements AnalysisService {

    private static void send(String eventId, String label, Map<String, ?> params, String spm) {
        EventTracker tracker = EventTracker.create().eventId(eventId);
        // An empty or null label or spm is left off the event rather than sent blank, and a null
        // params map likewise adds nothing.
        if (!TextUtils.isEmpty(label)) {
            tracker.put("label", label);
        }
        if (!TextUtils.isEmpty(spm)) {
            tracker.setSpm(spm);
        }
        if (params != null) {
            tracker.setParams(params);
        }
        tracker.send();
    }

    @Override
    public void onEventMap(Context context, String eventId, String label, Map<String, ?> params) {
        send(eventId, label, params, null);
    }

    @Override
    public void onEventMapSpm(Context context, String eventId, String label, Map<String, ?> params, String spm) {
        send(eventId, label, params, spm);
    }

    @Override
    public void onExposureBatchEvent(String eventId, String label, Map<String, ?> params, String spm) {
        send(eventId, label, params, spm);
    }

    @Override
    public void onRealTimeEventMap(Context context, String eventId, Map<String, ?> params) {
        // Real-time events take the same path as the others here, only without label and spm.
        send(eventId, null, params, null);
    }

    @Override
    public void onPageResume(Context context, String pageName) {
        EventTracker.create().eventId("page_resume").setPageName(pageName).send();
    }

    @Override
    public void onPagePause(Context context, String pageName) {
        EventTracker.create().eventId("page_pause").setPageName(pageName).send();
    }
}
