package com.ixrovo.video.goods.view;

import java.util.HashMap;

/**
 * Host of the goods sheet: told when the sheet shows and is dismissed, and asked to report
 * tracking events.
 */
public interface LSShoppingListener {
    void onShow();

    void onDismiss();

    void makeEvent(String name, String text);

    void makeEvent(String name, String text, HashMap<String, Object> params);

    void makeEvent(String name, String text, HashMap<String, Object> params, String spm);

    void makeEventExposure(String eventName, String eventValue, HashMap<String, Object> params, String spm);
}
