/*
 * Chat row for a received image message. Binding loads the sender avatar as a 48 by 48 circular
 * public thumbnail and the message image from its private thumbnail URL. The holder keeps the
 * application context for loading the avatar, while the message image is loaded through the image
 * view's own context.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pingan.doctor.R;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ChatDataDTO;
import com.pingan.doctor.ui.activities.referral.adapter.chat.IRowType;
import com.pingan.doctor.ui.activities.referral.adapter.chat.ImImageLoader;
import com.pingan.doctor.ui.adapter.multi.BaseItemView;
import com.pingan.doctor.ui.view.im.MessageImageView;

/**
 * 接收的图片消息ItemView
 */

public class RImageItemView extends BaseItemView<Api_DOCPLATFORM_ChatDataDTO, RImageItemView.ViewHolder> {

    /**
     * 构造器
     * @param entity 消息数据
     */
    public RImageItemView(Api_DOCPLATFORM_ChatDataDTO entity) {
        super(entity);
    }

    @Override
    public int getViewType() {
        // Selects the received-image slot among the adapter's row types, so these rows reuse only
        // received-image layouts.
        return IRowType.TYPE_RCV_IMG;
    }

    @Override
    protected void bindItemViews(ViewHolder viewHolder, Api_DOCPLATFORM_ChatDataDTO entity) {
        // The avatar goes through the shared loader, using the application context kept by the
        // holder.
        ImImageLoader.getInstance().loadCircleImage(viewHolder.appContext, viewHolder.imgUser, entity.avatar, 48, 48);
        // The message image is passed to loadImage as the raw entity.image string.
        loadImage(viewHolder.appContext, viewHolder.ivImage, entity.image);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imageView 显示图片的View
     * @param image     图片
     */
    private void loadImage(Context context, ImageView imageView, String image) {
        // 聊天图片是私有资源，按缩略图地址加载
        String url = TFSToPathManager.get().getPrivateThumbImageUrl(image, 0, 0);
        // Glide is started from the image view's context, so this load follows that view's screen
        // rather than the application.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_r_image_msg;
    }

    static class ViewHolder {
        Context appContext;
        ImageView imgUser;
        MessageImageView ivImage;

        public ViewHolder(View view) {
            // The application context is kept so avatar loads are not tied to the lifecycle of a
            // single screen.
            this.appContext = view.getContext().getApplicationContext();
            this.imgUser = (ImageView) view.findViewById(R.id.img_user);
            this.ivImage = (MessageImageView) view.findViewById(R.id.riv_msg);
        }
    }
}
