/*
 * Renders a time divider row through the shared inflate-and-bind flow. The row shows the message's
 * send time, formatted by DateUtil.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;
import com.pingan.im.core.util.DateUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

/**
 * 会话时间
 */
public class TimeMessageView extends MessageView {
	
	public TimeMessageView(MessageIm mIm) {
		super(mIm);
	}														 
	
	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_time;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void initHolderView(MessageViewHolder holder, View convertView) {
		// The text view is looked up once per inflated row and cached in the holder.
		if (holder instanceof ViewHolder) {
		    ((ViewHolder) holder).tvTime = (TextView) convertView.findViewById(R.id.tv_time);
		}
	}

    @Override
    public int getViewType() {
        // This ordinal is the adapter's item view type for time rows.
        return MessageRowType.MSG_TIME.ordinal();
    }

	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm message) {
		// The pattern MM-dd HH:mm gives month, day, hour and minute with no year; it is set on
		// each bind.
		if (holder instanceof ViewHolder) {
		    ((ViewHolder) holder).tvTime.setText(DateUtil.long2String(message.msgSendDate, "MM-dd HH:mm"));
		}
	}
	
	@Override
	public View getView(LayoutInflater layoutInflater, View convertView) {
		return inflateAndBind(layoutInflater, convertView);
	}

	private class ViewHolder extends MessageViewHolder {
		TextView tvTime;
	}

}
