package com.ixrovo.healthmodulebridge.pajkinterface;

import org.json.JSONObject;

/**
 * A scheme's caller that takes the scheme's answer back (ExecuteSchemeUtil.schemeCallBack), e.g.
 * the RN scheme module settling its promise by callBackId.
 */
public interface SchemeExecutor {

    void pajkCallBackMessage(String result, JSONObject callBackData, int resultCode);
}
