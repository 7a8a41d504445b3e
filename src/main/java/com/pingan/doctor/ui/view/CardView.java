package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CardView extends LinearLayout {

    private View mRootView;
    private ImageView mImageView;
    private TextView mTitleTv;
    private TextView mMainTv;
    private TextView mSubTv;
    private TextView mDescriptionTv;

    public CardView(Context context) {
        super(context);
        init(context);
    }

    public CardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends in init(context), so setup is the same whether the card is built in
     * code or inflated from XML.
     */
    private native void init(Context context);


    /**
     * Overrides View.getRootView(), so framework code calling it on this card reaches this
     * version.
     */
    @Override
    public native View getRootView();

    public native void setTitle(String str);

    public native void setImageView(String str);

    public native void setMainText(String str);

    public native void setSubText(String str);

    public native void setDescription(String str);
}
