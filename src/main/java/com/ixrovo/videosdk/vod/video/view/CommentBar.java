/*
 * Draws the bottom comment bar: a read-only input field that forwards taps, a comment icon with a
 * count badge, and two share buttons. Every tap is passed to the CommentActionListener set by
 * setOnCommentClickListener; with no listener, taps do nothing. Both share buttons start hidden
 * and only appear after handleMessage receives what 0, which either loads the share image into the
 * new button or shows the plain one, always subject to isShowShareIcon.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.ui.views.BadgeView;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import videosdk.res.R;

/**
 * 评论栏，包含输入框、评论数和分享按钮
 */
public class CommentBar extends LinearLayout implements NoLeakHandler.HandlerCallback {

  /**
   * Callbacks for the bar's taps; onShareClick fires from either share button, and onReplyClick
   * replaces onInputClick once a comment has been set.
   */
  public static interface CommentActionListener {
    /**
     * 输入框点击事件
     */
    public void onInputClick();

    /**
     * 评论列表点击事件
     */
    public void onCommentIconClick();

    /**
     * 分享按钮点击事件
     */
    public void onShareClick();

    public void onReplyClick(@NonNull CommentVO comment);
  }

  private Context context;
  private View rootView;
  private TextView contentText;
  private BadgeView commentBadge;
  private ImageView commentIcon;
  private ImageView shareIcon;
  private ImageView shareNewIcon;
  private CommentActionListener commentListener;
  private String shareImageUrl; //分享引导图片地址
  /**
   * Chooses in handleMessage between loading the share image and showing the plain share icon.
   */
  private boolean imageLoadMode; //图片加载模式
  /**
   * When false, both share buttons stay hidden whatever the image load reports.
   */
  private boolean isShowShareIcon  = true; // 是否显示分享按钮

  public CommentBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommentBar(Context context, AttributeSet attrs, int defStype) {
    super(context, attrs, defStype);
    initView();
  }

  private CommentVO commentVO;

