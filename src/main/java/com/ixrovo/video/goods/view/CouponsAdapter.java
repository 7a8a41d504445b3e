/*
 * Shows coupons in rows of a single layout, filling in the amount, usage condition and
 * description, and reports clicks and exposures through CouponsListener. Binding formats the two
 * price fields with CouponsUtils. Any text that comes out empty is reset to "", so a recycled row
 * keeps no old text. A click handler is attached only when a listener exists, and the row root is
 * registered with the auto exposure service on every bind. setData swaps the list reference
 * without notifying the RecyclerView, so callers have to trigger a refresh themselves.
 */
package com.ixrovo.video.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.R;
import com.ixrovo.videosdk.entities.Api_ADROUTER_Coupon;
import com.ixrovo.video.goods.utils.CouponsUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference and may be null, in which case getItemCount reports zero.
     */
    private List<Api_ADROUTER_Coupon> mCoupons;
    private CouponsListener mlsn;

    /**
     * The listener may be null; no click handler is then set, and exposure events report nothing.
     */
    public CouponsAdapter(Context context, List<Api_ADROUTER_Coupon> couponsModels, CouponsListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        takeData(couponsModels);
        mlsn = listener;
        isEvented = new SparseBooleanArray();
    }

    private void takeData(List<Api_ADROUTER_Coupon> couponsModels) {
        mCoupons = couponsModels;
    }

    @Override
    public int getItemCount() {
        return mCoupons == null ? 0 : mCoupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Api_ADROUTER_Coupon coupon = mCoupons.get(position);

        final MyViewHolder viewHolder = (MyViewHolder) holder;

        //金额
        String thresholdPrice = CouponsUtils.getDiscountPrice(coupon.discountPrice);
        // An empty formatted value clears the text instead of skipping the set, because the holder
        // may still show another coupon's values.
        if (!TextUtils.isEmpty(thresholdPrice)) {
            viewHolder.tv_money.setText(thresholdPrice);
        } else {
            viewHolder.tv_money.setText("");
        }

        //使用条件
        String conditions = CouponsUtils.getThresholdPrice(mContext, coupon.thresholdPrice);
        if (!TextUtils.isEmpty(conditions)) {
            viewHolder.tv_conditions_of_use.setText(conditions);
        } else {
            viewHolder.tv_conditions_of_use.setText("");
        }

        //描述
        if (!TextUtils.isEmpty(coupon.detailInfo)) {
            viewHolder.tv_description.setText(coupon.detailInfo);
        } else {
            viewHolder.tv_description.setText("");
        }

        //点击
        if (mlsn != null) {
            // The position is captured when the row is bound, so the callback reports the slot the
            // coupon had at that bind.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CouponsAdapter.class);
                    // The size check skips the callback if the list has been emptied after the row
                    // was bound.
                    if (mCoupons.size() >= 1) {
                        mlsn.OnCouponClick(coupon.id, position);
                    }
                }
            });
        }

        //曝光
        ServiceManager.get().getAutoExposureService().register(viewHolder.root, new AutoExposureListener() {
            @Override
            public void event() {
                // The coupon and position come from the bind that registered this callback, while
                // mlsn is read only when the event fires.
                if (mlsn != null && mCoupons.size() >= 1) {
                    mlsn.OnCouponExposure(coupon.id, position);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to LinearLayout, so the top element of this layout has to be
        // one.
        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.ls_video_one_coupon_new_02, parent, false);
        return new MyViewHolder(linearLayout);
    }

    public void setData(List<Api_ADROUTER_Coupon> couponsModels) {
        takeData(couponsModels);
    }

    private SparseBooleanArray isEvented;

    /**
     * Both callbacks receive the coupon id and the adapter position captured at bind time.
     */
    public interface CouponsListener {
        void OnCouponClick(String id, int position);

        void OnCouponExposure(String id, int position);
    }

    /**
     * Finds its text views once, at construction. root is the whole row, used as both the click
     * target and the exposure view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_money;
        private final TextView tv_conditions_of_use;
        private final TextView tv_description;
        private final TextView tv_receive_coupon_ly;
        private final View root;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_conditions_of_use = itemView.findViewById(R.id.tv_conditions_of_use);
            tv_receive_coupon_ly = itemView.findViewById(R.id.tv_receive_coupon_ly);
        }

    }
}
