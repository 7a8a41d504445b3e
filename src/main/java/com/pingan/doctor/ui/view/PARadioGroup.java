package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * Group of PAButtons in which at most one is checked. Buttons are identified by the string form of
 * their tag and found with findViewWithTag.
 */
public class PARadioGroup extends RelativeLayout {

    // holds the checked id; the selection is empty by default
    private String mCheckedId = null;
    /**
     * Maps this group's "group" tag to the "identity" tag of the checked button. It must be set
     * before a user checks a button.
     */
    private Map<String, String> mButtonKeyDic;
    // when true, the tracker discards events
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener = null;

    public void setButtonKeyDic(Map<String, String> map) {
        mButtonKeyDic = map;
    }

    private void setCheckedStateForView(String viewId, boolean checked) {
        View checkedView = findViewWithTag(viewId);
        if (checkedView != null && checkedView instanceof PAButton) {
            ((PAButton) checkedView).setChecked(checked);
        }
    }

    /**
     * Only PAButtons may be children. addView(View) casts, so any other view throws
     * ClassCastException.
     */
    public void addView(PAButton child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof PAButton) {
            setDefaultSetting((PAButton) child);
        }
    }

    @Override
    public void addView(View child) {
        this.addView((PAButton) child);
    }

    public PARadioGroup(Context context) {
        super(context);
    }

    public PARadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PARadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A button that is already checked when added replaces the earlier checked one. Every button
     * gets the tracker so that its later checks reach the group.
     */
    private void setDefaultSetting(PAButton button) {
        // When a radio button is checked, keep track of it (save it's id in the
        // group) if the
        // buttons state is 'checked'
        if (button.isChecked()) {
            // Protect against going into an infinite loop of updates
            mProtectFromCheckedChange = true;
            if (mCheckedId != null) {
                // Be sure to uncheck any other
                // radio button
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            setCheckedId(button.getTag().toString());
        }

        button.setTracker(tracker);

    }

    private void setCheckedId(String id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    CheckedStateTracker tracker = new CheckedStateTracker() {
        @Override
        public void onCheckedChanged(PAButton buttonView, boolean isChecked) {

            // While the previous button is being unchecked, the flag makes re-entrant calls do
            // nothing.
            if (!mProtectFromCheckedChange) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != null) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                // The button's tag must be non-null, and it becomes the checked id.
                String id = buttonView.getTag().toString();
                setCheckedId(id);
                if (isChecked) {
                    // Both the group and the button need these hash-keyed tags. PAButton calls the
                    // tracker only with isChecked true.
                    mButtonKeyDic.put(getTag("group".hashCode()).toString(), buttonView.getTag("identity".hashCode()).toString());
                }
            }
        }
    };

    /**
     * Tracks the checked state of the child buttons.
     */
    interface CheckedStateTracker {
        void onCheckedChanged(PAButton buttonView, boolean isChecked);
    }

    /**
     * <p>
     * Interface definition for a callback to be invoked when the checked radio
     * button changed in this group.
     * </p>
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>
         * Called when the checked radio button has changed.
         * </p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(PARadioGroup group, String checkedId);
    }

    /**
     * <p>
     * Register a callback to be invoked when the checked radio button changes
     * in this group.
     * </p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

}
