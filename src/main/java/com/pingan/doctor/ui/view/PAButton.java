/*
 * Makes a RelativeLayout act as a checkable button that can show a centered text label and change
 * its look by checked state. The label TextView is inflated lazily by the first text or gravity
 * setter, and later setters reuse it. setChecked updates the selected and drawable states, can
 * swap the label from tagged texts, and notifies both the public listener and, on becoming
 * checked, the PARadioGroup tracker. Inside a PARadioGroup a click only ever checks the button and
 * a checked button stops being clickable, giving radio behaviour; elsewhere each click toggles.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.bm.doctor.R;
import com.pingan.doctor.utils.DensityUtil;

public class PAButton extends RelativeLayout implements Checkable {
    public static final int RED_PROMPT = 1;
    public static final int GREEN_PROMPT = 2;

    private Context mContext = null;
    /**
     * Reset to false on every draw through addPromptFinish.
     */
    private boolean hasRightTopPrompt = false;// 是否显示右上角提示

    private int promptHeight = 21;// 右上角提示高度
    private int promptMinWidth = 21;// 右上角提示最小宽度
    private int promptMarginRight = 15;// 右上角提示右边距
    private int promptTextSize = 12;// 右上角提示文字大小
    private int promptMarginTop = 15;// 右上角提示上边距
    private int promptMarginTopL = 48;// 左上角提示上边距

    private TextView prompt1 = null;// 右上角提示框
    private TextView prompt2 = null;// 左上角提示框
    private TextView mTextView;
    private boolean mChecked = false;
    private boolean isCheckedAble = true;
    /**
     * Single-entry state set merged into the drawable state while checked, so drawable selectors
     * can match state_checked.
     */
    private static final int[] mCheckedStateSet = {android.R.attr.state_checked};
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Set by the enclosing PARadioGroup through setTracker so the group hears when this button
     * becomes checked.
     */
    private com.pingan.doctor.ui.view.PARadioGroup.CheckedStateTracker tracker = null;

    public PAButton(Context context) {
        this(context, null);
        mContext = context;
    }

    public PAButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // Clickable and focusable so clicks reach performClick, which changes the checked state.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void addView(View view) {
        super.addView(view);
    }

    @Override
    public void addView(View view, int index) {
        super.addView(view, index);
    }

    public void addView(View view, int index, LayoutParams params) {
        super.addView(view, index, params);
    }

    @Override
    public void addView(View view, int width, int height) {
        super.addView(view, width, height);
    }

    public void addView(View view, LayoutParams params) {
        super.addView(view, params);
    }

    @SuppressWarnings("unused")
    public void setText(CharSequence ch) {
        if (mTextView == null) {
            addLocalTextView();
        }
        mTextView.setText(ch);
    }

    @SuppressWarnings("unused")
    public void setTextColor(int color) {
        if (mTextView == null) {
            addLocalTextView();
        }
        mTextView.setTextColor(color);
    }

    @SuppressWarnings("unused")
    public void setTextColor(ColorStateList colors) {
        if (mTextView == null) {
            addLocalTextView();
        }
        mTextView.setTextColor(colors);
    }

    @SuppressWarnings("unused")
    public void setGravity(int verb) {
        if (mTextView == null) {
            addLocalTextView();
        }
        LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
        lp.addRule(verb);
        mTextView.setLayoutParams(lp);
    }

    @SuppressWarnings("unused")
    public void setTextGravity(int g) {
        if (mTextView == null) {
            addLocalTextView();
        }
        mTextView.setGravity(g);
    }

    @SuppressWarnings("unused")
    public LayoutParams getTextViewLayoutParams() {
        if (mTextView == null) {
            return null;
        }
        return (LayoutParams) mTextView.getLayoutParams();
    }

    @SuppressWarnings("unused")
    public void setTextViewLayoutParams(LayoutParams lp) {
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT; a subject of 0 removes that rule, so the
        // given params decide where the label sits. The label must already have been created by
        // another setter.
        lp.addRule(13, 0);
        mTextView.setLayoutParams(lp);
    }

    @SuppressWarnings("unused")
    public void setTextSize(final int size) {
        if (mTextView == null) {
            addLocalTextView();
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is taken as raw pixels.
        setTextSize(0, size);
    }

    @SuppressWarnings("unused")
    public void setTextSize(int unit, float size) {
        if (mTextView == null) {
            addLocalTextView();
        }
        mTextView.setTextSize(unit, size);
    }

    private int getPx(int n) {
        // Converts n through DensityUtil using the context stored by the constructor.
        return DensityUtil.getInstance(mContext).getPx(n);
    }

    /**
     * 重置右上角提示状态。
     */
    @SuppressWarnings("unused")
    public void addPromptFinish() {
        hasRightTopPrompt = false;
    }

    private void addLocalTextView() {
        // Inflating with this as root attaches the layout's views as children, so R.id.text is
        // then found among them.
        LayoutInflater.from(getContext()).inflate(R.layout.pa_button_layout, this);
        mTextView = (TextView) findViewById(R.id.text);
        LayoutParams layoutParams = (LayoutParams) mTextView.getLayoutParams();
        // The params object is the one already on the view and is edited in place, so the
        // centering takes effect at the next layout pass.
        layoutParams.addRule(CENTER_IN_PARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        addPromptFinish();
        super.onDraw(canvas);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, so listeners fire only on real changes.
        if (mChecked != checked) {
            mChecked = checked;

            // When a selectedText tag, keyed by that string's hashCode, is present, the label
            // shows it while checked and the unSelectedText tag's value while unchecked.
            if (getTag("selectedText".hashCode()) != null) {
                setText(mChecked ? getTag("selectedText".hashCode()).toString() : getTag("unSelectedText".hashCode()).toString());
            }
            if (getParent() instanceof PARadioGroup) {
                // A checked button in a group cannot be clicked again, so only the group unchecks
                // it.
                setClickable(mChecked ? false : true);
            }
            setSelected(checked);
            if (mTextView != null) {
                mTextView.setSelected(checked);
            }
            // Reruns onCreateDrawableState so state_checked is added or dropped.
            refreshDrawableState();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            // The tracker hears only of a button becoming checked; the group then unchecks the
            // previously checked button.
            if (tracker != null && mChecked) {
                tracker.onCheckedChanged(this, mChecked);
            }
        }
    }

    @SuppressWarnings("unused")
    public boolean checkedAble() {
        return isCheckedAble;
    }

    // 设置自身的check选择权限
    public void setCheckedAble(boolean able) {
        isCheckedAble = able;
    }

    @Override
    public boolean performClick() {
        // 如果isCheckedAble值为true的话，performClick()设置选择状态；否则，不设置选择状态
        if (isCheckedAble) {
            // 点击后，按钮的选中状态取反。
            if (getParent() instanceof PARadioGroup) {
                if (!mChecked) {
                    // In a group a click only checks; an already checked button stays checked.
                    setChecked(!mChecked);
                }
            } else {
                setChecked(!mChecked);
            }

        }

        // The click listener runs after the state change, so it sees the new checked value.
        return super.performClick();
    }

    public void setTracker(com.pingan.doctor.ui.view.PARadioGroup.CheckedStateTracker T) {
        this.tracker = T;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, mCheckedStateSet);
        }
        return drawableState;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PAButton buttonView, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }


}
