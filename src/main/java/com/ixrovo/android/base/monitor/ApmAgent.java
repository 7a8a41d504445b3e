package com.ixrovo.android.base.monitor;

import android.app.Application;
import androidx.annotation.NonNull;

public abstract class ApmAgent {
    /**
     * 获取APM协议实列
     *
     * @return
     */
    public static ApmAgent getApmAgent() {
        // Always returns the same shared JKApmAgentImpl instance, so every caller configures and
        // writes through one agent.
        return JKApmAgentImpl.getInstance();
    }

    /**
     * 初始apm协议
     * @param application
     * @param apmConfig
     */
    public abstract void init(@NonNull Application application, ApmConfig apmConfig);

    /**
     * 设置应用信息的回调
     * @param infoInterface
     * @return
     */
    public abstract ApmAgent setApmInfoInterface(ApmInfoInterface infoInterface);

    /**
     * 开启或停止日志记录
     * @param enabled
     */
    public abstract void enable(boolean enabled);

    /**
     * 即时flush日志
     */
    public abstract void flush();
}
