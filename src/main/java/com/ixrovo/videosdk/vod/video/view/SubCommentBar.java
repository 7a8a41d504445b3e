/*
 * A bottom bar with a non-editable text field and a send label, which reports taps to a
 * SubCommentBarListener along with analytics events. Before either tap does anything, the owner
 * must supply a CommentVO through setCommentVO. The owner may also supply a ReplyVO, which sends
 * to onSendReply instead of onSendComment. Text is placed into the field from outside with
 * setInputText, and a text watcher recolors the send label from the current length.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.entities.ReplyVO;
import com.ixreza.agent.android.harvest.crash.CrashTrail;


import java.util.HashMap;
import java.util.Map;
import com.pingan.doctor.R;

public class SubCommentBar extends LinearLayout {

    private TextView inputView;
    private TextView sendView;

    private CommentVO commentVO;
    /**
     * When non-null, sends go to onSendReply instead of onSendComment; nothing in this class sets
     * it back to null, so once set it applies to every later send.
     */
    private ReplyVO replyVO;

    private SubCommentBarListener listener;

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ls_media_play_sub_comment_bar, this);
        inputView = (TextView) findViewById(R.id.ls_media_play_sub_comment_content);
        sendView = (TextView) findViewById(R.id.ls_media_play_sub_comment_send);

        // With no input type the field does not take typed text itself; a tap is forwarded through
        // onInputClick with the current text, so the listener can collect input elsewhere and
        // write it back via setInputText.
        inputView.setInputType(InputType.TYPE_NULL);
        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SubCommentBar.class);
                // Both the listener and a CommentVO are required; until setCommentVO has been
                // called, taps are silently ignored.
                if (listener != null && commentVO != null) {
                    listener.makeEvent("pajk_play_message_comment_click", "点击-评论输入框", null);
                    listener.onInputClick(commentVO, inputView.getText().toString());
                }
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the send label's color changes here: fewer than six characters gives the
                // first color and six or more the second, so 5 characters keeps the first and 6
                // switches to the second.
                if (s.length() < 6) {
                    sendView.setTextColor(Color.parseColor("#999999"));
                } else {
                    sendView.setTextColor(Color.parseColor("#FF6F00"));
                }
            }
        });
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SubCommentBar.class);
            	if (commentVO == null) {
                    return;
                }
            	if (listener == null) {
                    return;
                }
            	
                // The analytics event is tagged comment_type reply and fired before the send,
                // whichever branch below runs.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("comment_type","reply");
                listener.makeEvent("pajk_play_submit_comment", "提交-发表评论", params);
                
            	String content = inputView.getText().toString();
                // The current field text is passed as it is, possibly empty.
                if (replyVO != null) {
                    listener.onSendReply(replyVO, content);
                } else {
                    listener.onSendComment(commentVO, content);
                }
            }
        });
    }

    public SubCommentBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SubCommentBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setCommentVO(@NonNull CommentVO commentVO) {
        this.commentVO = commentVO;
    }

    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }

    public void setInputText(String value) {
        // Null is stored as an empty string, which also runs the watcher and sets the send label
        // to the short-text color.
        value = value == null ? "" : value;
        inputView.setText(value);
    }

    public void setOnSubCommentBarListener(SubCommentBarListener listener) {
        this.listener = listener;
    }

    public void setReplyVO(@NonNull ReplyVO replyVO) {
        this.replyVO = replyVO;
    }

    public interface SubCommentBarListener {
        void onInputClick(@NonNull CommentVO commentVO, @NonNull String content);
        void onSendComment(@NonNull CommentVO commentVO, @NonNull String content);
        void onSendReply(@NonNull ReplyVO replyVO, @NonNull String content);
        void makeEvent(String actionCode, String summary, Map<String, Object> keyValues);
    }
}
