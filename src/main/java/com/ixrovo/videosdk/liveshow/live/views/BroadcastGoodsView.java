/*
 * Shows one product during a broadcast as an image, a description and a price, and keeps the
 * product id for callers through getGoodId. The layout is inflated with the activity resolved from
 * the given context. Images load through the shared image service with the context passed in.
 * Empty text, an empty url or a non-positive price clears the matching view instead of leaving old
 * content.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;


import java.util.Locale;
import com.pingan.doctor.R;

/**
 * desc：直播中商品view
 */
public class BroadcastGoodsView extends LinearLayout {
    private ImageView imageView;
    private TextView descView;
    private TextView priceView;
    private Context context;
    /**
     * Activity resolved by DLContextUtils and used for inflation, while context is used for image
     * loading.
     */
    private Context activity;
    private long goodId;

    public BroadcastGoodsView(Context context) {
        this(context, null);
    }


    private void initViews() {
        LayoutInflater.from(activity).inflate(R.layout.ls_broadcast_goods_view, this, true);
        imageView = (ImageView) findViewById(R.id.iv_image);
        descView = (TextView) findViewById(R.id.tv_desc);
        priceView = (TextView) findViewById(R.id.tv_price);
    }

    public long getGoodId() {
        return goodId;
    }

    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setText("");
        }
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public void setImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ServiceManager.get().getImageService().displayImage(context, imageView, url, "", R.color.bg_null);
        } else {
            // An empty url shows the bg_null colour, the same resource that is passed as the
            // placeholder when loading.
            imageView.setImageResource(R.color.bg_null);
        }
    }

    public void setPrice(long price) {
        // The price is in hundredths, so 1999 becomes "￥19.99"; zero or a negative value clears
        // the text.
        if (price > 0) {
            priceView.setText(String.format(Locale.CHINA, "￥%.2f", (float) (price / 100.0)));
        } else {
            priceView.setText("");
        }
    }

    public BroadcastGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must be set before initViews, which inflates the layout with this activity.
        this.activity = DLContextUtils.getThisActivity(context);
        initViews();
    }
}
