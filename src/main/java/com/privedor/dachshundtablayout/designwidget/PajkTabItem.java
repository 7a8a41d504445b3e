/*
 * A View that reads a tab's text, icon and layout resource from its XML attributes at construction
 * and keeps them in package-visible final fields.
 */
package com.privedor.dachshundtablayout.designwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.pingan.doctor.R;


/**
 * Holds the text, icon and custom layout of a single tab, read from its XML attributes.
 */
public final class PajkTabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int layoutResId;

    public PajkTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = 
                context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        text = array.getText(R.styleable.TabItem_android_text);
        icon = array.getDrawable(R.styleable.TabItem_android_icon);
        // Zero when no layout attribute is given.
        layoutResId = array.getResourceId(R.styleable.TabItem_android_layout, 0);
        // Gives the TypedArray back for reuse; all three values were read before this point.
        array.recycle();
    }
}
