/*
 * Renders a non-negative integer as a row of digit images. The constructor inflates the batter
 * layout into this LinearLayout, and setNum rebuilds the inner ls_num_ll container with one
 * ImageView per decimal digit.
 */
package com.ixrovo.videosdk.liveshow.roomchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.pingan.doctor.R;

public class GiftBatterView extends LinearLayout {
    /**
     * Indexed by digit value, so entry 0 is the image for 0 and entry 9 the image for 9.
     */
    private final static int[] digitIcons = new int[]{
            R.drawable.num0, R.drawable.num1, R.drawable.num2, R.drawable.num3, R.drawable.num4,
            R.drawable.num5, R.drawable.num6, R.drawable.num7, R.drawable.num8, R.drawable.num9
    };

    public GiftBatterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBatterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.live_show_gift_batter_layout, this);
        initViews();
    }

    private void initViews() {

    }

    /**
     * 设置显示的数字，仅支持非负数
     */
    public void setNum(int num) {
        if (num < 0) {
            return;
        }
        LinearLayout ll = findViewById(R.id.ls_num_ll);
        ll.removeAllViews();
        // These are the decimal digits of num in order, so 305 gives '3', '0', '5' and three
        // images; clearing first keeps a shorter number from leaving old digits behind.
        char[] chars = (num + "").toCharArray();
        for (int i = 0; i < chars.length; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(digitIcons[Integer.parseInt(String.valueOf(chars[i]))]);
            ll.addView(iv);
        }
    }
}
