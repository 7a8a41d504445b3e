/*
 * Adds no behaviour of its own. Its three constructors pass straight to
 * AppCompatAutoCompleteTextView, so it can be built in code or inflated from XML.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The auto-complete input that AdvancedAutoCompleteTextView wraps.
 */
public class RichAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public RichAutoCompleteTextView(Context context) {
        super(context);
    }

    public RichAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This constructor is for callers that pass their own default style attribute.
     */
    public RichAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
