/*
 * Binds one service DTO to a service_item_layout row: icon, title, description and a status tag.
 * bindItemViews drives the binding, using views cached in the ViewHolder. Both the icon choice and
 * the tag depend on consultServiceStatus, where 0 gives the grey icon and the offline tag.
 */
package com.pingan.doctor.ui.activities.myservice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.R;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.doctor.ui.adapter.multi.BaseItemView;
import com.pingan.doctor.utils.ViewUtils;
import com.pingan.papd.common.image.ImageBuilder;
import com.pingan.papd.common.image.ImageLoaderWrapper;
import com.pingan.doctor.utils.DensityUtil;

public class ServiceItemView extends BaseItemView<Api_DOCPLATFORM_ServicesDTO, ServiceItemView.ViewHolder> {

    public ServiceItemView(Api_DOCPLATFORM_ServicesDTO model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // Every row returns TYPE_DEFAULT, which matches TYPE_COUNT of 1 in the adapter.
        return IRowType.TYPE_DEFAULT;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_item_layout;
    }

    @Override
    protected void bindItemViews(ViewHolder viewHolder, Api_DOCPLATFORM_ServicesDTO servicesDTO) {
        loadIcon(viewHolder.imgIcon, servicesDTO);

        bindText(viewHolder.tvTitle, servicesDTO.serviceName);

        bindText(viewHolder.tvDesc, servicesDTO.description);

        bingTagview(viewHolder.imgTag, servicesDTO.consultServiceStatus);
    }

    private void bingTagView(ImageView imgTag, int consultOpenState,
            int isOpenRedis) {
        if (isOpenRedis == 0) {
            // displays offline status
            imgTag.setBackgroundResource(R.drawable.icon_service_status_offline);
            imgTag.setVisibility(View.VISIBLE);
        } else if (consultOpenState == 0){
            // displays busy
            imgTag.setBackgroundResource(R.drawable.icon_service_status_busy);
            imgTag.setVisibility(View.VISIBLE);
        } else{
            imgTag.setBackgroundDrawable(null);
            imgTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Status 0 shows the offline badge and 2 shows the busy badge. Any other value, such as 1,
     * clears the background and hides the tag while keeping its space, so a recycled row never
     * shows a stale badge.
     */
    private void bingTagview(ImageView imgTag, int consultServiceStatus){
        if (consultServiceStatus == 0) {
            // displays offline status
            imgTag.setBackgroundResource(R.drawable.icon_service_status_offline);
            imgTag.setVisibility(View.VISIBLE);
        } else if (consultServiceStatus == 2){
            // displays busy
            imgTag.setBackgroundResource(R.drawable.icon_service_status_busy);
            imgTag.setVisibility(View.VISIBLE);
        } else{
            imgTag.setBackgroundDrawable(null);
            imgTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null TextView is skipped. Null or empty text becomes "", so a recycled row does not keep
     * the previous row's text.
     */
    private void bindText(TextView tvTitle, String text) {
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    private void loadIcon(ImageView imgIcon, Api_DOCPLATFORM_ServicesDTO servicesDTO) {
        String iconKey = null;

        // Offline services (status 0) use the grey icon key; every other status uses the normal
        // icon.
        if (servicesDTO.consultServiceStatus == 0) {
            iconKey = servicesDTO.geryIcon;
        } else {
            iconKey = servicesDTO.icon;
        }

        // 50 dp is converted to pixels and used for both sides, so the thumbnail is requested as a
        // square.
        int w = DensityUtil.dip2px(imgIcon.getContext(), 50);
        int h = w;
        loadImage(imgIcon, iconKey, w, h);
    }

    private void loadImage(ImageView imageView, String iconKey, int w, int h) {
        // The icon key is turned into a thumbnail URL sized w by h before it is loaded.
        String realUrl = TFSToPathManager.get().getPublicThumbImageUrl(iconKey, w, h);
        // The same placeholder drawable is used for the default, loading and error states, so a
        // failed load looks the same as one still in progress.
        ImageBuilder builder = new ImageBuilder.Builder()
                .imageUrl(realUrl)
                .imageView(imageView)
                .defaultBGRes(R.drawable.common_icon_default)
                .errorBGRes(R.drawable.common_icon_default)
                .loadingBGRes(R.drawable.common_icon_default)
                .build();
        ImageLoaderWrapper.load(builder);
    }

    /**
     * Holds the row's views, looked up once per inflated row view so binding does not search the
     * hierarchy again.
     */
    static class ViewHolder {
        ImageView imgIcon;
        TextView tvTitle;
        TextView tvDesc;
        ImageView imgTag;
        ImageView imgArrow;

        public ViewHolder(View view) {
            imgIcon = ViewUtils.findViewById(view, R.id.iv_icon);
            tvTitle = ViewUtils.findViewById(view, R.id.tv_title);
            tvDesc = ViewUtils.findViewById(view, R.id.tv_desc);
            imgTag = ViewUtils.findViewById(view, R.id.tv_tag);

            imgArrow = ViewUtils.findViewById(view, R.id.iv_arrow);
        }
    }
}
