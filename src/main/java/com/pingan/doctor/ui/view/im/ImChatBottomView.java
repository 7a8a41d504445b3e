package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pingan.doctor.entities.im.FunctionItem;

import java.util.List;

/**
 * Input bar at the bottom of the chat screen: the hold-to-talk button, the text being written and
 * its send button, and below them the function items (photo, camera...) with their listener.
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
    private final Button mRecordButton;
    private final LinearLayout mFunctionBar;
    private OnFunctionItemClickListener mFunctionItemClickListener;

    public ImChatBottomView(Context context) {
        this(context, null);
    }

    public ImChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputBar = new LinearLayout(context);
        addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecordButton = new Button(context);
        mRecordButton.setText("按住说话");
        inputBar.addView(mRecordButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        inputBar.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        inputBar.addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mFunctionBar = new LinearLayout(context);
        addView(mFunctionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFunctionItemClickListener(OnFunctionItemClickListener listener) {
        mFunctionItemClickListener = listener;
    }

    /**
     * One button a function item, labelled by its description; a tap goes to the function item
     * listener.
     */
    public void setFunctionItems(List<FunctionItem> items) {
        mFunctionBar.removeAllViews();
        for (FunctionItem item : items) {
            Button button = new Button(getContext());
            button.setText(item.descRes);
            button.setOnClickListener(v -> {
                if (mFunctionItemClickListener != null) {
                    mFunctionItemClickListener.onItemClick(item);
                }
            });
            mFunctionBar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * The hold-to-talk button the recorder listens to.
     */
    public View getRecordView() {
        return mRecordButton;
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
