/*
 * Binds each service DTO to one ball cell: it picks the colour or grey icon, sets the name and the
 * unread badge, and registers the ball layout as a child click target.
 */
package com.pingan.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.ui.model.HomePageModel;

/**
 * 首页服务球: icon (grey while the service is not open), name and unread count. A tap on a ball
 * goes to the OnItemChildClickListener.
 */
public class ServiceBallAdapter extends BaseQuickAdapter<Api_DOCPLATFORM_ServicesDTO, BaseViewHolder> {

    private static final int MAX_SHOWN_COUNT = 99;

    public ServiceBallAdapter() {
        super(R.layout.item_service_ball);
    }

    @Override
    protected void convert(BaseViewHolder helper, Api_DOCPLATFORM_ServicesDTO item) {
        boolean opened = item.serviceStatus == HomePageModel.SERVICE_STATUS_OPEN;
        // The grey icon is used only when the service is not open and actually has a grey icon;
        // otherwise the normal icon is kept.
        String icon = opened || item.geryIcon == null ? item.icon : item.geryIcon;
        ImageLoader.getInstance().displayImage(icon, (ImageView) helper.getView(R.id.iv_service_icon));
        helper.setText(R.id.tv_service_name, item.serviceName);
        if (item.unReplyCount > 0) {
            // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
            helper.setText(R.id.tv_unread_count,
                    item.unReplyCount > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(item.unReplyCount));
            helper.getView(R.id.tv_unread_count).setVisibility(View.VISIBLE);
        } else {
            // The badge is reset here so that a recycled cell never keeps the previous item's
            // badge.
            helper.getView(R.id.tv_unread_count).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.service_ball_layout);
    }
}
