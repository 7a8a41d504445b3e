/*
 * Lets at most one device-key renewal run at a time. DoWork claims an atomic flag and sends the
 * renewal request. The raw-response callback then passes the response to
 * TTDeviceRegisterKey.saveDeviceKey and clears the flag. When saving reports false, it falls back
 * to TTDeviceRegisterKey.DoWork.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renews the device key (device.renewDtk, signed with the current one); when the gateway refuses,
 * the device registers anew.
 */
public class TTDeviceRenewDeviceKey {
    private static final AtomicBoolean sWorking = new AtomicBoolean(false);

    public static void DoWork() {
        // compareAndSet lets only one caller through. A call made while a renewal is outstanding
        // returns at once and sends nothing.
        if (!sWorking.compareAndSet(false, true)) {
            return;
        }
        JkRequest request = new JkRequest.Builder().apiName(GateWayMethod.device_renewDtk).build();
        ASyncApiRequest.enqueueFailSafeGateWayRequest(request, new JkCallback<Object>() {
            @Override
            public boolean onRawResponse(JkResponse response) {
                boolean renewed = TTDeviceRegisterKey.saveDeviceKey(response);
                // The flag is cleared before the fallback runs, so a later DoWork can start a new
                // renewal.
                sWorking.set(false);
                if (!renewed) {
                    TTDeviceRegisterKey.DoWork();
                }
                return true;
            }

            @Override
            public void onComplete(int responseCode, Object data) {
            }
        });
    }
}
