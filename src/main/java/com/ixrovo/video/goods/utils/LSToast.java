/*
 * Builds Toasts that show text in the custom ls_toast_layout view; callers still call show() on
 * the result.
 */
package com.ixrovo.video.goods.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.video.goods.R;
import com.pingan.doctor.utils.DensityUtil;

public class LSToast extends Toast {
    public LSToast(Context context) {
        super(context);
    }

    /**
     * Returns a plain Toast, not an LSToast, centered with the caller's duration. The layout must
     * contain a TextView with id tv, or the cast or setText fails.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast mToastResult = new Toast(context);
        LayoutInflater inflate
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.ls_toast_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setText(text);
        mToastResult.setView(v);
        mToastResult.setGravity(Gravity.CENTER, 0, 0);
        mToastResult.setDuration(duration);
        return mToastResult;
    }

    public static Toast makeShortText(Context context, CharSequence text) {
        Toast mToastResult = new Toast(context);
        LayoutInflater inflate
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.ls_toast_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setText(text);
        mToastResult.setView(v);
        // The Toast sits at the bottom, raised by 137 dp converted to pixels for the screen
        // density, and always uses LENGTH_SHORT.
        mToastResult.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(context, 137));
        mToastResult.setDuration(LENGTH_SHORT);
        return mToastResult;
    }
}
