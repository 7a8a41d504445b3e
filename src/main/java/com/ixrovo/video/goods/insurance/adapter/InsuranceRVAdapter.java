/*
 * Binds InsuranceInfoVo items to rows showing a cover image, an optional title and subtitle, and a
 * price label. A row click opens the item's webJumpLink through the scheme service and then
 * notifies the listener. The first bind of each item object reports an exposure and sets its
 * isShow flag, so the report does not repeat for that object. addData and addDataAll cap the list
 * at MAX_COUNT entries by dropping the oldest ones.
 */
package com.ixrovo.video.goods.insurance.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.entities.InsuranceInfoVo;
import com.ixrovo.video.goods.ui.RoundRectViewOutlineProvider;
import com.ixrovo.video.goods.view.BaseRecyclerAdapter;
import com.ixrovo.video.goods.view.BaseRecyclerViewHolder;

import java.util.List;

public class InsuranceRVAdapter extends BaseRecyclerAdapter<InsuranceInfoVo, InsuranceRVAdapter.ViewHolder> {

    /**
     * This is the upper bound on held items. Both add methods trim from the front so the newest
     * items stay.
     */
    private static final int MAX_COUNT = 99;

    private Listener mListener;

    public interface Listener {

        /**
         * 点击保险产品
         * @param position
         */
        void onInsuranceProductClick(final int position);

        /**
         * 保险产品曝光
         * @param position
         */
        void onInsuranceProductExposure(final int position);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public InsuranceRVAdapter(Context context, List<InsuranceInfoVo> dataList) {
        super(context, dataList);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder  {
        ImageView iv_cover;
        TextView tv_main_title;
        TextView tv_sub_title;
        TextView tv_price;
        View btn_goto_buy;
        View itemRootView;

        RoundRectViewOutlineProvider mOutlineProvider;

        ViewHolder(View rootView){
            super(rootView);
        }
    }

    @Override
    public View newView(int pos, LayoutInflater inflater, ViewGroup parent) {
        return LayoutInflater.from(thatContext).inflate(R.layout.layout_video_insurance_item, parent, false);
    }

    @Override
    public ViewHolder onViewHolderCreate(final int position, View v) {
        ViewHolder vh = new ViewHolder(v);
        vh.iv_cover = (ImageView) v.findViewById(R.id.iv_cover_id);
        vh.tv_main_title = (TextView) v.findViewById(R.id.tv_main_title_id);
        vh.tv_sub_title =  (TextView) v.findViewById(R.id.tv_sub_title_id);
        vh.tv_price = (TextView) v.findViewById(R.id.tv_price_id);
        vh.btn_goto_buy = v.findViewById(R.id.btn_goto_buy_id);
        vh.itemRootView = v.findViewById(R.id.item_root_layout_id);

        // On API 21 and above, the cover is clipped to a rounded rectangle with the radius taken
        // from a dimension resource. Older devices show it unclipped.
        if (Build.VERSION.SDK_INT >= 21){

            vh.mOutlineProvider = new RoundRectViewOutlineProvider()
                    .setRadius(thatContext.getResources().getDimensionPixelSize(R.dimen.video_insurance_item_pic_radius));

            vh.iv_cover.setOutlineProvider(vh.mOutlineProvider);
            vh.iv_cover.setClipToOutline(true);
        }
        return vh;
    }

    /**
     * Prices below 10000 get two decimals and "元起", so 299.5 becomes "299.50元起". Larger prices are
     * divided by 10000 and get one decimal and "万元起", so 15000 becomes "1.5万元起". String.format
     * uses the default locale, so the decimal separator follows the device.
     */
    private String getPriceStr(final float price){
        if (price < 10000){
            float priceDouble = price;
            String text = String.format("%.2f", priceDouble / 1.0);
            return text + "元起";
        }else{
            float priceDouble = price;
            String text = String.format("%.1f", priceDouble / 10000.0);
            return text + "万元起";
        }
    }

    @Override
    public void onBindViewHolder(final int position, final InsuranceInfoVo insuranceInfoVo, final InsuranceRVAdapter.ViewHolder viewHolder) {
        // A null item is skipped without binding any views.
        if (insuranceInfoVo == null){
            return;
        }

        ServiceManager.get().getImageService().displayImage(thatContext, viewHolder.iv_cover, insuranceInfoVo.thumbnailImage, "", R.drawable.insurance_item_default_bg);

        if (!TextUtils.isEmpty(insuranceInfoVo.insuranceName)) {
            viewHolder.tv_main_title.setVisibility(View.VISIBLE);
            viewHolder.tv_main_title.setText(insuranceInfoVo.insuranceName);
        } else {
            viewHolder.tv_main_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(insuranceInfoVo.introduction)) {
            viewHolder.tv_sub_title.setVisibility(View.VISIBLE);
            viewHolder.tv_sub_title.setText(insuranceInfoVo.introduction);
        } else {
            viewHolder.tv_sub_title.setVisibility(View.GONE);
        }

        viewHolder.tv_price.setText(getPriceStr(insuranceInfoVo.price));

        // The lambda captures the position at bind time, and the link is opened before the
        // listener is called.
        viewHolder.itemRootView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(insuranceInfoVo.webJumpLink)){
                ServiceManager.get().getSchemeService().operateScheme(this.thatContext,insuranceInfoVo.webJumpLink);
            }
            if (mListener != null) {
                mListener.onInsuranceProductClick(position);
            }
        });

