/*
 * Receives native scheme callback messages and takes no action on them, so nothing is delivered.
 */
package com.pingan.rn.server.bridgeimp;

import com.ixrovo.healthmodulebridge.SchemeNativeCallBack;

import org.json.JSONObject;

public class SchemeNativeCallBackImp implements SchemeNativeCallBack {
    @Override
    public void pajkCallBackMessage(String url, JSONObject callBackMessage, int currentPageHashCode) {
    }
}
