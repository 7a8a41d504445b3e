// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk, not served by Maven Central): the
// handle only remembers which app id is registered; with no WeChat client here, registration
// fails unless the WeChat app is installed on the device.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, final String appId, final boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
                registered = id;
                return true;
            }

            @Override
            public void unregisterApp() {
                registered = null;
            }
        };
    }
}
