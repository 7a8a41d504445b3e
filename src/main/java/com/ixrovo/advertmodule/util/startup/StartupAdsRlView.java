/*
 * Wraps the startup ad screen by inflating layout_startup into this layout and looking up the skip
 * button, the time text, the click area and the embedded StartupAdsItemView. A CountDown is
 * created once during construction. setCallBack forwards taps on the click area to a
 * ClickCallback, stopping the countdown first. cancelCountDown stops it on demand.
 */
package com.ixrovo.advertmodule.util.startup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.advertmodule.util.ADUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.pingan.doctor.R;

/**
 * Desc：对开屏广告视图的封装，设置点击区域的点击事件
 */

public class StartupAdsRlView extends RelativeLayout {
    private View startupView;

    private TextView timeText;
    private RelativeLayout skipButton;
    private LinearLayout clickButton;
    private CountDown countDown;

    private StartupAdsItemView itemView;

    public StartupAdsRlView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 through, so initViews runs once via the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public StartupAdsRlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true the layout's children are added to this view, so the findViewById
        // calls below search this view's own hierarchy.
        startupView = LayoutInflater.from(context).inflate(R.layout.layout_startup, this, true);
        skipButton = findViewById(R.id.btnSkip);
        itemView = findViewById(R.id.item_view);
        timeText = findViewById(R.id.txtTime);
        clickButton = findViewById(R.id.btnClick);
        countDown = new CountDown();
    }

    public void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
    }

    /**
     * 点击事件回调，设置点击区域的点击回调事件
     */
    public void setCallBack(final ClickCallback callback) {
        if (callback != null) {
            clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, StartupAdsRlView.class);
                    // The countdown is stopped before the callback runs, so the timer does not
                    // keep running after a tap.
                    cancelCountDown();
                    // If the layout has no item_view, the tap is recorded and the countdown
                    // cancelled, but the callback is not called.
                    if (itemView != null) {
                        // The callback receives the tapped view, the item view's frame and the
                        // scheme URL that ADUtils derives from the item's event model.
                        callback.onAdClick(view, itemView.getItemFrame(), ADUtils.getSchemeUrl(itemView.getEventModel()));
                    }
                }
            });
        } else {
            // A null callback removes any listener set earlier.
            clickButton.setOnClickListener(null);
        }
    }
}
