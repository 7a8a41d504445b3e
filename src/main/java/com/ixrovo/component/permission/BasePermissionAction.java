/*
 * Base for permission actions: it holds the context, request and callback, collects per-type codes
 * in one PermissionResp, and reports them as JSON through the callback. process() validates the
 * request, then delegates to doProcess; Factory chooses between a request and a query by the
 * operation.
 */
package com.ixrovo.component.permission;

import android.content.Context;

import com.ixrovo.component.callback.PermissionCallback;

public abstract class BasePermissionAction implements IPermissionAction {
    protected Context context;
    protected ReqData data;
    protected PermissionCallback callback;
    /**
     * Accumulates codes until fireCallback serialises everything added so far.
     */
    private PermissionResp resp = new PermissionResp();

    public BasePermissionAction(Context context, ReqData data, PermissionCallback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    protected void addPermissionResp(String type, int code) {
        resp.addRespItem(type, code);
    }

    protected ReqData.PermissionTypes[] findReqTypes(){
        return data!=null?data.findRealPermissionNameArray():null;
    }

    protected void fireCallback(int code) {
        if (callback != null) {
            callback.onResult(resp.buildResp(), code);
        }
    }

    @Override
    public void process() {
        // An invalid request, or a Throwable from validation or doProcess, ends in fireCallback(0)
        // with whatever was collected.
        try {
            if (validTypes()) {
                doProcess();
                return;
            }
        } catch (Throwable e) {
        }
        fireCallback(0);
    }

    protected boolean validTypes(){
        return data!=null && data.types!=null && data.types.length!=0;
    }

    protected void doProcess() {
    }

    public static class Factory{
        static IPermissionAction newPermissionAction(Context context, ReqData data, PermissionCallback callback) {
            // Null data falls to the query branch.
            if (data!=null && data.isRequireOpt()) {
                return new PermissionRequire(context, data, callback);
            }else{
                return new PermissionQuery(context, data, callback);
            }
        }
    }
}
