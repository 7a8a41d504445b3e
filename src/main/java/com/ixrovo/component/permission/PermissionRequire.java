/*
 * Runs the query pass, then asks the user for whatever is still missing, and reports once every
 * request type has a code. Granted types and notification are settled during the check pass; the
 * others are queued as Android permission names. Request results are mapped back to request types,
 * and checkIfFireCallback fires when the settled set matches the number of requested types.
 */
package com.ixrovo.component.permission;

import android.content.Context;

import com.ixrovo.component.log.AppLogger;
import com.ixrovo.component.callback.PermissionCallback;
import com.ixrovo.support.permission.PermissionListener;
import com.ixrovo.support.permission.PermissionRequester;
import com.ixrovo.support.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请
 */
public class PermissionRequire extends PermissionQuery {
    /**
     * Request types that already have a code; its size decides when the callback fires.
     */
    private Map<String, String> requirePermission = new HashMap<>();
    List<String> hasPermissionList = new ArrayList<>();
    /**
     * Android permission names still to request, filled by addPermissionResp during the check
     * pass.
     */
    List<String> needRequirePermissionList = new ArrayList<>();

    public PermissionRequire(Context context, ReqData data, PermissionCallback callback) {
        super(context, data, callback);
    }

    /**
     * Translates Android names back to request types and records each with the given code through
     * the base method, bypassing the queueing override, then tests for completion.
     */
    private void buildResp(String[] permissions, int code) {
        AppLogger.getLogger("pLog").debug("PermissionRequire.buildResp-->>");
        if (permissions != null && data != null) {
            String[] reqData = data.findReqTypeBy(permissions);
            for (int i = 0; i < reqData.length; i++) {
                AppLogger.getLogger("pLog").debug("PermissionRequire.buildResp-item->>" + reqData[i]+",code="+code);
                super.addPermissionResp(reqData[i], code);
                requirePermission.put(reqData[i], reqData[i]);
            }
        }
        checkIfFireCallback();
    }

    @Override
    public void doProcess() {
        super.doProcess();
        final String[] pList = needRequirePermissionList.toArray(new String[]{});
        if (pList.length > 0 && !PermissionUtils.isAllGranted(context, pList)) {
            PermissionRequester.Builder builder = new PermissionRequester.Builder();
            builder.setPermissions(pList);
            builder.request(context, new PermissionListener() {
                @Override
                public void onAllGranted(String[] permissions) {
                    PermissionRequire.this.buildResp(permissions, PermissionResp.CODE_GRANTED);
                }

                @Override
                public void onDeined(boolean forever, String[] permissions) {
                    PermissionRequire.this.buildResp(permissions, PermissionResp.CODE_DENIED);
                    // Requested names missing from the denied list are taken as granted; for
                    // example, asking for CAMERA and RECORD_AUDIO with RECORD_AUDIO denied marks
                    // camera as granted.
                    PermissionRequire.this.checkAlreadyGrantedItems(permissions, pList);
                }
            }, true, true);
        } else {
            buildResp(null, 0);
        }
    }

    private void checkAlreadyGrantedItems(String[] cancleList, String[] allList) {
        // Equal lengths mean everything asked for was denied, so no item remains to mark as
        // granted.
        if (allList.length != cancleList.length) {
            List clist = Arrays.asList(cancleList);
            List alreadyGranted = new ArrayList();
            for (int i = 0; i < allList.length; i++) {
                if (!clist.contains(allList[i])) {
                    alreadyGranted.add(allList[i]);
                }
            }
            String[] granted = (String[]) alreadyGranted.toArray(new String[]{});
            buildResp(granted, PermissionResp.CODE_GRANTED);
        }
    }

    private void checkIfFireCallback() {
        AppLogger.getLogger("pLog").debug("PermissionRequire.checkIfFireCallback--="+requirePermission.size()+",data.types.size="+data.types.length);
        if (data.types != null && requirePermission.size() == data.types.length) {
            fireCallback(0);
        }
    }

    @Override
    protected void addPermissionResp(String type, int code) {
        // During the check pass, a granted code or a notification type is settled at once; any
        // other code is queued instead of recorded.
        if (code == 0 || ReqData.TYPE_NOTIFICATION.equals(type)) {
            requirePermission.put(type, type);
            hasPermissionList.add(type);
            super.addPermissionResp(type, code);
        } else {
           String realPermission = data.findRealPermissionName(type).realType;
            needRequirePermissionList.add(realPermission);
        }
    }

    @Override
    protected void doFireCallback() {
        // the callback fires from checkIfFireCallback once every requested type is resolved
    }
}