  public void initView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    new NoLeakHandler(this);
    rootView = inflater.inflate(R.layout.ls_media_comment_bar, this, true);
    context = getContext();
    contentText = rootView.findViewById(R.id.content_et);
    // No input type, so the field takes no typed text here; a tap is passed on to the listener
    // instead.
    contentText.setInputType(InputType.TYPE_NULL);
    contentText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CommentBar.class);
        if (commentListener == null) {
          return;
        }
        // Once setCommentVO has been called, taps reply to that comment instead of starting a new
        // one.
        if (commentVO != null) {
          commentListener.onReplyClick(commentVO);
        } else {
          commentListener.onInputClick();
        }
      }
    });
    commentIcon = rootView.findViewById(R.id.comment_iv);
    commentIcon.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onViewClick(View v) {
        if (commentListener != null) {
          commentListener.onCommentIconClick();
        }
      }
    });
    shareIcon = rootView.findViewById(R.id.share_iv);
    // Both share buttons call the same onShareClick; which one is visible changes the look, not
    // the action.
    shareIcon.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onViewClick(View v) {
        if (commentListener != null) {
          commentListener.onShareClick();
        }
      }
    });
    shareIcon.setVisibility(View.GONE);

    //新版分享按钮
    shareNewIcon = rootView.findViewById(R.id.share_new_iv);
    shareNewIcon.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onViewClick(View v) {
        if (commentListener != null) {
          commentListener.onShareClick();
        }
      }
    });
    shareNewIcon.setVisibility(View.GONE);

    commentBadge = new BadgeView(context);
    commentBadge.setTargetView(commentIcon);
    // The cast relies on setTargetView having given the badge FrameLayout layout parameters; the
    // margins offset it 10dp from the left and 5dp from the top.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commentBadge.getLayoutParams();
    lp.leftMargin = DensityUtil.dip2px(context, 10.0F);
    lp.topMargin = DensityUtil.dip2px(context, 5.0F);
    lp.gravity = Gravity.LEFT;
    commentBadge.setLayoutParams(lp);
    commentBadge.setAlpha(1);
    commentBadge.setBadgeBackground(8, Color.parseColor("#FF0000"));
    commentBadge.setTextSize(10);
  }

  public void setOnCommentClickListener(CommentActionListener listener) {
    commentListener = listener;
  }

  public String getContent() {
    return contentText.getText().toString();
  }

  public void setInputHint(String hint) {
    contentText.setHint(hint);
  }

  public void setInputText(String text) {
    contentText.setText(text);
  }

  public void setCommentNum(long num) {
    // Counts are capped for display: -3 or 0 show "0", 42 shows "42", and 1000 shows "999+".
    if (num <= 0) {
      commentBadge.setText("0");
    } else if (num <= 999) {
      commentBadge.setText(String.valueOf(num));
    } else {
      commentBadge.setText("999+");
    }
  }

  public void setCommentVO(@NonNull CommentVO commentVO) {
    this.commentVO = commentVO;
  }


  @Override
  public void handleMessage(Message msg) {
    // Only message 0 is handled; other codes are ignored.
    if (msg.what == 0) {
      if (imageLoadMode) {
        loadShareImage();
      } else {
        updateShareIconVisibility();
      }
    }
  }

  private void updateShareIconVisibility() {
    // Used when image mode is off: the new button stays hidden and the plain icon gets the
    // share_down_icon drawable.
    if (isShowShareIcon) {
      shareNewIcon.setVisibility(View.GONE);
      shareIcon.setVisibility(View.VISIBLE);
      shareIcon.setImageResource(R.drawable.share_down_icon);
    } else {
      shareNewIcon.setVisibility(View.GONE);
      shareIcon.setVisibility(View.GONE);
    }
  }

  /**
   * Without a resolvable activity nothing is loaded and both buttons keep their current
   * visibility. The new share button shows only when loading completes; start, cancel and failure
   * fall back to the plain icon, and with isShowShareIcon false every callback hides both.
   */
  private void loadShareImage() {
    Activity activity = DLContextUtils.getThisActivity(context);
    if (activity == null) {
      return;
    }
    ServiceManager.get().getImageService().loadImage(activity, shareNewIcon, shareImageUrl, "", R.color.bg_null, new ImageService.ImageLoadingListener() {
      @Override
      public void onLoadingCancelled(String arg0, View arg1) {
        if (isShowShareIcon) {
          shareNewIcon.setVisibility(View.GONE);
          shareIcon.setVisibility(View.VISIBLE); // 普通的分享图片
        } else {
          shareNewIcon.setVisibility(View.GONE);
          shareIcon.setVisibility(View.GONE); // 不展示分享
        }
      }

      @Override
      public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        if (isShowShareIcon) {
          shareNewIcon.setVisibility(View.VISIBLE); // 新的分享图片
          shareIcon.setVisibility(View.GONE);
        } else {
          shareNewIcon.setVisibility(View.GONE);
          shareIcon.setVisibility(View.GONE); // 不展示分享
        }
      }

      @Override
      public void onLoadingFailed(String arg0, View arg1, int arg2, Throwable arg3) {
        if (isShowShareIcon) {
          shareNewIcon.setVisibility(View.GONE);
          shareIcon.setVisibility(View.VISIBLE); // 普通的分享图片
        } else {
          shareNewIcon.setVisibility(View.GONE);
          shareIcon.setVisibility(View.GONE); // 不展示分享
        }
      }

      @Override
      public void onLoadingStarted(String arg0, View arg1) {
        if (isShowShareIcon) {
          shareNewIcon.setVisibility(View.GONE);
          shareIcon.setVisibility(View.VISIBLE); // 普通的分享图片
        } else {
          shareNewIcon.setVisibility(View.GONE);
          shareIcon.setVisibility(View.GONE); // 不展示分享
        }
      }
    });
  }

  /**
   * 控制分享按钮是否显示
   *
   * @param isShow 是否展示该分享按钮
   */
  public void setIsShowShareIcon(Boolean isShow) {
    // A null Boolean throws here on unboxing. Passing true shows nothing by itself; the buttons
    // reappear on the next handleMessage or image callback.
    isShowShareIcon = isShow;
    if (!isShow) {
      shareNewIcon.setVisibility(View.GONE);
      shareIcon.setVisibility(GONE);
    }
  }
}
