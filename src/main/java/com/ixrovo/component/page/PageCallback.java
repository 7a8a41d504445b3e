package com.ixrovo.component.page;

/**
 * A page that handles the back action itself (H5 history, back scheme) before it closes.
 */
public interface PageCallback {
    void onBack();
}
