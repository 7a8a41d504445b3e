/*
 * Inflates a dark comment input bar and wires three listeners that pass user actions to one
 * ScrollCommentView.CommentBarListener, which is set through setOnCommentClickListener. Tapping
 * send passes the text to onSubmit exactly as typed. A focus change reports the new state,
 * switches the background, and also reports an input click when focus is gained. Each edit
 * recolors the send button by text length. The listener can be set after construction, so every
 * callback checks it for null when the event fires.
 */
package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;


/*
黑色的评论框
 */
public class CommentBarBlack extends LinearLayout {
    private EditText editText;
    private TextView sendButton;
    private View rootLayout;
    private View rootInflatedView;
    private ScrollCommentView.CommentBarListener listener;

    public CommentBarBlack(Context context) {
        this(context, null);
    }

    public CommentBarBlack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentBarBlack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_comment_bar_black, this, true);
        rootInflatedView = view;
        // In the layout editor the layout is still inflated, but no children are looked up or
        // wired, so the view fields stay null there.
        if (isInEditMode()) return;
        rootLayout = view.findViewById(R.id.root);
        editText = (EditText) view.findViewById(R.id.et_content);
        sendButton = (TextView) view.findViewById(R.id.tv_comment);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CommentBarBlack.class);
                // The text is sent untrimmed; trimming and length rules are left to the listener.
                String content = editText.getText().toString();
                if (listener != null) {
                    listener.onSubmit(content);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                // onFocusChanged always runs before the background switch, and onInputClick only
                // follows it when focus is gained.
                if (listener != null) listener.onFocusChanged(isFocus);
                if (isFocus) {
                    rootLayout.setBackgroundColor(Color.parseColor("#333333"));
                } else {
                    rootLayout.setBackgroundColor(Color.parseColor("#000000"));
                }
                if (isFocus) {
                    if (listener != null) listener.onInputClick();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts untrimmed text, so "  abcd" (6 characters) turns the button orange
                // even though its trimmed form has only 4.
                if (s.length() < 6) {
                    sendButton.setTextColor(Color.parseColor("#999999"));
                } else {
                    sendButton.setTextColor(Color.parseColor("#FF6F00"));
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputText(String text) {
        editText.setText(text);
        // The caret goes after the last character, so "abc" puts it at index 3; text must be
        // non-null because its length is read.
        editText.setSelection(text.length());
    }

    public void setOnCommentClickListener(ScrollCommentView.CommentBarListener listener) {
        this.listener = listener;
    }

}
