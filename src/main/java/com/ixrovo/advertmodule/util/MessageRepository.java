/*
 * Reads the OAID straight from EventAnalysisManager's static field, so it reflects whatever that
 * module holds at call time.
 */
package com.ixrovo.advertmodule.util;

import android.content.Context;

import com.ixrovo.eventanalysis.EventAnalysisManager;

/**
 * 广告请求用的 OAID（取埋点模块已拿到的 OAID，未拿到时为 null）。
 */
public class MessageRepository {

    public static String getOaid(Context ctx) {
        return EventAnalysisManager.oaId;
    }
}
