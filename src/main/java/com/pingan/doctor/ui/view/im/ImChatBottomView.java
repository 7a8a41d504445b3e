package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pingan.doctor.entities.im.FunctionItem;

/**
 * Input bar at the bottom of the chat screen: the text being written, plus the listener that
 * hears taps on its function items and top-bar entries.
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

    public ImChatBottomView(Context context) {
        this(context, null);
    }

    public ImChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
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
