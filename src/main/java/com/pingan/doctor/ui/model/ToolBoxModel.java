/*
 * Builds the fixed toolbox entries once, in the constructor, and answers lookups by index: size,
 * icon resource, name and open flag.
 */
package com.pingan.doctor.ui.model;

import android.content.Context;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxModel {
    private final List<ToolBox> mToolBoxList = new ArrayList<>();
    private final Context mAppContext;

    public ToolBoxModel(Context context) {
        // Keeps the application context instead of the context passed in.
        this.mAppContext = context.getApplicationContext();
        createToolBoxList();
    }

    private void createToolBoxList() {
        // 工具箱目前只有"快捷回复"，顺序与 ToolBoxActivity.onToolItemClick 的位置对应
        ToolBox quickReply = new ToolBox();
        quickReply.iconResId = R.drawable.ic_tool_quick_reply;
        quickReply.name = "快捷回复";
        mToolBoxList.add(quickReply);
    }

    public int getToolBoxSize() {
        return this.mToolBoxList.size();
    }

    public int getToolBoxResId(int toolId) {
        // toolId is a list index; with one entry, only 0 is valid, and other values throw
        // IndexOutOfBoundsException.
        return this.mToolBoxList.get(toolId).iconResId;
    }

    public String getToolBoxName(int toolId) {
        return this.mToolBoxList.get(toolId).name;
    }

    public boolean isToolBoxOpen(int toolId) {
        return this.mToolBoxList.get(toolId).isOpen;
    }
}
