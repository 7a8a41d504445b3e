/*
 * Shows one purchasable item as a horizontal row with a thumbnail and a title. setBuyInfo keeps
 * the item, loads its default image through the shared image service at a fixed 38dp square size
 * with a fallback drawable, and writes its title.
 */
package com.ixrovo.videosdk.liveshow.buy;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.BuyInfo;
import com.pingan.doctor.R;


public class BuyInfoView extends LinearLayout {

    private ImageView imageView;
    private TextView titleView;

    private BuyInfo buyInfo;

    public BuyInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public BuyInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BuyInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // must come after it or they return null.
        LayoutInflater.from(context).inflate(R.layout.view_buy_info, this, true);
        setOrientation(LinearLayout.HORIZONTAL);

        imageView = findViewById(R.id.buy_info_img);
        titleView = findViewById(R.id.buy_info_title);
    }

    public BuyInfo getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(@NonNull BuyInfo buyInfo) {
        this.buyInfo = buyInfo;
        // The size hint is "WxH" in pixels, with both sides read from the same dimension; for
        // example, 38dp at density 2 gives "76x76". The size lookup rounds while the offset lookup
        // truncates, so for fractional pixel values the two sides can differ by one.
        String wh = getResources().getDimensionPixelSize(R.dimen.height_38dp) +
                "x" + getResources().getDimensionPixelOffset(R.dimen.height_38dp);
        ServiceManager.get().getImageService().displayImage(getContext(), imageView, buyInfo.defaultImage(), wh,
                R.drawable.welfare_activity_default);
        // A null or empty title clears the text, so an old title is not left behind when the view
        // is reused.
        if (TextUtils.isEmpty(buyInfo.title)) {
            titleView.setText("");
        } else {
            titleView.setText(buyInfo.title);
        }
    }
}
