/*
 * Holds one process-wide BridgeProvider and hands out the business bridges it supplies, falling
 * back to each bridge type's DEFAULT object when no provider is injected. Callers reach it through
 * get(), and the host side calls injectBridgeProvider, after which every getter delegates to that
 * provider. Calls made before injection, or after null is injected, receive the DEFAULT objects
 * rather than failing. So what a getter returns depends on whether injection has already happened.
 */
package com.ixrovo.healthmodulebridge;

import com.ixrovo.healthmodulebridge.businessbridge.ExecuteSchemeUtilBridge;
import com.ixrovo.healthmodulebridge.businessbridge.IActivityUtilsBridge;
import com.ixrovo.healthmodulebridge.businessbridge.IAdvertConfig;
import com.ixrovo.healthmodulebridge.businessbridge.IContextHelperBridge;
import com.ixrovo.healthmodulebridge.businessbridge.IMediaSchemeRegisterBridge;
import com.ixrovo.healthmodulebridge.businessbridge.IOperationClickBridge;
import com.ixrovo.healthmodulebridge.businessbridge.SchemeUtilBridge;
import com.ixrovo.healthmodulebridge.businessbridge.floatviewutil.FloatVideoViewBridge;
import com.ixrovo.healthmodulebridge.businessbridge.messageutil.IMessageSettingBridge;

/**
 * 业务桥管理器
 */
public class BridgeManager {
    /**
     * Created eagerly during class initialization, so get() never returns null and needs no
     * locking.
     */
    private static final BridgeManager INSTANCE = new BridgeManager();

    /**
     * Package-private and initially null; null means every getter answers with the DEFAULT bridge.
     * Only injectBridgeProvider assigns it in this class.
     */
    BridgeProvider mBridgeProvider;

    /**
     * 获取单例对象
     *
     * @return
     */
    public static BridgeManager get() {
        return INSTANCE;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private BridgeManager() {
    }

    /**
     * 获取业务桥ActivityUtils
     *
     * @return
     */
    public IActivityUtilsBridge getActivityUtilsBridge() {
        // Reads the field once into a local so the null check and the delegated call use the same
        // provider, even if injectBridgeProvider swaps it between them. Every getter below repeats
        // this pattern.
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        // With a provider injected, its result is returned unchanged, even when it is the
        // base-class DEFAULT or null.
        return mBridgeProvider == null ? IActivityUtilsBridge.DEFAULT : mBridgeProvider.getActivityUtilsBridge();
    }
    
    /**
     * 获取业务桥AdvertConfig
     *
     * @return
     */
    public IAdvertConfig getAdvertConfig() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? IAdvertConfig.DEFAULT : mBridgeProvider.getAdvertConfig();
    }
    
    /**
     * 获取业务桥ContextHelper
     *
     * @return
     */
    public IContextHelperBridge getContextHelperBridge() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? IContextHelperBridge.DEFAULT : mBridgeProvider.getContextHelperBridge();
    }
    
    /**
     * 获取业务桥ExecuteSchemeUtil
     *
     * @return
     */
    public ExecuteSchemeUtilBridge getExecuteSchemeUtilBridge() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? ExecuteSchemeUtilBridge.DEFAULT : mBridgeProvider.getExecuteSchemeUtilBridge();
    }
    
    /**
     * 获取业务桥FloatVideoView
     *
     * @return
     */
    public FloatVideoViewBridge getFloatVideoViewBridge() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? FloatVideoViewBridge.DEFAULT : mBridgeProvider.getFloatVideoViewBridge();
    }
    
    /**
     * 获取业务桥MediaSchemeRegister
     *
     * @return
     */
    public IMediaSchemeRegisterBridge getIMediaSchemeRegisterBridge() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? IMediaSchemeRegisterBridge.DEFAULT : mBridgeProvider.getIMediaSchemeRegisterBridge();
    }
    
    /**
     * 获取业务桥MessageSetting
     *
     * @return
     */
    public IMessageSettingBridge getMessageSettingBridge() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? IMessageSettingBridge.DEFAULT : mBridgeProvider.getMessageSettingBridge();
    }
    
    /**
     * 获取业务桥OperationClick
     *
     * @return
     */
    public IOperationClickBridge getOperationClickBridge() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? IOperationClickBridge.DEFAULT : mBridgeProvider.getOperationClickBridge();
    }

    /**
     * 获取业务桥SchemeNativeCallBack
     *
     * @return
     */
    public SchemeNativeCallBack getSchemeNativeCallBack() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? SchemeNativeCallBack.DEFAULT : mBridgeProvider.getSchemeNativeCallBack();
    }
    
    /**
     * 获取业务桥SchemeUtil
     *
     * @return
     */
    public SchemeUtilBridge getSchemeUtilBridge() {
        BridgeProvider mBridgeProvider = this.mBridgeProvider;
        return mBridgeProvider == null ? SchemeUtilBridge.DEFAULT : mBridgeProvider.getSchemeUtilBridge();
    }
    

    /**
     * 注入业务桥提供者
     *
     * @param bridgeProvider
     */
    public void injectBridgeProvider(BridgeProvider bridgeProvider) {
        // Overwrites any earlier provider with no check, and passing null sends every getter back
        // to the DEFAULT bridges. Objects that callers already fetched from the old provider stay
        // with them.
        this.mBridgeProvider = bridgeProvider;
    }

}
