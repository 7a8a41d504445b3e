/*
 * Chat row for a sent text message: binding sets the message text and loads the sender avatar as a
 * 48 by 48 circular thumbnail through the shared image loader, using the application context kept
 * by the holder.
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
 * 文本消息ItemView
 */

public class STextItemView extends BaseItemView<Api_DOCPLATFORM_ChatDataDTO, STextItemView.ViewHolder> {

    /**
     * 构造器
     */
    public STextItemView(Api_DOCPLATFORM_ChatDataDTO entity) {
        super(entity);
    }

    @Override
    public int getViewType() {
        // Sent-text type keeps these rows apart from received-text rows when list views are
        // reused.
        return IRowType.TYPE_SEND_TEXT;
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
        return R.layout.item_s_text_msg;
    }

    /**
     * 包装ItemView的所有View
     */
    static class ViewHolder {
        Context appContext;
        ImageView imgUser;
        TextView tvMessage;

        /**
         * 构造器
         * @param view ItemView
         */
        public ViewHolder(View view) {
            // The application context is kept so avatar loads are not tied to one screen.
            appContext = view.getContext().getApplicationContext();
            imgUser = Const.findViewById(view, R.id.img_user);
            tvMessage = Const.findViewById(view, R.id.tv_msg);
        }
    }
}
