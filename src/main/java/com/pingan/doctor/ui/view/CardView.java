/*
 * Card layout with an image, a title, a main text, a sub text and a description. Every constructor
 * inflates view_card into this view. The setters write straight into the found views, and the
 * image is loaded from a string through Glide.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pingan.doctor.R;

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

    private void init(Context context) {
        // With attachToRoot true, inflate returns the parent, so mRootView is this card itself
        // rather than the layout's top element.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_card, this, true);
        mImageView = (ImageView) mRootView.findViewById(R.id.card_image);
        mTitleTv = (TextView) mRootView.findViewById(R.id.card_title);
        mMainTv = (TextView) mRootView.findViewById(R.id.card_main_text);
        mSubTv = (TextView) mRootView.findViewById(R.id.card_sub_text);
        mDescriptionTv = (TextView) mRootView.findViewById(R.id.card_description);
    }


    @Override
    public View getRootView() {
        return mRootView;
    }

    public void setTitle(String str) {
        mTitleTv.setText(str);
    }

    public void setImageView(String str) {
        // The string is handed to Glide as the image source, and the request follows the lifecycle
        // of this view's context.
        Glide.with(getContext()).load(str).into(mImageView);
    }

    public void setMainText(String str) {
        mMainTv.setText(str);
    }

    public void setSubText(String str) {
        mSubTv.setText(str);
    }

    public void setDescription(String str) {
        mDescriptionTv.setText(str);
    }
}
