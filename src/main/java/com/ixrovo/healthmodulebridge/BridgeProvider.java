/*
 * Supplies the business bridges that BridgeManager hands out, and every method here returns the
 * matching type's DEFAULT object. The class is abstract although it declares no abstract methods,
 * so it must be subclassed, even anonymously. A subclass overrides only the bridges it implements,
 * and the rest keep falling back to DEFAULT. For example, a subclass that overrides just
 * getAdvertConfig makes BridgeManager return its own IAdvertConfig, while getSchemeUtilBridge
 * still yields SchemeUtilBridge.DEFAULT.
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
 * 业务桥提供者
 */
public abstract class BridgeProvider {

    /**
     * 获取业务桥ActivityUtils
     *
     * @return
     */
    public IActivityUtilsBridge getActivityUtilsBridge(){
        // Returns the same DEFAULT object that BridgeManager uses when no provider is injected, so
        // callers cannot tell a bridge left unimplemented from an absent provider.
        return IActivityUtilsBridge.DEFAULT;
    }
    
    /**
     * 获取业务桥AdvertConfig
     *
     * @return
     */
    public IAdvertConfig getAdvertConfig(){
        return IAdvertConfig.DEFAULT;
    }
    
    /**
     * 获取业务桥ContextHelper
     *
     * @return
     */
    public IContextHelperBridge getContextHelperBridge(){
        return IContextHelperBridge.DEFAULT;
    }
    
    /**
     * 获取业务桥ExecuteSchemeUtil
     *
     * @return
     */
    public ExecuteSchemeUtilBridge getExecuteSchemeUtilBridge(){
        return ExecuteSchemeUtilBridge.DEFAULT;
    }
    
    /**
     * 获取业务桥FloatVideoView
     *
     * @return
     */
    public FloatVideoViewBridge getFloatVideoViewBridge(){
        return FloatVideoViewBridge.DEFAULT;
    }
    
    /**
     * 获取业务桥MediaSchemeRegister
     *
     * @return
     */
    public IMediaSchemeRegisterBridge getIMediaSchemeRegisterBridge(){
        return IMediaSchemeRegisterBridge.DEFAULT;
    }
    
    /**
     * 获取业务桥MessageSetting
     *
     * @return
     */
    public IMessageSettingBridge getMessageSettingBridge(){
        return IMessageSettingBridge.DEFAULT;
    }
    
    /**
     * 获取业务桥OperationClick
     *
     * @return
     */
    public IOperationClickBridge getOperationClickBridge(){
        return IOperationClickBridge.DEFAULT;
    }

    /**
     * 获取业务桥SchemeNativeCallBack
     *
     * @return
     */
    public SchemeNativeCallBack getSchemeNativeCallBack(){
        // SchemeNativeCallBack is resolved from this package, while the other bridge types come
        // from businessbridge.
        return SchemeNativeCallBack.DEFAULT;
    }
    
    /**
     * 获取业务桥SchemeUtil
     *
     * @return
     */
    public SchemeUtilBridge getSchemeUtilBridge(){
        return SchemeUtilBridge.DEFAULT;
    }
    
}
