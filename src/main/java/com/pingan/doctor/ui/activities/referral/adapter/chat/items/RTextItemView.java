/*
 * Chat row for a received text message: binding sets the message text and loads the sender avatar
 * as a 48 by 48 circular thumbnail through the shared image loader.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ChatDataDTO;
import com.pingan.doctor.ui.activities.referral.adapter.chat.IRowType;
import com.pingan.doctor.ui.activities.referral.adapter.chat.ImImageLoader;
import com.pingan.doctor.ui.adapter.multi.BaseItemView;

import com.ixrovo.usercenter.utils.Const;

/**
 * 聊天消息ItemView
 */

public class RTextItemView extends BaseItemView<Api_DOCPLATFORM_ChatDataDTO, RTextItemView.ViewHolder> {

    /**
     * 构造器
     * @param entity 数据
     */
    public RTextItemView(Api_DOCPLATFORM_ChatDataDTO entity) {
        super(entity);
    }

    @Override
    public int getViewType() {
        // Received-text row type; it differs from the sent-text type, so the list keeps the two
        // layouts apart when reusing rows.
        return IRowType.TYPE_RCV_TEXT;
    }

    @Override
    protected void bindItemViews(ViewHolder viewHolder, Api_DOCPLATFORM_ChatDataDTO entity) {
        // A null content leaves the text view empty, since TextView treats null text as empty.
        viewHolder.tvMessage.setText(entity.content);
        ImImageLoader.getInstance().loadCircleImage(viewHolder.appContext, viewHolder.imgUser, entity.avatar, 48, 48);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_r_text_msg;
    }

    static class ViewHolder {
        Context appContext;
        ImageView imgUser;
        TextView tvMessage;

        /**
         * 构造器
         *
         * @param view ItemView
         */
        public ViewHolder(View view) {
            // Keeps the view's own context, not the application context that the other message
            // rows keep, so avatar loads follow that context.
            appContext = view.getContext();
            imgUser = Const.findViewById(view, R.id.img_user);
            tvMessage = Const.findViewById(view, R.id.tv_msg);
        }
    }
}
