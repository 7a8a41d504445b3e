/*
 * Binds one ad creative, chosen by index from the matched ad, into a content area. It uses a view
 * passed in by the caller or built by the subclass, and falls back to a default image. The
 * setADData overloads all end in the five-argument version; updateData picks the creative the same
 * way without touching the UI. A tap on the content area goes to a listener given through
 * setOnClickListener, or else records a click and calls baseClick. imageEvent uses the creative
 * picked last and reports each click or exposure once through flags on that creative.
 */
package com.ixrovo.advertmodule.newData.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.List;
import com.pingan.doctor.R;

/**
 * 图片广告基类
 */

@Instrumented
public abstract class BaseAdsImageView extends BaseAdsView implements View.OnClickListener {

    private RelativeLayout contentView;
    private ImageView defaultIv;
    private View tagView;
    /**
     * mCreative and mPosition are always set together by setADData or updateData.
     */
    private ADNewModel.Api_ADROUTER_Creative mCreative;
    private ADNewModel.Api_ADROUTER_AdMatched mAdMatched;
    private View mImplView;
    private int mPosition;
    /**
     * Holds the listener from the overridden setOnClickListener, which the content-area click
     * handler calls.
     */
    private View.OnClickListener mListener;

    public BaseAdsImageView(Context context) {
        super(context);
    }

    /** 获取布局中的childView **/
    protected View getImplView() {
        return mImplView;
    }

    /**
     * 图片区域初始化方法
     */
    protected abstract View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad);

    /**
     * 数据改变是调用
     */
    protected void setPosition(int pos){
        // Changes only the index; mCreative stays as it was.
        mPosition = pos;
    }

    /**
     * 获取图的规格
     */
    protected abstract String getPicSize();

    public ADNewModel.Api_ADROUTER_Creative getItemFrame(){
        return mCreative;
    }

    /**
     * 图片区域点击统计
     */
    protected void imageClickEvent() {
        imageEvent(true);
    }

    /**
     * 图片区域事件统计
     *
     * @param isClick true代表点击事件，false曝光事件
     */
    protected void imageEvent(boolean isClick) {
        // Nothing is reported before setADData or updateData has picked a creative.
        if (mCreative == null) {
            return;
        }
       // Runs on every call, even when the flag checks below skip the event.
       upDateEventModelClick(isClick);
        // 点击事件
        if (isClick) {
            if (mCreative.isClicked) {
                return;
            }
            baseClickEvent();
            mCreative.isClicked = true;
            return;
        }
        // 曝光事件
        if (mCreative.isShowed) {
            return;
        }
        baseShowEvent();
        mCreative.isShowed = true;
    }


    /**
     * 图片区域曝光统计
     */
    protected void imageShowEvent() {
        imageEvent(false);
    }

    @Override
    protected View initView() {
        View rootView = mInflater.inflate(R.layout.layout_ads_image, this, false);
        contentView = (RelativeLayout) rootView.findViewById(R.id.ads_image_rl);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BaseAdsImageView.class);
                // A listener from outside fully replaces the built-in click reporting and
                // baseClick.
                if (mListener != null) {
                    mListener.onClick(v);
                } else {
                    imageClickEvent();
                    baseClick();
                }

            }



        });
        defaultIv = (ImageView) contentView.findViewById(R.id.ads_image_iv);
        tagView = contentView.findViewById(R.id.ad_tag);
        //默认情况下隐藏图片和标签
        defaultIv.setVisibility(View.GONE);
        // Both stay hidden until setADData shows the default image or moves the tag.
        tagView.setVisibility(GONE);
        return rootView;
    }

    @Override
    protected boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean isProcessBack) {
        // Defaults: no prepared view, no layout params and position 0.
        return setADData(ad, isProcessBack, null);
    }

    /**
     * 设置数据
     */
    protected boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean isProcessBack, View implView) {
        return setADData(ad, isProcessBack, implView, null);
    }

    protected boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean isProcessBack, View implView, RelativeLayout.LayoutParams layoutParams) {

        return setADData(ad, isProcessBack, implView, layoutParams, 0);
    }

    /**
     *  更新ad数推荐的展示ITEM数据，提供给给外层 UI 展示逻辑,不会绑定UI
     */
    protected boolean updateData(ADNewModel.Api_ADROUTER_AdMatched ad,int posicion){
        if (ad == null || ad.creatives == null || ad.creatives.size() < 1|| ad.creatives.get(0) ==null) {
            return false;
        }
        mAdMatched = ad;
        // An index past the end falls back to the first creative; with 3 creatives, position 5
        // gives index 0 and position 2 gives index 2.
        if (posicion>=ad.creatives.size()){
            mCreative = ad.creatives.get(0);
            mPosition = 0;
        }else {
            mCreative = ad.creatives.get(posicion);
            mPosition = posicion;
        }
        return true;
    }


    protected boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean isProcessBack, View implView, RelativeLayout.LayoutParams layoutParams, int position) {
        if (ad == null || ad.creatives == null || ad.creatives.size() < 1|| ad.creatives.get(0) ==null) {
            return false;
        }
        mAdMatched = ad;
        // Overwritten even with null, so getImplView returns whatever was passed last.
        mImplView = implView;

        if (position>=ad.creatives.size()){
            mCreative = ad.creatives.get(0);
            mPosition = 0;
        }else {
            mCreative = ad.creatives.get(position);
            mPosition = position;
        }

         // The model is filled for exposure at bind time; a click later goes through
         // upDateEventModelClick.
         fillEventModel(mCreative, mPosition,false);

        View adView = implView;
        if (adView == null) {
            // An exception from the subclass is logged and handled as if no view were built, so
            // the default image is used.
            try {
                adView = childInflateView(ad);
            } catch (Exception e) {
                ADUtils.adLog(e.toString());
            }
        }
        if (adView == null) {
            //加载默认的图片
            displayImage(defaultIv,  mCreative, getPicSize());
            defaultIv.setVisibility(View.VISIBLE);
            setTagData(tagView,  mCreative);
        } else {
            // The view is removed from any previous parent, since Android's addView rejects a
            // child that already has one.
            ViewParent viewParent = adView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(adView);
            }
            // defaultIv and tagView are found inside contentView, so this removes them from the
            // layout too; tagView is added back after the view.
            contentView.removeAllViews();
            try {
                if (layoutParams == null) {
                    contentView.addView(adView);
                } else {
                    contentView.addView(adView, layoutParams);
                }
                // tagView may still sit in its own parent from the layout.
                if (tagView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tagView.getParent()).removeView(tagView);
                }
                // Added last, so it is drawn above the ad view.
                contentView.addView(tagView);
                setTagData(tagView,  mCreative);
            } catch (Exception e) {
                // Errors while adding views are only printed; the method still returns true.
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // super is not called, so the listener is not set on this view itself; the content area's
        // own handler calls it.
        mListener = l;
    }

    @Override
    public void onClick(View view) {
        // Only the CrashTrail hook runs here; no ad event is reported.
        CrashTrail.getInstance().onClickEventEnter(view, BaseAdsImageView.class);
    }



    public BaseAdsImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
