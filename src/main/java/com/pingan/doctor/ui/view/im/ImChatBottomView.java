package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pingan.doctor.entities.im.FunctionItem;

/**
 * Input bar at the bottom of the chat screen: the text being written and its send button, plus
 * the listener that hears taps on its function items and top-bar entries.
 */
public class ImChatBottomView extends LinearLayout {

    /**
     * Taps on a function item (photo, camera, prescribe...) and on a top-bar entry, by its id.
     */
    public interface OnFunctionItemClickListener {
        void onItemClick(FunctionItem item);

        void onTopBarItemClick(int id);
    }

    private final EditText mEditText;
    private final Button mSendButton;

    public ImChatBottomView(Context context) {
        this(context, null);
    }

    public ImChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendClickListener(OnClickListener listener) {
        mSendButton.setOnClickListener(listener);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getInputText() {
        return mEditText.getText().toString();
    }

    /**
     * Redraws the bar after the smart assistant was opened from it.
     */
    public void updateSmartAssistant() {
        requestLayout();
        invalidate();
    }
}
