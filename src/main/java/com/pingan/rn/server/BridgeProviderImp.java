/*
 * Supplies the bridge objects that BridgeProvider hands out by overriding each getter. Every
 * overridden getter either builds a fresh object on each call or defers to the base class, and
 * nothing is cached. Any state a caller needs across calls must therefore live in statics, as
 * FloatVideoViewBridgeImp does with its callback. The message-setting and operation-click getters
 * return whatever the BridgeProvider base class gives.
 */
package com.pingan.rn.server;

import com.ixrovo.healthmodulebridge.BridgeProvider;
import com.ixrovo.healthmodulebridge.SchemeNativeCallBack;
import com.ixrovo.healthmodulebridge.businessbridge.ExecuteSchemeUtilBridge;
import com.ixrovo.healthmodulebridge.businessbridge.IActivityUtilsBridge;
import com.ixrovo.healthmodulebridge.businessbridge.IAdvertConfig;
import com.ixrovo.healthmodulebridge.businessbridge.IContextHelperBridge;
import com.ixrovo.healthmodulebridge.businessbridge.IOperationClickBridge;
import com.ixrovo.healthmodulebridge.businessbridge.SchemeUtilBridge;
import com.ixrovo.healthmodulebridge.businessbridge.floatviewutil.FloatVideoViewBridge;
import com.ixrovo.healthmodulebridge.businessbridge.messageutil.IMessageSettingBridge;
import com.pingan.rn.server.bridgeimp.ActivityUtilsBridgeImp;
import com.pingan.rn.server.bridgeimp.ContextHelperBridgeImp;
import com.pingan.rn.server.bridgeimp.ExecuteSchemeUtilBridgeImp;
import com.pingan.rn.server.bridgeimp.FloatVideoViewBridgeImp;
import com.pingan.rn.server.bridgeimp.SchemeNativeCallBackImp;
import com.pingan.rn.server.bridgeimp.SchemeUtilBridgeImp;
import com.pingan.rn.server.bridgeimp.VideoPluginAdvertConfigImp;

public class BridgeProviderImp extends BridgeProvider {

    @Override
    public IActivityUtilsBridge getActivityUtilsBridge() {
        // A new instance per call; it keeps no state of its own and reads the current activity
        // from AppForegroundStateManager.
        return new ActivityUtilsBridgeImp();
    }

    @Override
    public IAdvertConfig getAdvertConfig() {
        return new VideoPluginAdvertConfigImp();
    }

    @Override
    public IContextHelperBridge getContextHelperBridge() {
        return new ContextHelperBridgeImp();
    }

    @Override
    public ExecuteSchemeUtilBridge getExecuteSchemeUtilBridge() {
        return new ExecuteSchemeUtilBridgeImp();
    }

    @Override
    public FloatVideoViewBridge getFloatVideoViewBridge() {
        // Each call returns a new object, but all of them share one static callback, so
        // setCallBack on one is seen by hide and isVisibility on another.
        return new FloatVideoViewBridgeImp();
    }

    @Override
    public IMessageSettingBridge getMessageSettingBridge() {
        return super.getMessageSettingBridge();
    }

    @Override
    public IOperationClickBridge getOperationClickBridge() {
        return super.getOperationClickBridge();
    }

    @Override
    public SchemeNativeCallBack getSchemeNativeCallBack() {
        // The returned implementation's pajkCallBackMessage takes no action, so native scheme
        // callbacks routed through it go nowhere.
        return new SchemeNativeCallBackImp();
    }

    @Override
    public SchemeUtilBridge getSchemeUtilBridge() {
        return new SchemeUtilBridgeImp();
    }
}
