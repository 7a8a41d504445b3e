/*
 * Inflates the comment title layout into this RelativeLayout; it holds no state or logic of its
 * own.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import videosdk.res.R;

/**
 * 评论标题
 */
public class CommentTitleView extends RelativeLayout {

  /**
   * The two-argument constructor delegates with style 0, so the layout is inflated once, in the
   * three-argument one.
   */
  public CommentTitleView(Context context, AttributeSet attrs) {
    this(context,attrs,0);
  }

  private void initLayout() {
    RelativeLayout.inflate(getContext(), R.layout.ls_comment_title_layout, this);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public CommentTitleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initLayout();
  }
}
