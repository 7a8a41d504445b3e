// Stand-in for the WeChat SDK's request base (com.tencent.mm.sdk, not served by Maven Central).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The caller's id for the request, handed back with WeChat's answer. */
    public String transaction;

    /** Whether the request is complete enough to hand to WeChat. */
    public abstract boolean checkArgs();
}
