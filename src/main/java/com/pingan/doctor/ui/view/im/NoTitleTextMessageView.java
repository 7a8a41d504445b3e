/*
 * Binds a plain text chat row with the sender's avatar. The message text fills the content view,
 * and a null message shows empty text. The avatar is loaded and tapping it opens the patient
 * avatar target. Inflation and row reuse are handled by the base class.
 */
package com.pingan.doctor.ui.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.utils.ImConst;
import com.pingan.im.core.model.MessageIm;

/**
 * 普通消息类型
 */
public class NoTitleTextMessageView extends BaseMessageView {

    private static final String TAG = NoTitleTextMessageView.class.getSimpleName();

    public NoTitleTextMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    public int getViewType() {
        return MessageRowType.TEXT_NO_TITLE.ordinal();
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    private class MsgViewHolder extends MessageViewHolder {

        ImageView ivHead;
        TextView tvContent;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_active_notice_leftview1;
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            msgViewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
            msgViewHolder.tvContent = (TextView) view.findViewById(R.id.tv_active_notice_content);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm msg) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            // A null message yields empty text; a non-null message with null text sets null on the
            // TextView.
            String message = msg != null ? msg.msgText : "";
            msgViewHolder.tvContent.setText(message);

            // The avatar is loaded again on every bind, so a reused row gets this message's
            // avatar.
            loadReceivedUserIcon(msgViewHolder.ivHead);
            msgViewHolder.ivHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ImConst.goToPatientAvatarUrl(view.getContext());

                }
            });
        }
    }
}
