/*
 * Renders a received text message as a row through MessageView.inflateAndBind; unlike the received
 * leave row, it also shows the sender's nickname. Binding sets the text and nickname, both empty
 * for a null message, and adds copy on long press. It loads the sender's icon from the message and
 * sends a tap on the icon to ImConst.goToPatientAvatarUrl.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;
import com.pingan.doctor.utils.ImConst;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

public class TextMessageReceivedView extends TextMessageView{

    public TextMessageReceivedView(MessageIm mIm) {
            super(mIm);
    }

    @Override
    public int getViewType() {
        // This ordinal is the adapter's item view type, so recycled rows for it come from
        // chat_row_text_received.
        return MessageRowType.MSG_TEXT_RECEIVED.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_text_received;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new TextViewHolder();
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm message) {
        if (!(holder instanceof TextViewHolder)) {
            return;
        }
        TextViewHolder h = (TextViewHolder) holder;
        h.tvMsg.setText(message == null ? "" : message.msgText);
        // The long press opens the copy menu, and that menu does not open when the text is empty.
        h.tvMsg.setOnLongClickListener(new MessageLongClickListener(message));
        h.tvNickName.setText(message == null ? "" : message.nickName);
        // The icon url comes from the message itself, so each sender's own icon is shown.
        loadReceivedUserIcon(h.ivHead);
        // A new listener is made on each bind and needs only the tapped view's context.
        h.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImConst.goToPatientAvatarUrl(v.getContext());
            }
        });
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View convertView) {
        if (!(holder instanceof TextViewHolder)) {
            return;
        }
        TextViewHolder h = (TextViewHolder) holder;
        h.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
        h.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
        // All three ids are looked up once per inflated row and cached for later binds.
        h.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
    }

    private class TextViewHolder extends MessageViewHolder {
        TextView tvMsg, tvNickName;
        ImageView ivHead;
    }
}
