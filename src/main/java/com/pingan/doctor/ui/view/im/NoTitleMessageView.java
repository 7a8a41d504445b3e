/*
 * Binds a chat row that has no title and holds an avatar, a content text and an image. The content
 * text is cleared. The sender's avatar is loaded into the head view and wired to open the patient
 * avatar target. The image comes from a remote load or a local decode, depending on whether the
 * path is a TFS path. Row reuse and inflation are left to the base class's getView.
 */
package com.pingan.doctor.ui.view.im;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.utils.ImConst;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImageUtil;

import org.fentanex.widget.RemoteImageView;

public class NoTitleMessageView extends BaseMessageView {

    public NoTitleMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    public int getViewType() {
        // The ordinal of MSG_NO_TITLE identifies this row kind.
        return MessageRowType.MSG_NO_TITLE.ordinal();
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    private class MsgViewHolder extends MessageViewHolder {
        ImageView ivHead;
        TextView tvContent;
        RemoteImageView rivImg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_active_notice;
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            msgViewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
            msgViewHolder.rivImg = (RemoteImageView) view.findViewById(R.id.riv_img);
            msgViewHolder.tvContent = (TextView) view.findViewById(R.id.tv_active_notice_content);
        }
    }
    
    @Override
    public View getView(LayoutInflater inflater, View convertView) {
    	// Delegates unchanged, so holder reuse and inflation follow the base class.
    	return super.getView(inflater, convertView);
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm msg) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            // Runs before the listener set below; if this call sets a click listener on ivHead,
            // the later setOnClickListener replaces it.
            onClickDoctorHeaderView(msgViewHolder.ivHead,msg.fromId);
            // Content is always cleared, so this row shows only its avatar and image.
            msgViewHolder.tvContent.setText("");

            loadReceivedUserIcon(msgViewHolder.ivHead);
            msgViewHolder.ivHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ImConst.goToPatientAvatarUrl(view.getContext());
                }
            });

            // TFS paths load remotely. Otherwise the image is decoded locally, and a null bitmap
            // clears rivImg.
            if (isTfsPath(msg.msgImgUrl)) {
                msgViewHolder.rivImg.setImageUrl(msg.msgImgUrl);
                msgViewHolder.rivImg.loadImage();
            } else {
                Bitmap bitmap = ImageUtil.getBitpap(msg.msgImgUrl);
                if(bitmap!=null){
                	msgViewHolder.rivImg.setLocalImage(bitmap);
                } else {
                	// Clearing the drawable keeps a reused row from showing the previous message's
                	// image.
                	msgViewHolder.rivImg.setImageDrawable(null);
                }
            }
        }
    }
}
