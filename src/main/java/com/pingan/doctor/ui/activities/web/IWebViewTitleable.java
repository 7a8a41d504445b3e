package com.pingan.doctor.ui.activities.web;

import android.content.Context;

import com.pingan.doctor.ui.view.TitleBarView;

/**
 * H5 页面 控制 Title
 */
public interface IWebViewTitleable {

    /**
     * Receives the JavaScript that a title bar action of the H5 page carries, without its
     * "javascript:" prefix, to run in the page.
     */
    void onH5TileBarCallback(String js);

    void showBackView();

    void onBack();

    TitleBarView getTitleBarView();

    Context getWebContext();
}
