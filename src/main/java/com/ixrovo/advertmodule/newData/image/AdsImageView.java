/*
 * Abstract image ad slot over BaseAdsImageView. Every method here only calls the inherited version
 * with the same arguments and declares it public, so code hosting the view can load data, bind
 * data, tune the SPM key and trigger show or click events. Concrete subclasses in this package
 * supply childInflateView, getBoothCode and getPicSize to choose the layout, the slot code and the
 * image size.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.base.BaseAdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.util.HashMap;

public abstract class AdsImageView extends BaseAdsImageView {

    public AdsImageView(Context context) {
        super(context);
    }

    public AdsImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four setADData overloads pass every argument through unchanged. HealthHomeFloatMoneyView
     * overrides the five-argument one to add a show report.
     */
    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matched, boolean isFromNet) {
        return super.setADData(matched, isFromNet);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matched, boolean isFromNet, View frameView) {
        return super.setADData(matched, isFromNet, frameView);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matched, boolean isFromNet, View frameView, RelativeLayout.LayoutParams frameLayoutParams) {
        return super.setADData(matched, isFromNet, frameView, frameLayoutParams);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matched, boolean isFromNet, View frameView, RelativeLayout.LayoutParams frameLayoutParams, int position) {
        return super.setADData(matched, isFromNet, frameView, frameLayoutParams, position);
    }

    /**
     * Forwards a single matched item and its position for rebinding.
     */
    @Override
    public boolean updateData(ADNewModel.Api_ADROUTER_AdMatched itemData, int position) {
        return super.updateData(itemData, position);
    }

    /**
     * Public entry for extra tracking parameters.
     */
    @Override
    public void setAdParam(HashMap extParams) {
        super.setAdParam(extParams);
    }

    /**
     * Public so callers, as AdCommonImageView's setBoothCode does, can change the booth code used
     * in tracking.
     */
    @Override
    public void changeBoothCode(String boothCode) {
        super.changeBoothCode(boothCode);
    }

    /**
     * The four SPM setters let the host change key parts from outside.
     */
    @Override
    public void setSPMKeyPartA(String spmKeyA) {
        super.setSPMKeyPartA(spmKeyA);
    }

    @Override
    public void setSPMKeyPartB(String spmKeyB) {
        super.setSPMKeyPartB(spmKeyB);
    }

    @Override
    public void setSPMKeyPartC(String spmKeyC) {
        super.setSPMKeyPartC(spmKeyC);
    }

    @Override
    public void setSPMKeyPartD(String spmKeyD) {
        super.setSPMKeyPartD(spmKeyD);
    }

    @Override
    public void setItemDefaultImg(int defaultImg) {
        super.setItemDefaultImg(defaultImg);
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
    }

    @Override
    public View getImplView() {
        return super.getImplView();
    }

    /**
     * Both startLoading overloads are exposed so the host decides when the network request runs,
     * with or without a result listener.
     */
    @Override
    public void startLoading() {
        super.startLoading();
    }

    @Override
    public void startLoading(OnADResultListener listener) {
        super.startLoading(listener);
    }

    @Override
    public void imageClickEvent() {
        super.imageClickEvent();
    }

    /**
     * Public show and click triggers. Subclasses call imageShowEvent from exposure callbacks or
     * right after binding.
     */
    @Override
    public void imageShowEvent() {
        super.imageShowEvent();
    }

    /**
     * Exposes the landing-page click action to the host.
     */
    @Override
    public void baseClick() {
        super.baseClick();
    }
}
