/*
 * Top-bar banner for booth MP033 with the same scale value as MainHealthTopBarView. It differs
 * from that view only in the booth code and the second SPM key part it fixes.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

public class MainMedicalTopBarView extends AdsBannerView {

    public MainMedicalTopBarView(Context context) {
        super(context);
    }

    @Override
    protected String getBoothCode() {
        return "MP033";
    }

    public MainMedicalTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMedicalTopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Float getScaleValue() {
        return 5.2941175F;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matchAd, boolean isLinkRepeat) {
        // Parts A and B are assigned before delegating, so the inherited setADData always sees
        // these two values, even if a caller set others first.
        setSPMKeyPartA("app");// spm key 固定值
        setSPMKeyPartB("medmain");// spm key 固定值
        return super.setADData(matchAd, isLinkRepeat);
    }
}
