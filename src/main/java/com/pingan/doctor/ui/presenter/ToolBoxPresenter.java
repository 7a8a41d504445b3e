/*
 * Forwards every toolbox query to one ToolBoxModel built from the Context given to the
 * constructor. The queries are whether the toolbox for a module type is open, how many entries it
 * has, and each entry's resource id and name by index.
 */
package com.pingan.doctor.ui.presenter;

import android.content.Context;

import com.pingan.doctor.ui.model.ToolBoxModel;

/**
 * 工具栏显示的presenter.
 */
public class ToolBoxPresenter {
    private final ToolBoxModel mModel;

    public ToolBoxPresenter(Context context) {
        mModel = new ToolBoxModel(context);
    }

    public boolean isToolBoxOpen(int moduleType) {
        return mModel.isToolBoxOpen(moduleType);
    }

    public int getToolBoxSize() {
        return mModel.getToolBoxSize();
    }

    public int getToolBoxResId(int index) {
        return mModel.getToolBoxResId(index);
    }

    public String getToolBoxName(int index) {
        return mModel.getToolBoxName(index);
    }
}
