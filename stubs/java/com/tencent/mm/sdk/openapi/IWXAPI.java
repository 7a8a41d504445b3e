// Stand-in for the WeChat SDK's API handle (com.tencent.mm.sdk, not served by Maven Central).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    /** Hands the request to WeChat; false when the app is not registered or the request is incomplete. */
    boolean sendReq(BaseReq req);
}
