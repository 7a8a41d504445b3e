package com.ixrovo.videosdk.liveshow.roomchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures the full height of all its rows instead of limiting itself
 * to the height it is given.
 */
public class AutoGridView extends GridView {

  public AutoGridView(Context context) {
    super(context);
  }

  public AutoGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with a very large size lets every row be measured, so the grid keeps its full height
    // inside a scrolling parent. The shift by two keeps the size clear of the two bits that hold
    // the mode.
    heightMeasureSpec =
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
