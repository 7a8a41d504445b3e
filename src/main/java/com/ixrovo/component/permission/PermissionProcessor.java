/*
 * Entry point that turns a JSON string or a ReqData into the matching permission action and starts
 * it.
 */
package com.ixrovo.component.permission;

import android.content.Context;

import com.ixrovo.component.callback.PermissionCallback;
import com.ixrovo.support.util.JsonUtils;

public class PermissionProcessor {

    /**
     * Unparseable JSON yields null, which the factory treats as a query that then reports an empty
     * result.
     */
    private static ReqData parseData(String params){
        ReqData data = null;
        try {
            data = JsonUtils.fromJson(params, ReqData.class);
        }catch (Throwable e){
            data = null;
        }
        return data;
    }

    public static void process(Context context, String params, PermissionCallback callback) {
       process(context, parseData(params), callback);
    }


    public static void process(Context context, ReqData data, PermissionCallback callback) {
        IPermissionAction action = BasePermissionAction.Factory.newPermissionAction(context, data, callback);
        action.process();
    }


}
