/*
 * Top-bar banner for booth MP032 that returns the scale value 5.2941175. On every setADData call
 * it first pins the first two SPM key parts to fixed strings.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

public class MainHealthTopBarView extends AdsBannerView {

    public MainHealthTopBarView(Context context) {
        super(context);
    }

    @Override
    protected String getBoothCode() {
        return "MP032";
    }

    public MainHealthTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHealthTopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Float getScaleValue() {
        return 5.2941175F;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matchAd, boolean isLinkRepeat) {
        // Both parts are set before super.setADData so they are already in place when the
        // inherited handling runs. Each call overwrites any parts A or B set earlier by a caller.
        setSPMKeyPartA("app");// spm key 固定值
        setSPMKeyPartB("hthmain");// spm key 固定值
        return super.setADData(matchAd, isLinkRepeat);
    }
}
