/*
 * Registers the device by sending its ANDROID_ID and model through the fail-safe gateway form.
 * saveDeviceKey then stores the reply's token and seed key in MobileApiConfig, which
 * buildHttpRequest reads for _dtk and for signing. An AtomicBoolean keeps one call in flight, so a
 * DoWork that starts while another runs returns at once and its listener is never called. The flag
 * is cleared before the listener runs, so a listener can start a retry.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import android.os.Build;
import android.provider.Settings;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers this device with the gateway (device.registerKey with deviceId and model) and stores
 * the device token (dtk) and seed key (seedKey) it answers with. One registration at a time.
 */
public class TTDeviceRegisterKey {

    public interface Listener {
        void onDone(boolean success);
    }

    /**
     * Set by DoWork's compare-and-set and cleared only in onRawResponse.
     */
    private static final AtomicBoolean sWorking = new AtomicBoolean(false);

    public static boolean IsWorking() {
        return sWorking.get();
    }

    public static void DoWork() {
        DoWork(null);
    }

    public static void DoWork(final Listener listener) {
        if (!sWorking.compareAndSet(false, true)) {
            return;
        }
        String deviceId = Settings.Secure.getString(
                BSBaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        JkRequest request = new JkRequest.Builder()
                .apiName(GateWayMethod.device_registerKey)
                .params("deviceId", deviceId)
                .params("model", Build.MODEL)
                .build();
        ASyncApiRequest.enqueueFailSafeGateWayRequest(request, new JkCallback<Object>() {
            @Override
            public boolean onRawResponse(JkResponse response) {
                boolean success = saveDeviceKey(response);
                sWorking.set(false);
                if (listener != null) {
                    listener.onDone(success);
                }
                // Returning true stops onComplete from running, because the whole result was
                // handled here.
                return true;
            }

            @Override
            public void onComplete(int responseCode, Object data) {
            }
        });
    }

    /** Stores dtk and seedKey of a device key reply; false when the reply has none. */
    static boolean saveDeviceKey(JkResponse response) {
        // A gateway or API error code, or a reply with no content, counts as failure. A missing
        // dtk or seedKey throws and also returns false.
        if (response.getApiCode() != 0 || response.getContent() == null) {
            return false;
        }
        try {
            JSONObject content = new JSONObject(response.getContent());
            MobileApiConfig.getInstance().saveDeviceKey(content.getString("dtk"), content.getString("seedKey"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
