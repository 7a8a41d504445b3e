/*
 * Shared base for image message rows. getView goes through MessageView.inflateAndBind, and
 * subclasses get helpers for the picture and its clicks. loadImg parses the message's aspect ratio
 * and passes it with the url to loadImage. loadImage sizes the ImageView and picks a Glide source
 * by the form of the url: a tfs key becomes a private thumbnail url, an http url loads directly,
 * and anything else is read as a local file path. A tap opens ImageViewActivity with the
 * original-size url, and tfs keys are first mapped to a private origin url.
 */
package com.pingan.doctor.ui.view.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import com.bumptech.glide.Glide;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.doctor.ui.activities.ImageViewActivity;
import java.io.File;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageIm;

public abstract class ImageMessageView extends MessageView {

    /**
     * Package-visible listener set by the constructor; ImageMessageSendedView keeps its own final
     * copy for the retry dialog.
     */
    IResendLisenter resendLisenter;

    public ImageMessageView(MessageIm mIm, IResendLisenter resendLisenter) {
        super(mIm);
        this.resendLisenter = resendLisenter;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView) {
        return inflateAndBind(layoutInflater, convertView);
    }

    protected void initLinster(ImageView rivImg, final MessageIm mIm) {
        // mIm is fixed when the listener is built. Rebinding a recycled row to another message does
        // not update it.
        rivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看大图
                String url = mIm.msgImgUrl;
                if (url == null) {
                    return;
                }
                // Only tfs keys are mapped to a full-size url; http urls and local paths are
                // passed to ImageViewActivity unchanged.
                if (url.startsWith("tfs://")) {
                    url = TFSToPathManager.get().getPrivateOriginImageUrl(url);
                }
                Context context = v.getContext();
                Intent intent = ImageViewActivity.createIntentBy(context, url);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        // Returning false leaves the long press unconsumed, so it is not swallowed by this view.
        rivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 图片消息没有长按菜单
                return false;
            }
        });
    }

    protected void loadImg(MessageIm msg, ImageView rivImg) {
        // A missing or unparsable ratio leaves scale at 0, and loadImage then keeps the size from
        // the layout.
        float scale = 0f;
        if (msg.imageScale != null) {
            try {
                scale = Float.parseFloat(msg.imageScale);
            } catch (NumberFormatException e) {
                scale = 0f;
            }
        }
        loadImage(scale, msg.msgImgUrl, rivImg);
    }

    public static void loadImage(float size, String mImgUrl, ImageView rivImg) {
        // size 为宽高比，按固定宽度算出高度
        if (size > 0f) {
            // The width is fixed at 120dp converted to pixels. For example, density 2.0 gives
            // 240px, and a ratio of 1.5 then gives a height of 160px.
            int width = (int) (120 * rivImg.getResources().getDisplayMetrics().density);
            // The params object from the inflated layout is changed in place and set back so the
            // view lays out again at the new size.
            ViewGroup.LayoutParams params = rivImg.getLayoutParams();
            params.width = width;
            params.height = (int) (width / size);
            rivImg.setLayoutParams(params);
        }
        // A null url clears the drawable so a recycled row does not keep the previous message's
        // picture.
        if (mImgUrl == null) {
            rivImg.setImageDrawable(null);
            return;
        }
        // The prefixes are checked in order; an https url also matches the http test.
        if (mImgUrl.startsWith("tfs://")) {
            Glide.with(rivImg.getContext()).load(TFSToPathManager.get().getPrivateThumbImageUrl(mImgUrl, 0, 0)).into(rivImg);
        } else if (mImgUrl.startsWith("http")) {
            Glide.with(rivImg.getContext()).load(mImgUrl).into(rivImg);
        } else {
            // 本地刚发送的图片
            Glide.with(rivImg.getContext()).load(new File(mImgUrl)).into(rivImg);
        }
    }
}
