/*
 * Renders one recommended-ad card for the live room. The constructor inflates a fixed layout into
 * this view. setADData then fills the image, title, subtitle and ad tag from the first creative of
 * a matched ad. The subtitle view's width follows its measured text but is capped at maxTextWidth,
 * which is computed once at construction as the screen width minus 184dp, so a long subtitle stops
 * at that width instead of widening the card.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.pingan.doctor.utils.DensityUtil;


import java.util.List;
import com.pingan.doctor.R;

/**
 * 直播间-推荐广告View
 */
public class LiveShowRecommendViewImpl extends RelativeLayout {

    private ImageView adImage;
    private View adTagView;
    private TextView nameView;
    private TextView descView;
    /**
     * Widest the subtitle may grow, in pixels. It is set only in initViews, so a later change of
     * screen width does not update it.
     */
    private int maxTextWidth;

    public LiveShowRecommendViewImpl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveShowRecommendViewImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化View
     */
    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children become children of this view and the
        // lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ads_image_ls_recommend, this, true);
        adImage = (ImageView) view.findViewById(R.id.iv);
        adTagView = view.findViewById(R.id.ad_tag);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        descView = (TextView) view.findViewById(R.id.tv_des);
        // Example: if 184dp comes to 552px on a 1080px-wide screen, the subtitle cap is 528px.
        maxTextWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 184.0F);
    }

    /**
     * Size hint for the image service, written as width "x" height in pixels for a 107x60dp slot;
     * at 3px per dp it reads "321x180".
     */
    protected String getPicSize() {
        return DensityUtil.dip2px(getContext(), 107.0F) + "x" + DensityUtil.dip2px(getContext(), 60.0F);
    }

    /**
     * 广告数据刷新
     */
    public void setADData(ADNewModel.Api_ADROUTER_AdMatched admatched) {
        // Without a usable first creative nothing is changed, so the card keeps whatever it showed
        // before. admatched itself must not be null.
        if (admatched.creatives != null && admatched.creatives.size() > 0 && admatched.creatives.get(0) != null) {
            ADNewModel.Api_ADROUTER_Creative creative = admatched.creatives.get(0);
            if (creative == null)
                return;
            if (creative.materials != null && creative.materials.size() > 0 && creative.materials.get(0) != null) {
                // Loads the first material's url, with the default list drawable as the
                // placeholder. If there is no material, that drawable is shown directly.
                ServiceManager.get().getImageService().displayImage(getContext(), adImage, creative.materials.get(0).url, getPicSize(), R.drawable.ground_liebiaomoren);
            } else {
                adImage.setImageResource(R.drawable.ground_liebiaomoren);
            }
            nameView.setText(creative.title);
            if (!TextUtils.isEmpty(creative.subTitle)) {
                descView.setVisibility(VISIBLE);
                // The width is the measured text width, capped. With a 528px cap, a subtitle that
                // measures 700px gets 528px and one that measures 300px gets exactly 300px, so the
                // view fits short text.
                float textLen = descView.getPaint().measureText(creative.subTitle);
                ViewGroup.LayoutParams textLayoutParams = descView.getLayoutParams();
                // If the view has no layout params yet, new RelativeLayout params are created with
                // the same capped width and wrap-content height.
                if (textLayoutParams == null) {
                    textLayoutParams = new RelativeLayout.LayoutParams(textLen > maxTextWidth ? maxTextWidth : (int) textLen, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    textLayoutParams.width = textLen > maxTextWidth ? maxTextWidth : (int) textLen;
                }
                descView.setLayoutParams(textLayoutParams);
                descView.setText(creative.subTitle);
            } else {
                descView.setVisibility(GONE);
            }
            // Only adType 1 shows the ad tag; every other value hides it.
            adTagView.setVisibility(creative.adType == 1 ? VISIBLE : GONE);
        }
    }

}
