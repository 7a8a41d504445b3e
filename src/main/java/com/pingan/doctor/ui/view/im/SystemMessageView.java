/*
 * Renders a system message as a single text row through MessageView.inflateAndBind. The text view
 * is cached in the holder, and its text comes from SystemMessagePresenter, so a missing message
 * shows as empty text.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

public class SystemMessageView extends MessageView {
	/**
	 * Each row view creates its own presenter; the presenter keeps no state.
	 */
	private final SystemMessagePresenter mPresenter;
	
	public SystemMessageView(MessageIm mIm) {
		super(mIm);
		mPresenter = new SystemMessagePresenter();
	}														 
	
	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_system_message;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void initHolderView(MessageViewHolder holder, View convertView) {
		// A holder of another type is left untouched here and at bind time.
		if (holder instanceof ViewHolder) {
		    ((ViewHolder) holder).textView = (TextView) convertView.findViewById(R.id.tv_system_message);
		}
	}

    @Override
    public int getViewType() {
        // This ordinal is the adapter's item view type for system rows.
        return MessageRowType.MSG_SYSTEM_MESSAGE.ordinal();
    }
    
	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm message) {
		// The text is set on every bind, so a recycled row always shows this message.
		if (holder instanceof ViewHolder) {
		    ((ViewHolder) holder).textView.setText(mPresenter.getSystemText(message));
		}
	}
	
	@Override
	public View getView(LayoutInflater layoutInflater, View convertView) {
		return inflateAndBind(layoutInflater, convertView);
	}

	private class ViewHolder extends MessageViewHolder {
		TextView textView;
	}

}
