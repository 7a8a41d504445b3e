/*
 * Binds a compensation notice row made of a single text view. getView builds or reuses the row. It
 * creates a ViewHolder directly for a new row, and otherwise takes the holder from the row's tag,
 * before binding this view's message. The text view is shown only when the message has non-empty
 * text.
 */
package com.pingan.doctor.ui.view.im;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.im.core.model.MessageIm;

/**
 * 过期消息类型
 */
public class OvertimeCompensationMessageView extends MessageView {

    public OvertimeCompensationMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    public int getViewType() {
        // The ordinal of USER_PLACATE_CREDITS_INFO identifies this row kind.
        return MessageRowType.USER_PLACATE_CREDITS_INFO.ordinal();
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new ViewHolder();
    }

    private class ViewHolder extends MessageViewHolder {
        TextView tvCompensation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_compensation;
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof ViewHolder) {
            ViewHolder compensationViewHolder = (ViewHolder) holder;
            compensationViewHolder.tvCompensation =  (TextView) view.findViewById(R.id.tv_compensation);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm msg) {
        if (holder instanceof ViewHolder) {
            ViewHolder compensationViewHolder = (ViewHolder) holder;
            // A null message or empty text hides the text view. Otherwise the text is set and shown.
            if (msg != null && !TextUtils.isEmpty(msg.msgText)) {
                compensationViewHolder.tvCompensation.setText(msg.msgText);
                compensationViewHolder.tvCompensation.setVisibility(View.VISIBLE);
            } else {
                // Hiding the view, rather than clearing its text, also removes stale text left on
                // a reused row.
                compensationViewHolder.tvCompensation.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            // Creates the holder directly instead of calling getMessageViewHolder; both produce
            // the same ViewHolder type.
            holder = new ViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            // The cast expects the tag set when this layout was first inflated here.
            holder = (ViewHolder) convertView.getTag();
        }
        bindItemViews(holder, getMessageIM());
        return convertView;
    }
}
