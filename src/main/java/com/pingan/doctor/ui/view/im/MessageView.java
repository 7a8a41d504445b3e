/*
 * Common base for chat row views, each wrapping one MessageIm. A subclass's getView calls
 * inflateAndBind. That method inflates getLayoutId only when the recycled row has no
 * MessageViewHolder tag and lets getMessageViewHolder and initHolderView cache the child views. It
 * then always calls bindItemViews with the wrapped message. The protected helpers give subclasses
 * shared row behaviour: the sending spinner, avatars loaded through Glide with tfs keys mapped to
 * urls, avatar tap handling, copy on long press and the resend prompt.
 */
package com.pingan.doctor.ui.view.im;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.doctor.utils.ImConst;

import com.pingan.im.core.model.MessageIm;

/**
 * 聊天基类
 */

public abstract class MessageView implements IMessageView {

    /**
     * The message this row shows; it may be null, and the helpers below check for that.
     */
    private final MessageIm msg;

    public MessageView(MessageIm mIm) {
        msg = mIm;
    }

    public MessageIm getMessageIM() {
        return msg;
    }

    /** Asks whether a message that failed to send goes again; the answer goes to the listener, if any. */
    protected void showRetryDialog(Context context, final IResendLisenter resendLisenter) {
        // Both buttons pass this row view to the listener, so the receiver can tell which message
        // was meant.
        new AlertDialog.Builder(context)
                .setMessage("重发该消息？")
                .setPositiveButton("重发", (dialog, which) -> {
                    if (resendLisenter != null) {
                        resendLisenter.onConfirm(this);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (resendLisenter != null) {
                        resendLisenter.onCancel(this);
                    }
                })
                .show();
    }

    /**
     * Layout inflated for a new row; it must contain every id that the subclass's initHolderView
     * looks up.
     */
    protected abstract int getLayoutId();

    /**
     * Called once per inflation; the new holder becomes the row's tag.
     */
    protected abstract MessageViewHolder getMessageViewHolder();

    protected abstract void initHolderView(MessageViewHolder holder, View convertView);

    protected abstract void bindItemViews(MessageViewHolder holder, MessageIm message);

    /**
     * A new animation starts on each bind while sending, and it is cleared otherwise, so a
     * recycled row stops spinning once its message is no longer sending.
     */
    protected void handleLoading(ImageView ivLoading) {
        // 发送中显示旋转的加载图标
        if (msg != null && msg.status == MessageIm.STATUS_SENDING) {
            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.startAnimation(AnimationUtils.loadAnimation(ivLoading.getContext(), R.anim.rotate_always));
        } else {
            ivLoading.clearAnimation();
            ivLoading.setVisibility(View.GONE);
        }
    }

    protected void loadSendedUserIcon(ImageView ivHead) {
        // The avatar comes from the DoctorInfo held by DoctorInfoManager, not from the message; a
        // null info passes a null avatar on.
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        loadAvatar(ivHead, doctorInfo == null ? null : doctorInfo.avatar);
    }

    protected void loadReceivedUserIcon(ImageView ivHead) {
        loadAvatar(ivHead, msg == null ? null : msg.userIconUrl);
    }

    protected void onClickUserHeaderView(View v, long userId) {
        // The tap is sent to ImConst.goToPatientAvatarUrl with the tapped view's context.
        v.setOnClickListener(view -> ImConst.goToPatientAvatarUrl(view.getContext()));
    }

    protected void onClickDoctorHeaderView(View v, long doctorId) {
        // 医生自己的头像不响应点击
        v.setOnClickListener(null);
        // View.setOnClickListener makes a view clickable even when the listener is null, so
        // setClickable(false) must come after it.
        v.setClickable(false);
    }

    protected void showLongClickDialog(View v) {
        // 长按文字消息可复制
        final Context context = v.getContext();
        // A null message or empty text has nothing to copy, so no menu opens.
        if (msg == null || TextUtils.isEmpty(msg.msgText)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(new String[]{"复制"}, (dialog, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The clip has no label and holds the text read when the menu item is
                        // picked.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, msg.msgText));
                    }
                })
                .show();
    }

    /**
     * Inflates the row once and keeps its holder in the view tag, then binds this message.
     */
    protected View inflateAndBind(LayoutInflater inflater, View convertView) {
        MessageViewHolder holder;
        // A new row, or one whose tag is not a holder, is inflated fresh; any other row is reused
        // as it is.
        if (convertView == null || !(convertView.getTag() instanceof MessageViewHolder)) {
            // Inflated with no parent; the ListView attaches the returned row itself.
            convertView = inflater.inflate(getLayoutId(), null);
            holder = getMessageViewHolder();
            initHolderView(holder, convertView);
            // Storing the holder as the tag lets the next getView call for this row skip both
            // inflation and findViewById.
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so a new or a reused row always shows this view's message.
        bindItemViews(holder, msg);
        return convertView;
    }

    /**
     * Avatars are full urls or tfs keys; a key is turned into a public thumbnail url.
     */
    private static void loadAvatar(ImageView ivHead, String avatar) {
        if (ivHead == null) {
            return;
        }
        // An https avatar also passes the http test and is loaded unchanged, and a null avatar
        // goes to Glide as it is. Any other value is treated as a tfs key.
        String url = (avatar == null || avatar.startsWith("http"))
                ? avatar : TFSToPathManager.get().getPublicThumbImageUrl(avatar, 100, 100);
        Glide.with(ivHead.getContext()).load(url).into(ivHead);
    }

    /**
     * Shared long-press handler for text rows. It opens the copy menu for the outer row's message
     * and returns true to consume the press.
     */
    protected class MessageLongClickListener implements View.OnLongClickListener {
        public MessageLongClickListener(MessageIm im) {

        }

        @Override
        public boolean onLongClick(View v) {
            showLongClickDialog(v);
            return true;
        }
    }
}
