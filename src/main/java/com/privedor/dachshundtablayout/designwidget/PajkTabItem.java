package com.privedor.dachshundtablayout.designwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.ui.res.UnreadCounter;

/**
 * Holds the text, icon and custom layout of a single tab, read from its XML attributes.
 */
public final class PajkTabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int layoutResId;

    public PajkTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every attribute is read before the array is recycled, because a recycled TypedArray must
        // not be read again.
        TypedArray array = 
                context.obtainStyledAttributes(attrs, UnreadCounter.TabItem);
        text = array.getText(UnreadCounter.TabItem_android_text);
        icon = array.getDrawable(UnreadCounter.TabItem_android_icon);
        // 0 means no custom layout was given, since Android never assigns 0 as a valid resource
        // id.
        layoutResId = array.getResourceId(UnreadCounter.TabItem_android_layout, 0);
        array.recycle();
    }
}
