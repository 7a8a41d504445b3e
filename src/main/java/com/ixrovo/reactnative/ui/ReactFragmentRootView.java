/*
 * Empty LinearLayout subclass whose two-argument constructor passes a default style attribute of 0
 * to the three-argument one, so it can be inflated from XML.
 */
package com.ixrovo.reactnative.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ReactFragmentRootView extends LinearLayout {

  public ReactFragmentRootView(Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,0);
  }

  public ReactFragmentRootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
