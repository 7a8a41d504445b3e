package com.pingan.doctor.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ToolBoxActivity$1 extends BaseAdapter {
    final /* synthetic */ ToolBoxActivity this$0;

    ToolBoxActivity$1(ToolBoxActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);
}
