/*
 * Shows one explained product as a small card with its image, title and price. Tapping the card
 * opens the product's detail URL, and tapping the close icon hides the card. setData fills the
 * card and shows it only when the product has an image URL; a null product or an empty image URL
 * hides it instead. The shown flag and the view's own visibility both guard show and hide, so
 * repeated calls do nothing. Each click is reported with the map from setEventMap, and a close tap
 * also passes action type 1 and the current product to the ItemActionListener.
 */
package com.ixrovo.videosdk.vod.video.view.explain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.Api_WEBCAST_ExplainGoodVO;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.ixrovo.videosdk.utils.UrlUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import video.sdk.core.service.EventReporter;

import java.util.HashMap;
import com.pingan.doctor.R;

/**
 * 视频讲解缩放视图
 */
public class LiveExplainSmallView extends RelativeLayout {

    private ImageView productImage;
    private ImageView closeIcon;
    private TextView productTitle;
    private TextView priceView;
    private RelativeLayout root;
    private Context context;
    private Api_WEBCAST_ExplainGoodVO goods;
    private ItemActionListener clickListener;

    /**
     * Set to true only by show and to false only by hide, and read through getIsShowed.
     */
    private boolean shown = false;

    /**
     * Held by reference and passed to the reporter on each click. It is null until setEventMap is
     * called.
     */
    private HashMap<String, Object> eventMap;

    public LiveExplainSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    public LiveExplainSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.ls_explain_live_small_view, this, true);
            root = (RelativeLayout) findViewById(R.id.root);
            productImage = (ImageView) findViewById(R.id.product_img);
            closeIcon = (ImageView) findViewById(R.id.close_iv);
            productTitle = (TextView) findViewById(R.id.product_title);
            priceView = (TextView) findViewById(R.id.price);


            // A close tap reports the event, hides the card, and then calls the listener with type
            // 1 and the last product given to setData. That product is null if setData never got a
            // non-null one.
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LiveExplainSmallView.class);
                    try {
                        EventReporter.onClickEvent(context, "", "", eventMap, "app.studio.introducing_goods-close.1");
                        hide();
                        if (clickListener != null) {
                            clickListener.onAction(1, goods);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // A card tap does anything only when a product is set and it has a non-empty
            // goodsDetailUrl. The URL is opened with the application context before the click is
            // reported.
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LiveExplainSmallView.class);
                    try {
                        if (goods != null && !TextUtils.isEmpty(goods.goodsDetailUrl)) {
                            UrlUtils.openUrl(LiveExplainSmallView.this.context.getApplicationContext(), goods.goodsDetailUrl);
                            EventReporter.onClickEvent(context, "", "", eventMap, "app.studio.introducing_goods-goods.1");
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void hide() {
        // hide acts only after show has set shown. A view made VISIBLE in some other way keeps its
        // visibility here.
        if (!shown) {
            return;
        }
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            shown = false;
        }
    }

    /**
     * Does nothing if the view is already VISIBLE or already shown. Otherwise it makes the view
     * visible and records that, so a later hide can undo it.
     */
    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (shown) {
            return;
        }
        setVisibility(VISIBLE);
        shown = true;
    }

    public boolean getIsShowed() {
        return shown;
    }

    public void setClickListener(ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * item click listener
     */
    public interface ItemActionListener {
        /**
         * Within this view, type is only ever 1, which is sent on a close tap.
         */
        void onAction(int type, Api_WEBCAST_ExplainGoodVO good);
    }

    public void setData(Api_WEBCAST_ExplainGoodVO good) {
        try {
            if (good == null) {
                hide();
                return;
            }
            // The product is kept even when the image URL is empty and the card is hidden below,
            // so a later close tap still passes it on.
            goods = good;
            if (!TextUtils.isEmpty(good.imgUrl)) {
                // The image is requested at a square size read from a dimension resource and sent
                // as a "WxH" string. For example, 120 px becomes "120x120".
                int size = context.getResources().getDimensionPixelSize(R.dimen.ls_explain_enter_img_size);
                ServiceManager.get()
                        .getImageService()
                        .displayImage(context, productImage, good.imgUrl, size + "x" + size, R.drawable.goods_default_bg);
                // The card is shown before the title and price are set. An empty title is cleared
                // explicitly so a rebound card does not keep the earlier one.
                show();
                if (!TextUtils.isEmpty(good.itemTitle)) {
                    productTitle.setText(good.itemTitle);
                } else {
                    productTitle.setText("");
                }
                // PriceFormatter's output is placed into the explain_item_price format string.
                priceView.setText(String.format(getResources().getString(R.string.explain_item_price), PriceFormatter.format(good.price)));
            } else {
                hide();
            }
        } catch (Exception e) {
        }
    }

    public void setEventMap(HashMap<String, Object> eventMap) {
        this.eventMap = eventMap;
    }
}
