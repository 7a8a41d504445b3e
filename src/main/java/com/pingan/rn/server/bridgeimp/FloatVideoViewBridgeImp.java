/*
 * Forwards hide and visibility queries to one registered FloatViewCallBack; with none registered,
 * hide does nothing and isVisibility returns false.
 */
package com.pingan.rn.server.bridgeimp;

import com.ixrovo.healthmodulebridge.businessbridge.floatviewutil.FloatVideoViewBridge;
import com.ixrovo.healthmodulebridge.businessbridge.floatviewutil.FloatViewCallBack;

public class FloatVideoViewBridgeImp implements FloatVideoViewBridge {
    /**
     * Static so every instance shares the callback; setting null unregisters it.
     */
    private static FloatViewCallBack sCallBack;

    @Override
    public void hide() {
        if (sCallBack != null){
            sCallBack.hide();
        }
    }

    @Override
    public boolean isVisibility() {
        return sCallBack != null && sCallBack.isVisibility();
    }

    @Override
    public void setCallBack(FloatViewCallBack callBack) {
        sCallBack = callBack;
    }
}
