/*
 * A single-method interface, so a lambda can serve as the startup ad's click handler.
 */
package com.ixrovo.advertmodule.util.startup;

import android.view.View;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * 开屏广告点击区域的回调：被点的视图、当前展示的创意、跳转 scheme。
 */
public interface ClickCallback {
    void onAdClick(View view, ADNewModel.Api_ADROUTER_Creative creative, String schemeUrl);
}
