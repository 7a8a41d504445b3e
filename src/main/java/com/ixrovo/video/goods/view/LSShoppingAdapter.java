/*
 * Product list adapter for a live show: each row shows a picture, name, index, price and
 * promotional phrase, and changes its background and buttons according to explainState. Built on
 * BaseRecyclerAdapter, it inflates one row layout and fills the ViewHolder fields by id once in
 * onViewHolderCreate. Each bind then attaches handlers that call OnShoppingListener. Tapping the
 * row, its button area or the get button reports onItemClick. The explain button sends a local
 * broadcast with the item, then reports onEvent and dismiss. Three exposure registrations report
 * the row itself and, depending on item type, the buy, cart or exchange button.
 */
package com.ixrovo.video.goods.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGood;
import com.ixrovo.videosdk.liveshow.ui.InterceptedFrameLayout;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;

public class LSShoppingAdapter extends BaseRecyclerAdapter<Api_ADROUTER_AdGood, LSShoppingAdapter.ViewHolder> {

    /**
     * The adapter holds at most one listener, set through setListener, and skips each callback
     * while that listener is null.
     */
    public interface OnShoppingListener {

        void onItemClick(int position, Api_ADROUTER_AdGood bean);

        /**
         * The explain button passes adId and url as empty strings; trackId names the button and
         * the one-based row.
         */
        void onEvent(int position, Api_ADROUTER_AdGood bean, String adId, String url, HashMap<String, Object> itemDataMap, String trackId);

        /**
         * Row exposure passes a fixed adId and label, and button exposures pass empty strings.
         */
        void onExposure(int position, Api_ADROUTER_AdGood bean, String adId, String url, HashMap<String, Object> itemDataMap, String trackId);

        void dismiss(int position, Api_ADROUTER_AdGood bean);
    }

    private OnShoppingListener mListener;

    /**
     * Shadows the base-class field of the same name; the constructor sets both to the same
     * context.
     */
    private Context thatContext;

    public LSShoppingAdapter(Context ctx, List<Api_ADROUTER_AdGood> lists) {
        super(ctx, lists);
        this.thatContext = ctx;
    }

    public void setListener(OnShoppingListener listener) {
        this.mListener = listener;
    }

    @Override
    public View newView(int viewType, LayoutInflater inflater, ViewGroup parent) {
        return LayoutInflater.from(thatContext).inflate(R.layout.ls_video_shopping_item, null);
    }

    @Override
    public ViewHolder onViewHolderCreate(int viewType, View convertView) {
        // Each child view is resolved once here and kept in a holder field, so binding does no
        // lookups.
        ViewHolder holder = new ViewHolder(convertView);
        holder.view = convertView;
        holder.iv = convertView.findViewById(R.id.goods_iv);
        holder.name = convertView.findViewById(R.id.goods_name);
        holder.sellerName = convertView.findViewById(R.id.goods_sellerName);
        holder.price = convertView.findViewById(R.id.goods_price);
        holder.idx = convertView.findViewById(R.id.goods_idx_btn);
        holder.btn = convertView.findViewById(R.id.goods_button);
        holder.layout = convertView.findViewById(R.id.rl_layout);
        holder.fl_btn = convertView.findViewById(R.id.fl_btn);
        holder.mExplainRL = convertView.findViewById(R.id.explain_btn_rl);
        holder.mExPlainBtnLL = convertView.findViewById(R.id.left_explain);
        holder.mExplainingBottomTv = convertView.findViewById(R.id.goods_explain_bottom_tv);
        holder.mGetTv = convertView.findViewById(R.id.explain_goods_button);
        return holder;
    }

