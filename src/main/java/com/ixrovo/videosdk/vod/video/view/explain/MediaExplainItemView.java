/*
 * Binds a sale product to a compact tile that shows an index tag, a background image and a price.
 * initView inflates the layout and finds the three children once, and setData fills them,
 * including on a later rebind.
 */
package com.ixrovo.videosdk.vod.video.view.explain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_Good;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.pingan.doctor.R;


/**
 * 讲解商品列表item
 */
public class MediaExplainItemView extends RelativeLayout {

    private TextView tagView;
    private ImageView backgroundImage;
    private TextView priceView;
    private Context context;

    public MediaExplainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MediaExplainItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            LayoutInflater.from(context).inflate(R.layout.ls_explain_list_item_view, this, true);
            tagView = (TextView) findViewById(R.id.tag);
            backgroundImage = (ImageView) findViewById(R.id.bg_img);
            priceView = (TextView) findViewById(R.id.price);
        } catch (Exception e) {
        }
    }

    /**
     * A null product changes nothing. The tag is set only if its view was found.
     */
    public void setData(Api_LiveSaleApi_Good good) {
        if (good == null) {
            return;
        }
        try {
            if (tagView != null) {
                tagView.setText(String.valueOf(good.index));
            }

            // An empty image URL leaves the current background in place. Otherwise the image is
            // requested at "90x90" with goods_default_bg as the placeholder.
            if (!TextUtils.isEmpty(good.imgUrl)) {
                ServiceManager.get()
                        .getImageService()
                        .displayImage(context, backgroundImage, good.imgUrl, "90x90", R.drawable.goods_default_bg);
            }
            // The format string comes from the resources of the context stored in initView.
            priceView.setText(String.format(context.getResources().getString(R.string.explain_item_price), PriceFormatter.format(good.price)));
        } catch (Exception e) {
        }
    }
}
