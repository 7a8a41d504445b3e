package com.ixrovo.widgetutil;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class WidgetUtil {

    /**
     * A popup showing the view; a focusable one closes on back and on a touch outside.
     */
    public static PopupWindow createPopupWindow(View contentView, int width, int height, boolean focusable) {
        PopupWindow popup = new PopupWindow(contentView, width, height, focusable);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(focusable);
        return popup;
    }
}
