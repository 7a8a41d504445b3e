/*
 * Renders a received message row with an avatar, a title and a content text. Views are looked up
 * once into a MsgViewHolder. bindItemViews then wires the avatar and sets both texts each time the
 * row is bound. The row type and layout come from getViewType and getLayoutId.
 */
package com.pingan.doctor.ui.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.utils.ImConst;
import com.pingan.im.core.model.MessageIm;

/**
 * 消息类型：系统消息（接收端）
 */
public class WikiMessageView extends BaseMessageView {

    public WikiMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    protected void initHolderView(MessageViewHolder mHolder, View view) {
        // Only a MsgViewHolder, the kind made by getMessageViewHolder, is filled; other holders
        // are ignored.
        if(mHolder instanceof MsgViewHolder) {
            MsgViewHolder holder = (MsgViewHolder) mHolder;
            holder.ivHead = (ImageView) view.findViewById(R.id.image_view_hm_wiki_head);
            holder.tvTitle = (TextView) view.findViewById(R.id.text_view_hm_wiki_title);
            holder.tvContent = (TextView) view.findViewById(R.id.text_view_hm_wiki_content);
        }
    }

    private class MsgViewHolder extends MessageViewHolder{
        TextView tvTitle;
        TextView tvContent;
        ImageView ivHead;
    }

    @Override
    protected void bindItemViews(MessageViewHolder mHolder, MessageIm msg) {
        if(mHolder instanceof MsgViewHolder) {
            MsgViewHolder holder = (MsgViewHolder) mHolder;
            onClickDoctorHeaderView(holder.ivHead, msg.fromId);
            // Both texts are set on every bind, so a recycled row never keeps the text of an
            // earlier message.
            holder.tvTitle.setText("");
            holder.tvContent.setText("");
            loadReceivedUserIcon(holder.ivHead);
            // A view holds one click listener, so this one, set last, replaces any click listener
            // placed earlier on the avatar; a tap opens the patient avatar page through ImConst
            // with the view's context.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImConst.goToPatientAvatarUrl(v.getContext());

                }
            });
        }
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    @Override
    public int getViewType() {
        // The enum ordinal is the row type, so reordering the MessageRowType constants changes
        // this value.
        return MessageRowType.MSG_WIKI.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.row_hm_system_received_message_wiki;
    }

}
