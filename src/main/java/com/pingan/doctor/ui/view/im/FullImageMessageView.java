/*
 * Binds a full-image chat row. It loads the sender's avatar into the head view and makes that view
 * open the patient avatar target. It then passes the head view and sender id to the base class's
 * doctor-header handler. The title is cleared, and the image is loaded remotely or decoded locally
 * depending on its path.
 */
package com.pingan.doctor.ui.view.im;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.utils.ImConst;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImageUtil;

import org.fentanex.widget.RemoteImageView;

/**
 * 全屏图片消息
 */
public class FullImageMessageView extends BaseMessageView {

    public FullImageMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_IMG.ordinal();
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    private class MsgViewHolder extends MessageViewHolder {
        ImageView ivHead;
        RemoteImageView rivImg;
        TextView tvTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_active_notice_leftview;
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            msgViewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
            msgViewHolder.rivImg = (RemoteImageView) view.findViewById(R.id.riv_img);
            msgViewHolder.tvTitle = (TextView) view.findViewById(R.id.message);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm msg) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            // The avatar is loaded before any click handling is set on the same view.
            loadReceivedUserIcon(msgViewHolder.ivHead);
            msgViewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImConst.goToPatientAvatarUrl(view.getContext());
                }
            });
            // This call runs after the listener above; if it sets a click listener on ivHead, that
            // one replaces the listener above.
            onClickDoctorHeaderView(msgViewHolder.ivHead,msg.fromId);
            // The title is always cleared; this row never shows title text.
            msgViewHolder.tvTitle.setText("");
            // TFS paths load remotely. Anything else is decoded locally, and if decoding returns
            // null the image view is cleared.
            if (isTfsPath(msg.msgImgUrl)) {
                msgViewHolder.rivImg.setImageUrl(msg.msgImgUrl);
                msgViewHolder.rivImg.loadImage();
            } else {
                Bitmap bitmap = ImageUtil.getBitpap(msg.msgImgUrl);
                if(bitmap!=null){
                	msgViewHolder.rivImg.setLocalImage(bitmap);
                } else {
                	msgViewHolder.rivImg.setLocalImage(null);
                }
            }
        }
    }
}
