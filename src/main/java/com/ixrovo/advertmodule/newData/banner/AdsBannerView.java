/*
 * Abstract base for the banner views here; it adds no state, and each override only forwards to
 * the same BaseAdsBannerView method with its arguments unchanged, so the behaviour comes from that
 * superclass. The subclasses each return their own booth code, and some also return values from
 * the scale, time or height hooks. Because these overrides are public and non-final, subclasses
 * can override them again and call super to reach the inherited behaviour.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.base.BaseAdsBannerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

public abstract class AdsBannerView extends BaseAdsBannerView {

    public AdsBannerView(Context context) {
        super(context);
    }

    public AdsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setItemDefaultImg(int resID) {
        super.setItemDefaultImg(resID);
    }

    @Override
    public void changeBoothCode(String boothCode) {
        super.changeBoothCode(boothCode);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matchAd, boolean isLinkRepeat) {
        return super.setADData(matchAd, isLinkRepeat);
    }

    @Override
    public void setSPMKeyPartA(String mSpmPartA) {
        super.setSPMKeyPartA(mSpmPartA);
    }

    @Override
    public void setSPMKeyPartB(String mSpmPartB) {
        super.setSPMKeyPartB(mSpmPartB);
    }

    @Override
    public void setSPMKeyPartC(String mSpmPartC) {
        super.setSPMKeyPartC(mSpmPartC);
    }

    @Override
    public void setSPMKeyPartD(String mSpmPartD) {
        super.setSPMKeyPartD(mSpmPartD);
    }

    @Override
    public void stopWork() {
        super.stopWork();
    }

    @Override
    public void startWork() {
        super.startWork();
    }

    @Override
    public void bannerEvent(int pos, boolean isClick) {
        super.bannerEvent(pos, isClick);
    }

    @Override
    public void onEventShowByOneFrame(int pos) {
        super.onEventShowByOneFrame(pos);
    }

    @Override
    public void baseClick() {
        super.baseClick();
    }

    @Override
    public void startLoading() {
        super.startLoading();
    }
}
