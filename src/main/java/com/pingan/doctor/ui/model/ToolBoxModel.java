package com.pingan.doctor.ui.model;

import android.content.Context;

import com.pingan.doctor.entities.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxModel {
    private final List<ToolBox> mToolBoxList = new ArrayList<>();
    private final Context mAppContext;

    public ToolBoxModel(Context context) {
        // Holds the application context, so the model does not keep an activity alive.
        this.mAppContext = context.getApplicationContext();
        createToolBoxList();
    }

    private native void createToolBoxList();

    public int getToolBoxSize() {
        return this.mToolBoxList.size();
    }

    /**
     * toolId is a list index, valid from 0 to getToolBoxSize() - 1. Other values throw
     * IndexOutOfBoundsException.
     */
    public int getToolBoxResId(int toolId) {
        return this.mToolBoxList.get(toolId).mResId;
    }

    public String getToolBoxName(int toolId) {
        return this.mToolBoxList.get(toolId).mName;
    }

    public boolean isToolBoxOpen(int toolId) {
        return this.mToolBoxList.get(toolId).mIsOpen;
    }
}
