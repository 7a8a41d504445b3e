/*
 * Chat list row that shows a millisecond timestamp as a date-time label.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.items;

import android.view.View;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.referral.adapter.chat.IRowType;
import com.pingan.doctor.ui.adapter.multi.BaseItemView;

import com.ixrovo.usercenter.utils.Const;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间项ItemView
 */

public class TimeItemView extends BaseItemView<Long, TimeItemView.ViewHolder> {

    /**
     * 构造器
     *
     * @param entity 数据
     */
    public TimeItemView(Long entity) {
        super(entity);
    }

    @Override
    public int getViewType() {
        return IRowType.TYPE_TIMES;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItemViews(ViewHolder viewHolder, Long entity) {
        // Null shows an empty label; a new formatter is built on each bind. The time is formatted
        // in the device's default time zone, because Locale.CHINA sets only the locale, so 0 in a
        // UTC+8 zone gives 1970-01-01 08:00.
        viewHolder.tvTimes.setText(entity == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(entity)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_times;
    }

    /**
     * 包装时间的View
     */
    static class ViewHolder {
        TextView tvTimes;

        public ViewHolder(View view) {
            tvTimes = Const.findViewById(view, R.id.tv_times);
        }
    }
}
