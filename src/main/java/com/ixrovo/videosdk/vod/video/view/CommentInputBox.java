/*
 * Bottom input box for writing a comment, with a length counter, a cancel button and a send
 * button. Typing recolours the send button and caps the text at 180 characters, and send picks one
 * of three listener calls based on which of commentVO and replyVO is present, recording an event
 * through the same listener first. The box consumes all touches that reach it.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.entities.ReplyVO;
import com.ixrovo.videocore.utils.NoDoubleClickListener;

import videosdk.res.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论输入框，包含字数计数，取消，发送按钮
 * 显示在直播等界面的最底部，唤起键盘时键盘至于该控件上方。
 */
public class CommentInputBox extends FrameLayout {

  private View rootView;
  private EditText editText;
  private TextView sendView;
  private TextView cancelView;
  private TextView countView;

  private CommentVO commentVO;
  private ReplyVO replyVO;
  private CommentInputListener listener;

  public CommentInputBox(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommentInputBox(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int attrStyle) {
    super(context, attrs, attrStyle);
    initView();
  }

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    rootView = inflater.inflate(R.layout.ls_comment_input_box, this, true);

    // In the layout editor only the layout is inflated; no views are looked up or wired.
    if (isInEditMode()) {
      return;
    }

    cancelView = rootView.findViewById(R.id.cancel_tv);
    cancelView.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onViewClick(View v) {
        // There is no null check here, so setListener must be called before cancel can be tapped.
        listener.onCancel();
      }
    });

    countView = rootView.findViewById(R.id.count_tv);

    sendView = rootView.findViewById(R.id.send_tv);
    sendView.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onViewClick(View view) {
        if (commentVO != null) {
          ReplyVO reply = replyVO;
        }
        if (listener == null) {
          return;
        }
        String text = editText.getText().toString();
        // commentVO takes priority over replyVO; with neither set, the text goes out as a comment
        // on the video. Both reply paths record the event with comment_type "reply", the video
        // path with "video".
        if (commentVO != null) { //回复评论
          Map<String,Object> params = new HashMap<>();
          params.put("comment_type","reply");
          listener.makeEvent("pajk_play_submit_comment","提交-发表评论",params);
          listener.sendReplyToComment(commentVO, text);
        } else if (replyVO != null) { //回复别人评论
          Map<String,Object> params = new HashMap<>();
          params.put("comment_type","reply");
          listener.makeEvent("pajk_play_submit_comment","提交-发表评论",params);
          listener.sendReplyToReply(replyVO, text);
        } else {  //评论视频
          Map<String,Object> params = new HashMap<>();
          params.put("comment_type","video");
          listener.makeEvent("pajk_play_submit_comment","提交-发表评论",params);
          listener.sendVideoComment(text);
        }
      }
    });

    editText = rootView.findViewById(R.id.content_et);
    editText.addTextChangedListener(new TextWatcher() {
      private int selectionStart;
      private int selectionEnd;
      private CharSequence temp;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Below 6 characters the send label is grey, from 6 on orange; e.g. "hello" (5) stays
        // grey. Only the colour changes, the send tap is not blocked.
        if (s.length() < 6) {
          sendView.setTextColor(Color.parseColor("#999999"));
        } else {
          sendView.setTextColor(Color.parseColor("#FF6F00"));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // temp is the sequence passed to beforeTextChanged. Above 180 characters, the text from
        // one before the selection start to the selection end is deleted and set back with the
        // cursor at the old selection end; otherwise the counter shows the length, e.g. 42
        // characters give "42/180".
        if (temp.length() > 180) {
          s.delete(selectionStart - 1, selectionEnd);
          int tempSelection = selectionEnd;
          editText.setText(s);

          editText.setSelection(tempSelection);
        } else {
          countView.setText(s.length() + "/180");
        }
      }
    });

  }

  public void setInputText(String text) {
    // Null becomes empty text; the cursor moves to the end so typing continues after the text.
    if (text == null) {
      text = "";
    }
    editText.setText(text);
    editText.setSelection(text.length());
  }

  public void setInputHint(String hint) {
    editText.setHint(hint);
  }

  public void setListener(CommentInputListener listener) {
    this.listener = listener;
  }

  public EditText getEditText() {
    return editText;
  }

  public CommentVO getCommentVO() {
    return commentVO;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true consumes every touch that reaches the box, so taps on its empty areas do not
    // pass through to views behind it.
    return true;
  }

}
