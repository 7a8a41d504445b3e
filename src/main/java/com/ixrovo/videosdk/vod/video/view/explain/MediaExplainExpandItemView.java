/*
 * Binds one sale product to an inflated row that shows a rounded image, the product's list index,
 * its title and its formatted price. initView inflates the layout and looks up the four children
 * once. setData then fills them from a product and can be called again to rebind the same row.
 */
package com.ixrovo.videosdk.vod.video.view.explain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_Good;
import com.ixrovo.videosdk.liveshow.live.views.VideoRoundImageView;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.pingan.doctor.R;


public class MediaExplainExpandItemView extends RelativeLayout {

    private VideoRoundImageView productImage;
    private TextView productIndex;
    private TextView productTitle;
    private TextView priceView;
    private Context context;

    public MediaExplainExpandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MediaExplainExpandItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null context returns before inflating, and exceptions are swallowed, so the child fields
     * stay null in those cases.
     */
    private void initView(Context context) {
        if (context == null) {
            return;
        }
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.ls_explain_list_expand_item_view, this, true);
            productImage = (VideoRoundImageView) findViewById(R.id.product_img);
            productIndex = (TextView) findViewById(R.id.product_index);
            productTitle = (TextView) findViewById(R.id.product_title);
            priceView = (TextView) findViewById(R.id.price);
        } catch (Exception e) {
        }
    }

    /**
     * A null product leaves the row as it was. An empty image URL leaves the image view untouched,
     * while the title and price are always rewritten.
     */
    public void setData(Api_LiveSaleApi_Good good) {
        if (good == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(good.imgUrl)) {
                // The image is requested at a fixed "90x90" size, with goods_default_bg as the
                // placeholder.
                ServiceManager.get()
                        .getImageService()
                        .displayImage(context, productImage, good.imgUrl, "90x90", R.drawable.goods_default_bg);
            }
            // The index is shown as stored, through String.valueOf. For example, index 3 is shown
            // as "3".
            productIndex.setText(String.valueOf(good.index));
            if (!TextUtils.isEmpty(good.itemTitle)) {
                productTitle.setText(good.itemTitle);
            } else {
                // The title is cleared explicitly so a rebound row does not keep an earlier
                // product's title.
                productTitle.setText("");
            }
            // PriceFormatter's output is placed into the explain_item_price format string.
            priceView.setText(String.format(getResources().getString(R.string.explain_item_price), PriceFormatter.format(good.price)));
        } catch (Exception e) {
        }
    }
}
