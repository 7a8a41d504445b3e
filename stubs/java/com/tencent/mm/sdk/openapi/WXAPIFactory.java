// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk, not served by Maven Central): the
// handle only remembers which app id is registered; with no WeChat client here, registration
// fails unless the WeChat app is installed on the device. A request sent through a registered
// handle is kept in SENT, where WeChat would take it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    /** The requests handed to WeChat, in order. */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<>();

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

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || req == null || !req.checkArgs()) {
                    return false;
                }
                SENT.add(req);
                return true;
            }
        };
    }
}
