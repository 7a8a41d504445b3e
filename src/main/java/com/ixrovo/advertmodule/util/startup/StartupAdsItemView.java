/*
 * Builds the startup ad's picture view by inflating the banner item layout, taking the first
 * creative of the matched ad, finding that creative's cached file, and decoding it into the image
 * view with its tag beside it. The method hands back the inflated layout on every early exit, so
 * missing data, creative, cached file or decode options leave the layout without tag or image. The
 * base class gets the fixed booth code and a null picture size from the two small overrides.
 */
package com.ixrovo.advertmodule.util.startup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.advertmodule.core.helper.CreativeCache;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.advertmodule.util.image.DisplayOptions;
import com.ixrovo.advertmodule.util.image.ImageLoader;

import java.io.File;
import java.util.List;
import com.pingan.doctor.R;

/**
 * 开屏广告的图片视图
 */
public class StartupAdsItemView extends AdsImageView {
    /**
     * Decode options for the cached image (the defaults: ARGB_8888, no size limit); while null,
     * childInflateView sets neither the tag nor the image.
     */
    private DisplayOptions imageOptions = new DisplayOptions();
    //开屏广告布局的tag是否有边距
    private boolean tagMarginEnabled = false;

    public StartupAdsItemView(Context context) {
        super(context);
    }

    public StartupAdsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartupAdsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getBoothCode() {
        return "SP002";
    }

    @Override
    protected String getPicSize() {
        // Returns null, so no picture size is given to the base class for this booth.
        return null;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched itemData) {
        // Inflated with attachToRoot false: the layout is not added here, and the caller decides
        // where the returned view goes.
        View view = mInflater.inflate(R.layout.layout_ads_banner_vp_item, this, false);

        TextView tagView = (TextView) view.findViewById(R.id.ad_tag);
        ImageView imageView = (ImageView) view.findViewById(R.id.ad_iv);

        if (itemData != null) {
            List<ADNewModel.Api_ADROUTER_Creative> creatives = itemData.creatives;
            // Only the first creative is used; a null or empty list falls through and returns the
            // bare layout.
            if (creatives != null && creatives.size() >= 1) {
                ADNewModel.Api_ADROUTER_Creative creative = creatives.get(0);
                if (creative == null) {
                    return view;
                }

                File file = null;
                if (mADContext != null) {
                    // Without an ad context no lookup is made, so file stays null and the method
                    // returns before any tag or image is set.
                    file = CreativeCache.getCreativeFile(mADContext, creative);
                }
                if (file == null) {
                    return view;
                }

                if (imageOptions == null) {
                    return view;
                }

                //加入tag
                setTagData(tagView, creative);
                if (tagMarginEnabled) {
                    try {
                        //tag margin
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
                        // Sets 5dp margins on the left, right and bottom and a negative 5dp top
                        // margin, which lifts the tag 5dp upward; if the params are not
                        // RelativeLayout.LayoutParams the cast throws and the layout's own margins
                        // stay.
                        layoutParams.setMargins(DensityUtil.dp2px(getContext(), 5), -DensityUtil.dp2px
                                (getContext(), 5), DensityUtil.dp2px(getContext(), 5), DensityUtil.dp2px
                                (getContext(), 5));
                        tagView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Decodes the cached file by its absolute path with imageOptions; this is the
                // final step, reached only when every check above has passed.
                imageView.setImageBitmap(ImageLoader.decodeBitmap(file.getAbsolutePath(),
                        imageOptions, null));
            }
        }
        return view;
    }
}
