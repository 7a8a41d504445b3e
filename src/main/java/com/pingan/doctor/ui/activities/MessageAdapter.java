package com.pingan.doctor.ui.activities;

import android.view.View;

import androidx.annotation.NonNull;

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
    public native int getResId();

    @Override
    public native int getCount();

    @Override
    public native void setData(MessageViewHolder item, int position);

    @Override
    public native void setView(View rootView, MessageViewHolder item);

    public void operateItem(int position, View cl) {
        mPresenter.operateUrl(position);
    }
}
