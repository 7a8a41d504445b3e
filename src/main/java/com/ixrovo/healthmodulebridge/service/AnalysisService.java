/*
 * Event tracking contract for page visits, plain events, events with an spm, exposure batches and
 * real-time events. When no host implementation is given, DEFAULT stands in: it only writes each
 * call to logcat at debug level, so nothing is uploaded.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Event tracking of the modules. The fallback writes each event to the log.
 */
public interface AnalysisService {

    /**
     * Every method here ignores its Context and only logs; its calls never fail and have no other
     * effect.
     */
    AnalysisService DEFAULT = new AnalysisService() {
        private static final String TAG = "AnalysisService";

        @Override
        public void onEventMap(Context context, String eventId, String label, Map<String, ?> params) {
            // Params are printed with the map's toString; eventId "click", label null and params
            // {a=1} log "event click null {a=1}".
            Log.d(TAG, "event " + eventId + " " + label + " " + params);
        }

        @Override
        public void onEventMapSpm(Context context, String eventId, String label, Map<String, ?> params, String spm) {
            Log.d(TAG, "event " + eventId + " " + label + " spm=" + spm + " " + params);
        }

        // Unlike the other event calls, the exposure call takes no Context.
        @Override
        public void onExposureBatchEvent(String eventId, String label, Map<String, ?> params, String spm) {
            Log.d(TAG, "exposure " + eventId + " " + label + " spm=" + spm + " " + params);
        }

        @Override
        public void onRealTimeEventMap(Context context, String eventId, Map<String, ?> params) {
            Log.d(TAG, "realtime event " + eventId + " " + params);
        }

        @Override
        public void onPageResume(Context context, String pageName) {
            Log.d(TAG, "page resume " + pageName);
        }

        @Override
        public void onPagePause(Context context, String pageName) {
            Log.d(TAG, "page pause " + pageName);
        }
    };

    void onEventMap(Context context, String eventId, String label, Map<String, ?> params);

    void onEventMapSpm(Context context, String eventId, String label, Map<String, ?> params, String spm);

    void onExposureBatchEvent(String eventId, String label, Map<String, ?> params, String spm);

    void onRealTimeEventMap(Context context, String eventId, Map<String, ?> params);

    /**
     * onPageResume and onPagePause form a pair, reported per pageName.
     */
    void onPageResume(Context context, String pageName);

    void onPagePause(Context context, String pageName);
}
