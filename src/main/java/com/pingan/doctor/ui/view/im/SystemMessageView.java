package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

public class SystemMessageView extends MessageView {
	private final SystemMessagePresenter mPresenter;
	
	public SystemMessageView(MessageIm mIm) {
		super(mIm);
		// Each view gets a new presenter. SystemMessagePresenter holds no fields, so rows share no
		// state through it.
		mPresenter = new SystemMessagePresenter();
	}														 
	
	@Override
	protected native int getLayoutId();

	@Override
	protected native MessageViewHolder getMessageViewHolder();

	@Override
	protected native void initHolderView(MessageViewHolder holder, View convertView);

    @Override
    public native int getViewType();
    
	@Override
	protected native void bindItemViews(MessageViewHolder holder, MessageIm message);
	
	@Override
	public native View getView(LayoutInflater layoutInflater, View convertView);

	/**
	 * This holder is an inner class, not a static one, so each holder keeps its outer view
	 * reachable.
	 */
	private class ViewHolder extends MessageViewHolder {
		TextView textView;
	}

}
