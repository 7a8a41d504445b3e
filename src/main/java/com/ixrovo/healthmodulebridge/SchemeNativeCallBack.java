package com.ixrovo.healthmodulebridge;

import org.json.JSONObject;

/**
 * Delivers a scheme's answer back to the page (by its hash code) that opened it. The fallback
 * drops the answer.
 */
public interface SchemeNativeCallBack {

    SchemeNativeCallBack DEFAULT = new SchemeNativeCallBack() {
        @Override
        public void pajkCallBackMessage(String url, JSONObject callBackMessage, int currentPageHashCode) {
        }
    };

    void pajkCallBackMessage(String url, JSONObject callBackMessage, int currentPageHashCode);
}
