package com.pingan.doctor.ui.activities.web;

import android.content.Context;

import com.pingan.doctor.ui.view.TitleBarView;

/**
 * H5 页面 控制 Title
 */
public interface IWebViewTitleable {

    /**
     * Receives the title that the H5 page asks the title bar to show.
     */
    void onH5TileBarCallback(String title);

    void showBackView();

    void onBack();

    TitleBarView getTitleBarView();

    Context getWebContext();
}
