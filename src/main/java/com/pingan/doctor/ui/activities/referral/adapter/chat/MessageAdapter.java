/*
 * List adapter for chat rows that declares six row types and appends batches of prepared row
 * views, refreshing the whole list after each batch.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat;

import android.content.Context;

import com.pingan.doctor.ui.adapter.multi.BaseItemAdapter;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.List;

/**
 * IM消息列表适配器
 */

public class MessageAdapter extends BaseItemAdapter {

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public MessageAdapter(Context context) {
        // Starts with no data; the first addData call supplies the list.
        super(context, null);
    }

    @Override
    protected int getRowTypeCount() {
        return IRowType.TYPE_COUNT;
    }

    /**
     * 增加消息数据并刷新列表
     * @param data 新增的消息
     */
    public void addData(List<IItemView> data) {
        // With no list yet, the given list itself becomes the backing list, so later appends also
        // go into the caller's list object.
        if (mList == null) {
            mList = data;
            notifyDataSetChanged();
            return;
        }

        mList.addAll(data);
        notifyDataSetChanged();
    }
}
