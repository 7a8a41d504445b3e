/*
 * Binds group message rows for a BaseListAdapter and takes every value from an
 * IGroupAdapterPresenter instead of holding a list of its own. createViewHolder, getResId and
 * setView supply the holder, the item_group_message layout and its five TextViews, and setData
 * fills them per position. The detail label forwards clicks to the presenter's operateUrl.
 */
package com.pingan.doctor.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.doctor.R;

import core.app.base.adapter.BaseListAdapter;

class MessageAdapter extends BaseListAdapter<MessageViewHolder> {
    private final IGroupAdapterPresenter mPresenter;

    MessageAdapter(IGroupAdapterPresenter presenter) {
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public MessageViewHolder createViewHolder() {
        return new MessageViewHolder();
    }

    @Override
    public int getResId() {
        return R.layout.item_group_message;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the presenter, so it must match the positions the
        // getters below accept.
        return mPresenter.getCount();
    }

    @Override
    public void setData(MessageViewHolder item, int position) {
        item.timeTv.setText(mPresenter.getTime(position));
        item.titleTv.setText(mPresenter.getTitle(position));
        item.patientTv.setText(mPresenter.getContent(position));
        item.doctorTv.setText(mPresenter.getTipMsg(position));
        item.detailTv.setText(mPresenter.getJumpTitle(position));
        // The lambda captures this row's position, so binding the row again replaces the listener
        // with one for the new position.
        item.detailTv.setOnClickListener(v -> operateItem(position, v));
    }

    @Override
    public void setView(View rootView, MessageViewHolder item) {
        item.timeTv = (TextView) rootView.findViewById(R.id.time_tv);
        item.patientTv = (TextView) rootView.findViewById(R.id.patient_tv);
        item.titleTv = (TextView) rootView.findViewById(R.id.title_tv);
        item.doctorTv = (TextView) rootView.findViewById(R.id.doctor_tv);
        item.detailTv = (TextView) rootView.findViewById(R.id.detail_tv);
    }

    public void operateItem(int position, View cl) {
        mPresenter.operateUrl(position);
    }
}
