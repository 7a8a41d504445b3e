/*
 * Renders a sent message row of the consultation-info report type as a text bubble with the send
 * time and the sender's avatar. The base class calls getMessageViewHolder and initHolderView to
 * look up the row's views once. It then calls bindItemViews to fill them. getLayoutId and
 * getViewType pick the row layout and its type.
 */
package com.pingan.doctor.ui.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.DateUtil;

/**
 * 消息类型：上报用户会诊信息消息（发出端）
 */
public class PutConsultingMessageSendedView extends TextMessageView{

    public PutConsultingMessageSendedView(MessageIm mMessageHm) {
        super(mMessageHm);
    }

    @Override
    protected void initHolderView(MessageViewHolder mHolder, View view) {
        // Only a TextViewHolder, the kind made by getMessageViewHolder, is filled; any other
        // holder is left untouched.
        if(mHolder instanceof TextViewHolder) {
            TextViewHolder holder = (TextViewHolder) mHolder;
            holder.tvMsg = (TextView) view.findViewById(R.id.text_view_msg);
            holder.tvTime = (TextView) view.findViewById(R.id.text_view_timemsg_);
            holder.ivHead = (ImageView) view.findViewById(R.id.image_view_head);
        }
    }

    @Override
    public int getViewType() {
        // The enum ordinal is the row type, so reordering the MessageRowType constants changes
        // this value.
        return MessageRowType.USER_PUT_CONSULTANT_INFO.ordinal();
    }

    @Override
    protected void bindItemViews(MessageViewHolder mHolder, MessageIm msg) {
        if(mHolder instanceof TextViewHolder) {
            TextViewHolder holder = (TextViewHolder) mHolder;
            holder.tvMsg.setText(msg==null?"":msg.msgText);
            // The send time is shown as month-day hour:minute, so a message sent at 09:05 on 3
            // March reads 03-03 09:05.
            holder.tvTime.setText(DateUtil.long2String(msg.msgSendDate, "MM-dd HH:mm"));
            onClickUserHeaderView(holder.ivHead, msg.fromId);
            // A long press on the text passes this message to MessageView's long-click handler.
            holder.tvMsg.setOnLongClickListener(new MessageView.MessageLongClickListener(msg));
            loadSendedUserIcon(holder.ivHead);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.row_item_send_message_putconsultant;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new TextViewHolder();
    }

    private class TextViewHolder extends MessageViewHolder{
        TextView tvMsg;
        TextView tvTime;
        ImageView ivHead;
    }
}
