/*
 * A comment input box that inflates an EditText and a send button and warns at 500 characters
 * while typing. On send, by button or IME action, it validates the text, stores it in the reply
 * object given to setData, and passes that object and the mode to the listener. A reply object
 * from setData must be present before text is sent. Changing the target comment id clears the
 * draft. isImmInputClose records whether the keyboard is meant to be closed, and is updated by
 * show, hide, touches on an empty box and setImmInputClose.
 */
package com.ixrovo.video.goods.commentView;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.entities.Api_FREETALK_AddCommentParam;
import com.ixrovo.video.goods.utils.InputMethodUtils;
import com.ixrovo.video.goods.utils.LSToast;
import com.ixrovo.videocore.utils.NoDoubleClickListener;

/**
 * 评论输入框组件
 *
 */
public class CommentEditText extends FrameLayout {

    private Context mContext;
    private View mView;
    public EditText mEditText;
    private TextView mSendTv;
    private Api_FREETALK_AddCommentParam mReplyBean;
    private OnCommentInputBoxListener mListener;
    /**
     * Passed unchanged to onReply so the listener can tell which page the box belongs to.
     */
    private int mMode = 0;//用来区分评论输入框所属页面
    /**
     * commentId from the last setData call; a different id on the next call clears the input.
     */
    private long mLastParentId = 0;
    private boolean isImmInputClose = true;

    public CommentEditText(@NonNull Context context) {
        this(context, null);
    }

    public CommentEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentEditText(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.ls_view_comment_input_box, this, true);
        // In layout preview only the inflated layout is shown; view lookups and listeners are
        // skipped.
        if (isInEditMode()) {
            return;
        }

        mSendTv = mView.findViewById(R.id.send_comment);
        mSendTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mListener == null) {
                    return;
                }

                CharSequence input = mEditText.getText().toString();

                // The button copies the text into the reply bean only when it passes checkInput.
                // Otherwise checkInput shows a toast and nothing is sent.
                if (checkInput(input.toString())) {
                    mReplyBean.textContent = input.toString();
                    mListener.onReply(mReplyBean, mMode);
                }
            }
        });

        mEditText = mView.findViewById(R.id.content_et);

        mEditText.addTextChangedListener(new TextWatcher() {

            // Reference taken in beforeTextChanged, whose length is compared with 500 in
            // afterTextChanged.
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables the send button and greys it out; any text enables it with a
                // darker colour.
                if (s.length() < 1) {
                    mSendTv.setClickable(false);
                    mSendTv.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    mSendTv.setClickable(true);
                    mSendTv.setTextColor(Color.parseColor("#666666"));
                    if (s.length() > 500) {
                        // isBiggerThan makes the over-limit toast appear once per crossing. It is
                        // cleared after the toast and set again only when non-empty text drops
                        // back to 500 or fewer characters. For example, the 501st character
                        // toasts, the 502nd does not, and deleting back to 500 re-arms it.
                        if (isBiggerThan) {
                            LSToast.makeShortText(mContext, mContext.getString(R.string.need_no_longger_than_500)).show();
                            isBiggerThan = false;
                        }
                    } else {
                        isBiggerThan = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // Over the limit, this removes the range from one before the selection start to
                // the selection end, then re-sets the text with the cursor at the old selection
                // end.
                if (temp.length() > 500) {
                    s.delete(selectionStart - 1, selectionEnd);
                    {
                        int tempSelection = selectionEnd;
                        mEditText.setText(s);
                        mEditText.setSelection(tempSelection);
                    }
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, as sent for the enter key, triggers a send. Returning false in
                // every case leaves the default editor handling in place.
                if (actionId != EditorInfo.IME_NULL) {
                    return false;
                }

                if (mListener == null) {
                    return false;
                }

                String input = mEditText.getText().toString();

                // Unlike the button path, this stores the text in the bean even when checkInput
                // rejects it.
                mReplyBean.textContent = input;

                if (checkInput(input)) {
                    mListener.onReply(mReplyBean, mMode);
                }
                return false;
            }
        });

        mEditText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on an empty box notifies the listener and marks the keyboard as
                // open. False is returned so the EditText still handles the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mEditText.getText().length() > 0) {
                        return false;
                    }
                    if (mListener == null) {
                        return false;
                    }
                    mListener.onEditTextClick();

                    isImmInputClose = false;
                }
                return false;
            }
        });

        mEditText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
            }
        });
    }

    public boolean checkInput(@NonNull String content) {
        if (content.length() < 1) {
            LSToast.makeShortText(mContext, mContext.getString(R.string.allow_null)).show();
            return false;
        } else if (content.length() > 500) {
            LSToast.makeShortText(mContext, mContext.getString(R.string.need_no_longger_than_500)).show();
            return false;
        }
        return true;
    }

	/**
	 * Touches that no child consumes stop at this container instead of passing to its parent.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setData(int mode, @NonNull Api_FREETALK_AddCommentParam bean) {
        mMode = mode;
        mReplyBean = bean;

        // The reply target changed, so the draft is cleared. For example, commentId 7 then 9
        // clears the text, while 9 again keeps it.
        if (bean.commentId != mLastParentId) {
            resetInputText();
        }
        mLastParentId = bean.commentId;
    }

    public void setListener(OnCommentInputBoxListener listener) {
        mListener = listener;
    }

    public interface OnCommentInputBoxListener {
        void onReply(Api_FREETALK_AddCommentParam replyBean, int mode);

        void onEditTextClick();
    }

    public void showEditTextStatus(boolean reset) {
        // With false, the hint and text stay as they are; with true, the default hint is restored
        // and the text is emptied.
        if (!reset) {
            return;
        }
        resetInputHint();
        resetInputText();
    }

    public void resetInputHint() {
        mEditText.setHint(mContext.getString(R.string.say_any));
    }

    public void setInputHint(String hint) {
        mEditText.setHint(hint);
    }

    public void resetInputText() {
        setInputText("");
    }

    public void setInputText(String content) {
        // Null is treated as empty, and the cursor is placed at the end of the new text.
        if (content == null) {
            content = "";
        }
        mEditText.setText(content);
        mEditText.setSelection(content.length());
    }

    public void resetInputData() {
        // Forgets the last id, so the next setData with any nonzero commentId clears the input
        // again.
        mLastParentId = 0;
        resetInputText();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void show() {
        // show and hide keep isImmInputClose in step with the keyboard request made through
        // InputMethodUtils.
        isImmInputClose = false;
        InputMethodUtils.autoShow(getEditText());
    }

    public void hide() {
        isImmInputClose = true;
        InputMethodUtils.autoDismiss(getEditText());
    }

    public boolean inputMethodIsVisible() {
        return InputMethodUtils.isVisible(this);
    }

    public boolean isImmInputClose() {
        return isImmInputClose;
    }

    /**
     * True while the over-limit toast may still be shown; onTextChanged clears and re-arms it.
     */
    private boolean isBiggerThan = true;

    public void setImmInputClose(boolean immInputClose) {
        isImmInputClose = immInputClose;
    }
}