        // isShow lives on the data object, so an item that is rebound after scrolling is not
        // reported again.
        if (!insuranceInfoVo.isShow) {
            if (mListener != null) {
                mListener.onInsuranceProductExposure(position);
            }
            insuranceInfoVo.isShow = true;
        }
    }

    @Override
    public void addData(InsuranceInfoVo item) {
        if (item == null) {
            return;
        }
        try {
            // Once the list holds at least 99 items, the first size−98 are removed before adding.
            // For example, 100 items lose 2, leaving 98, and the new item makes 99. Exceptions are
            // printed and the add is skipped.
            if (mDataList != null && mDataList.size() > (MAX_COUNT - 1)) {
                //超出指定数量，移除掉多余的内容
                List<InsuranceInfoVo> tempList = mDataList.subList(0, mDataList.size() - MAX_COUNT + 1);
                if (tempList.size() > 0) {
                    mDataList.removeAll(tempList);
                }
            }
            super.addData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addDataAll(List<InsuranceInfoVo> pagedHotTopicList, boolean clear) {
        if (pagedHotTopicList == null) {
            return;
        }

        try {
            int newListSize = pagedHotTopicList.size();
            // On refresh, only the last 99 new items are kept; the superclass receives clear and
            // replaces the old data.
            if (clear) {          //刷新
                if (newListSize > MAX_COUNT) {
                    //超出指定数量，移除掉多余的内容
                    pagedHotTopicList = pagedHotTopicList.subList(newListSize - MAX_COUNT, newListSize);
                }
            } else {          //加载更多
                if (mDataList != null) {
                    // When appending would exceed 99, there are three cases. More than 99 new
                    // items: drop all old ones and keep the last 99 new. Exactly 99: drop all old
                    // ones. Otherwise drop just enough old items from the front; for example, 90
                    // old plus 20 new removes 11 old, giving 99.
                    if (mDataList.size() + newListSize > MAX_COUNT) {
                        if (newListSize > MAX_COUNT) {
                            mDataList.clear();
                            pagedHotTopicList =  pagedHotTopicList.subList(newListSize - MAX_COUNT, newListSize);
                        } else if (newListSize == MAX_COUNT) {
                            mDataList.clear();
                        } else {
                            //超出指定数量，移除掉多余的内容
                            List<InsuranceInfoVo> tempList = mDataList.subList(0, newListSize + mDataList.size() - MAX_COUNT);
                            if (tempList.size() > 0) {
                                mDataList.removeAll(tempList);
                            }
                        }

                    }
                } else {
                    // If the current list is null when appending, the new items are discarded
                    // rather than added.
                    pagedHotTopicList = null;
                }
            }

            if (pagedHotTopicList != null) {
                super.addDataAll(pagedHotTopicList, clear);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
