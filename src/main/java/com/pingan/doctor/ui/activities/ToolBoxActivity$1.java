package com.pingan.doctor.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.R;

class ToolBoxActivity$1 extends BaseAdapter {
    final /* synthetic */ ToolBoxActivity this$0;

    ToolBoxActivity$1(ToolBoxActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public int getCount() {
        return this$0.mPresenter.getToolBoxSize();
    }

    @Override
    public Object getItem(int position) {
        return this$0.mPresenter.getToolBoxName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolBoxActivity.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this$0).inflate(R.layout.item_tool_box, parent, false);
            holder = this$0.new ViewHolder();
            holder.mainIconIv = (ImageView) convertView.findViewById(R.id.main_icon_iv);
            holder.preOpenIconIv = (ImageView) convertView.findViewById(R.id.pre_open_icon_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ToolBoxActivity.ViewHolder) convertView.getTag();
        }
        holder.mainIconIv.setImageResource(this$0.mPresenter.getToolBoxResId(position));
        holder.nameTv.setText(this$0.mPresenter.getToolBoxName(position));
        // 未开通的工具显示"待开通"标记
        holder.preOpenIconIv.setVisibility(this$0.mPresenter.isToolBoxOpen(position) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
