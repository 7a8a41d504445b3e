/*
 * Shows a coupon popup with a fetch button and a close button, and hides it after a countdown.
 * show fills in the title, discount and threshold from a CouponItem, stores the source and
 * tracking data, reports an exposure and posts the first tick. The fetch click checks the
 * double-click guard, reports the click and asks AdRouterApiSerevice.receiveCoupon for the coupon,
 * then shows a toast and hides on every response. hide cancels pending ticks, so a later show
 * starts a fresh countdown.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.dependent.AdRouterApiSerevice;
import com.ixrovo.videosdk.entities.Api_ADROUTER_AdReceiveCouponResponse;
import com.ixrovo.videosdk.entities.CouponItem;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import video.sdk.core.service.EventReporter;

import java.util.HashMap;
import com.pingan.doctor.R;

/**
 * Coupon popup that hides itself after a 5-second countdown driven by message 1 on a
 * NoLeakHandler. Exceptions in setup, clicks, show and ticks are swallowed.
 */
public class LSCouponDialog extends LinearLayout implements NoLeakHandler.HandlerCallback{

    private Context context;
    private ImageView closeView;
    private TextView discountView;
    private TextView fetchButton;
    private TextView leftTimeView;
    private TextView titleView;
    private TextView thresholdView;
    /**
     * This is the coupon from the last non-null show; the fetch click reads its couponId.
     */
    private CouponItem coupon;
    private NoLeakHandler handler;
    /**
     * Replaced only by non-empty maps, so an empty or null map passed to show keeps the earlier
     * one.
     */
    private HashMap<String, Object> trackParams;
    private int remainingSeconds = 5;
    /**
     * This is the wall-clock time of the latest show; each tick works out the time left from it
     * instead of counting messages, so late messages do not lengthen the countdown.
     */
    private long startTime;
    /**
     * Set only from non-empty values, so it can still be null when receiveCoupon is called.
     */
    private String source;

    public LSCouponDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LSCouponDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // A null context skips all setup, leaving the handler and views null; later work in show
        // then fails inside its catch.
        if(context == null) {
            return;
        }
        try {
            handler = new NoLeakHandler(this);
            this.context = context;
            LayoutInflater.from(this.context).inflate(R.layout.ls_coupon_popout_layout, this, true);
            titleView = (TextView)findViewById(R.id.title);
            discountView = (TextView)findViewById(R.id.discount);
            thresholdView = (TextView)findViewById(R.id.threshold);
            fetchButton = (TextView)findViewById(R.id.fetch);
            closeView = (ImageView)findViewById(R.id.close);
            leftTimeView = (TextView)findViewById(R.id.left_time);

            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LSCouponDialog.class);
                    hide();
                }
            });

            fetchButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LSCouponDialog.class);
                    try {
                        // A tap that the 2000-configured guard reports as a repeat is dropped
                        // before any request is made.
                        if(doubleClickGuard.isDoubleClick()) {
                            return;
                        }
                        if(coupon == null) {
                            return;
                        }
                        // The click is reported only when show was given non-empty tracking data.
                        if(trackParams != null && !trackParams.isEmpty()) {
                            EventReporter.onClickEvent(context, "", "", trackParams, "app.studio.getcoupons.1");
                        }

                        // An empty couponId sends no request, and the popup stays open.
                        if(!TextUtils.isEmpty(coupon.couponId)) {
                            AdRouterApiSerevice.receiveCoupon(context.getApplicationContext(), coupon.couponId, source, new NetworkService.OnResponseListener<Api_ADROUTER_AdReceiveCouponResponse>(){

                                @Override
                                public void onComplete(boolean success, Api_ADROUTER_AdReceiveCouponResponse resp, int errorCode, String msg) {
                                    // Success needs the success flag, errorCode 0 and then a
                                    // response code equal to the string "0"; the failure toast
                                    // shows the callback's msg, or resp.msg when the server code
                                    // is not "0".
                                    if(!success || errorCode != 0) {
                                        ToastUtil.makeText(context, getResources().getString(R.string.ls_coupon_get_coupon_ko_msg, msg), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if(resp != null) {
                                            if(!TextUtils.isEmpty(resp.code) && resp.code.equals("0")) {
                                                ToastUtil.makeText(context, getResources().getString(R.string.ls_coupon_get_coupon_ok), Toast.LENGTH_SHORT).show();
                                            } else {
                                                ToastUtil.makeText(context, getResources().getString(R.string.ls_coupon_get_coupon_ko_msg, resp.msg), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            ToastUtil.makeText(context, getResources().getString(R.string.ls_coupon_get_coupon_ko_msg, msg), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Every completion result closes the popup, as the
                                    // internal-error path below also does.
                                    hide();
                                }

                                @Override
                                public void onInernError(int errorCode, String errMsg) {
                                    ToastUtil.makeText(context, getResources().getString(R.string.ls_coupon_network_error_get_coupon), Toast.LENGTH_SHORT).show();
                                    hide();
                                }
                            });
                        }
                    } catch (Exception e) {
                    }

                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Sets GONE and removes any queued tick, so no later tick can redraw the count; calling it
     * while already hidden just sets GONE again.
     */
    public void hide() {
        try {
            setVisibility(View.GONE);
            if(handler != null && handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        } catch (Exception e) {

        }
    }

    public void show(CouponItem coupon, String source, HashMap<String, Object> data) {
        try {
            // A null coupon hides the view but leaves the stored coupon, source, tracking data and
            // any queued tick as they were.
            if (coupon == null) {
                setVisibility(View.GONE);
                return;
            }
            if(data != null && !data.isEmpty()) {
                trackParams = data;
            }
            this.coupon = coupon;
            if(!TextUtils.isEmpty(source)) {
                this.source = source;
            }
            if(!TextUtils.isEmpty(coupon.couponName)) {
                titleView.setText(coupon.couponName);
            }
            // A zero or negative discount leaves the discount text from an earlier coupon.
            if(coupon.discount > 0) {
                discountView.setText(PriceFormatter.format(coupon.discount));
            }

            // A positive threshold is formatted into the threshold string; zero or less shows the
            // no-limit text.
            if(coupon.threshold > 0) {
                thresholdView.setText(String.format(getResources().getString(R.string.ls_coupon_threshold), PriceFormatter.format(coupon.threshold)));
            } else {
                thresholdView.setText(R.string.ls_coupon_no_limit);
            }
            setVisibility(View.VISIBLE);

            // The exposure gets the raw data argument, even when it is null or empty, unlike
            // trackParams.
            ServiceManager.get().getAnalysisService().onExposureBatchEvent("", "", data, "app.studio.getcoupons.1");

            // The count resets to 5, and the next tick comes one second later.
            remainingSeconds = 5;
            leftTimeView.setText(String.valueOf(remainingSeconds));
            startTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(1, 1000);
        } catch (Exception e) {

        }
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null) {
            return;
        }
        try {
            switch (msg.what) {
                case 1:
                    // Elapsed whole seconds are subtracted from 5; a tick at 1003 ms gives 5 - 1 =
                    // 4 and posts the next tick, and a tick at 5010 ms gives 0 and hides, so the
                    // popup closes about five seconds after show.
                    int s = 5 - (int) ((System.currentTimeMillis() - startTime) / 1000);
                    remainingSeconds = s;
                    if (remainingSeconds > 0) {
                        leftTimeView.setText(String.valueOf(remainingSeconds));
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        hide();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Field initializers run before the constructor body, so the guard exists before initView sets
     * up the listener that uses it.
     */
    NoDoubleClick doubleClickGuard = new NoDoubleClick(2000);
}