    @Override
    public void onBindViewHolder(final int position, final Api_ADROUTER_AdGood goodsVO, LSShoppingAdapter.ViewHolder holder) {
        // A null item returns before anything is set, so the row keeps whatever content and
        // handlers it last had.
        if (goodsVO == null) {
            return;
        }
        // explainState picks one of three looks. 20 uses the explain background, hides the explain
        // button and shows the bottom text and the button area. 30 uses the plain background,
        // shows the explain button and hides the button area. Any other value shows only the
        // button area. Every branch sets all four of these views, so a recycled row carries
        // nothing over.
        if (goodsVO.explainState == 20) {
            holder.layout.setBackgroundResource(R.drawable.shape_shopping_item_bg_explain);
            holder.mExplainRL.setVisibility(View.GONE);
            holder.fl_btn.setVisibility(View.VISIBLE);
            holder.mExplainingBottomTv.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setBackgroundResource(R.drawable.shape_shopping_item_bg);
            holder.mExplainingBottomTv.setVisibility(View.GONE);
            if (goodsVO.explainState == 30) {
                holder.mExplainRL.setVisibility(View.VISIBLE);
                holder.fl_btn.setVisibility(View.GONE);
            } else {
                holder.mExplainRL.setVisibility(View.GONE);
                holder.fl_btn.setVisibility(View.VISIBLE);
            }
        }
        String pic = goodsVO.pictures;
        // pictures may hold several entries separated by "|", and only the first is shown; for
        // example "a.jpg|b.jpg" gives "a.jpg". The split pattern is escaped because "|" is a regex
        // operator.
        if (pic != null && pic.contains("|")) {
            pic = pic.split("\\|")[0];
        }
        ServiceManager.get()
                .getImageService()
                .displayImage(thatContext,
                        holder.iv,
                        pic,
                        "",
                        R.drawable.shopping_default_iv);
        holder.name.setText(goodsVO.name);
        // Shows the item's own index when containIndex is set, otherwise the one-based position,
        // so position 0 shows "1".
        holder.idx.setText(String.valueOf(goodsVO.containIndex ? goodsVO.index : position + 1));
        if (!TextUtils.isEmpty(goodsVO.price)) {
            // The currency sign, range 0 to 1, gets 11dp and the digits, range 1 to the end, get
            // 16dp, both in the price colour. For example, price "99" becomes "￥99" with spans
            // [0,1) and [1,3). Two colour span objects are needed because setting one span object
            // again would move it, not copy it.
            String origPrice = "￥" + goodsVO.price;
            SpannableStringBuilder span = new SpannableStringBuilder(origPrice);
            ForegroundColorSpan fColorSpanRed1 = new ForegroundColorSpan(thatContext.getResources().getColor(R.color.live_show_shopping_price));
            ForegroundColorSpan fColorSpanRed2 = new ForegroundColorSpan(thatContext.getResources().getColor(R.color.live_show_shopping_price));
            span.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(fColorSpanRed1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            span.setSpan(new AbsoluteSizeSpan(16, true), 1, origPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(fColorSpanRed2, 1, origPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(span);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the price's space in the row layout.
            holder.price.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(goodsVO.promotionalPhrase)) {
            holder.sellerName.setText(goodsVO.promotionalPhrase);
            holder.sellerName.setVisibility(View.VISIBLE);
        } else {
            holder.sellerName.setVisibility(View.INVISIBLE);
        }
        // The button area and the whole row both report the same onItemClick with the position
        // captured at this bind.
        holder.fl_btn.setOnClickListener(new NoDoubleClickListener(1500) {
            @Override
            public void onViewClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, goodsVO);
                }
            }
        });
        holder.layout.setOnClickListener(new NoDoubleClickListener(1500) {
            @Override
            public void onViewClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, goodsVO);
                }
            }
        });
        //观看讲解
        holder.mExPlainBtnLL.setOnClickListener(new NoDoubleClickListener(1500) {
            @Override
            public void onViewClick(View v) {
                // The broadcast goes out before the listener check, so it is sent even without a
                // listener. Any exception here is caught and skips the remaining steps.
                try {
                    Intent intent = new Intent("action_video_watch_explain");
                    // The item travels as an intent extra, which compiles only because the entity
                    // type is Serializable or Parcelable.
                    intent.putExtra("extra_watch_explain_item", goodsVO);
                    LocalBroadcastManager.getInstance(thatContext.getApplicationContext()).sendBroadcast(intent);
                    if (mListener != null) {
                        HashMap<String, Object> itemDataMap = new HashMap<String, Object>();
                        itemDataMap.put("spuid", goodsVO.spuId);//透传
                        itemDataMap.put("adid", "LV013");//透传，目前写死

                        // Position 2 gives
                        // "live_broadcast.studio.qiang_product-watch_introducegoods.3". dismiss is
                        // called only after onEvent.
                        String trackId = "live_broadcast.studio.qiang_product" + "-" + "watch_introducegoods" + "." + (position + 1);
                        mListener.onEvent(position, goodsVO, "", "", itemDataMap, trackId);
                        mListener.dismiss(position, goodsVO);
                    }
                } catch (Exception e) {
                }
            }
        });
        //商品点击
        holder.mGetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one uses a plain click listener and records the
                // click with CrashTrail before reporting it.
                CrashTrail.getInstance().onClickEventEnter(v, LSShoppingAdapter.class);
                if (mListener != null) {
                    mListener.onItemClick(position, goodsVO);
                }
            }
        });


        // Row exposure. The callback keeps this bind's item and position, and mListener is read
        // when the event fires, so a listener set after binding still receives it. Position 0
        // gives the track id "live_broadcast.studio.qiang_product.1".
        ServiceManager.get().getAutoExposureService().register(holder.view, new AutoExposureListener() {
            @Override
            public void event() {
                if (mListener == null || goodsVO == null) {
                    return;
                }
                HashMap<String, Object> itemDataMap = new HashMap<String, Object>();
                itemDataMap.put("spuid", goodsVO.spuId);//透传
                itemDataMap.put("adid", "LV013");//透传，目前写死

                String trackId = "live_broadcast.studio.qiang_product" + "." + (position + 1);
                mListener.onExposure(position, goodsVO, "pajk_live5th_click_superlist", "点击-商品列表", itemDataMap, trackId);
            }
        });
        //购买项的的曝光
        ServiceManager.get().getAutoExposureService().register(holder.btn, new AutoExposureListener() {
            @Override
            public void event() {
                if (mListener == null || goodsVO == null) {
                    return;
                }
                HashMap<String, Object> itemDataMap = new HashMap<String, Object>();

                itemDataMap.put("spuid", goodsVO.spuId);//透传
                // type picks the adid and the track segment: 1 is buy, 2 is cart, 3 is exchange,
                // and any other type reports nothing. For example, type 2 at position 4 gives
                // "live_broadcast.studio.qiang_product-cart.5".
                switch (goodsVO.type) {
                    case 1:
                        itemDataMap.put("adid", "LV015");//透传，目前写死

                        String trackIdBuy = "live_broadcast.studio.qiang_product" + "-" + "buy" + "." + (position + 1);

                        mListener.onExposure(position, goodsVO, "", "", itemDataMap, trackIdBuy);
                        break;
                    case 2:
                        itemDataMap.put("adid", "LV014");//透传，目前写死
                        String trackIdShopCar = "live_broadcast.studio.qiang_product" + "-" + "cart" + "." + (position + 1);
                        mListener.onExposure(position, goodsVO, "", "", itemDataMap, trackIdShopCar);
                        break;
                    case 3:
                        itemDataMap.put("adid", "LV019");//透传，目前写死
                        String trackIdExchange = "live_broadcast.studio.qiang_product" + "-" + "exchange" + "." + (position + 1);
                        mListener.onExposure(position, goodsVO, "", "", itemDataMap, trackIdExchange);
                        break;
                }
            }
        });
    }

    /**
     * Plain field holder. onViewHolderCreate fills the fields rather than this constructor, so a
     * new field needs its lookup added there.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {

        View view;
        SimpleRoundImageView iv;
        TextView name;
        TextView sellerName;
        TextView price;
        Button idx;
        Button btn;
        RelativeLayout layout;
        InterceptedFrameLayout fl_btn;
        RelativeLayout mExplainRL;
        LinearLayout mExPlainBtnLL;
        TextView mExplainingBottomTv;
        TextView mGetTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
