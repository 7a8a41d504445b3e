/*
 * Rotates up to ten insurance products through a banner that slides in from the left, stays,
 * slides out and then makes way for the next item. loadData fetches the list for the id stored by
 * setId, and setData copies the list and starts at index 0. From there a handler and two animators
 * drive the cycle: message 1 after 3000 ms shows the banner and starts the slide-in, the end of
 * the slide-in schedules message 2 after 5000 ms, and the end of the slide-out moves to the next
 * index. allowRunAnimation gates each scheduling step, so stopAnimation halts the cycle until
 * setData turns it back on. Clicks and exposures are reported by index to an
 * InsuranceProductListener.
 */
package com.ixrovo.videosdk.vod.insurance;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.InsuranceInfoListVo;
import com.ixrovo.video.goods.entities.InsuranceInfoVo;
import com.ixrovo.video.goods.ui.RoundRectViewOutlineProvider;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import com.ixrovo.video.goods.dependent.InsuranceApiService;

import java.util.ArrayList;
import java.util.List;
import com.pingan.doctor.R;

/**
 * 多个Banner滚动视图 --- 保险banner
 */
@Instrumented
public class InsuranceBannerView extends RelativeLayout
        implements View.OnClickListener, NoLeakHandler.HandlerCallback {

    private static final String TAG                   = InsuranceBannerView.class.getSimpleName();
    private RelativeLayout      rootLayout;
    private ImageView           insuranceIcon;        // 保险图标
    private TextView            titleText;            // 保险名称
    private TextView            priceText;            // 保险价格
    private ImageView           closeIcon;            // 关闭按钮

    private NoLeakHandler       handler;
    /**
     * Holds at most ten items copied from the list passed to setData, and is replaced only by a
     * non-empty list.
     */
    private List<InsuranceInfoVo>    insuranceList     = new ArrayList<>(); // 保险列表
    /**
     * Index of the item bound last; after the last item it can reach or pass the list size, and
     * showNext then binds nothing.
     */
    private int                 currentIndex      = 0;                 // 当前轮播的下标
    private ObjectAnimator      showAnimator;                          // 从左侧滑入的动画
    private ObjectAnimator      hideAnimator;                          // 向左侧滑出的动画
    private long                listId            = 0L;                // 运营位Id
    /**
     * Cleared by stopAnimation and set again only by setData; while it is false, showNext,
     * scheduleShow and scheduleHide do nothing.
     */
    private boolean             allowRunAnimation = true;              // 是否允许开启动画
    private InsuranceProductListener listener = null;                  // 监听器
    /**
     * Set while a list request is in flight so repeated loadData calls are dropped; both response
     * callbacks clear it.
     */
    private boolean             requesting = false;

    public InsuranceBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // Passing false turns the cycle off, unlike hideBanner, which cancels but leaves it able
        // to continue.
        cancelAnimation(false);
    }

    /**
     * 取消保险运营位动画
     * @param allowRun 是否允许保险运营位动画
     */
    private void cancelAnimation(final boolean allowRun) {
        try {
            LogUtil.d(TAG, "cancelAnimation--allowRunAnimation:" + allowRun);
            if (!allowRun) {
                allowRunAnimation = false;
            }
            // Android calls onAnimationEnd after a cancel, so cancelling the slide-in runs
            // scheduleHide; the message removal comes after the cancels so that any message queued
            // this way is dropped as well.
            if (showAnimator != null && (showAnimator.isRunning() || showAnimator.isStarted())) {
                showAnimator.cancel();
            }
            // The slide-out listener marks itself cancelled, so its onAnimationEnd does not
            // advance to the next item.
            if (hideAnimator != null && (hideAnimator.isRunning() || hideAnimator.isStarted())) {
                hideAnimator.cancel();
            }
            // Clears both pending steps: message 1 shows the banner and message 2 starts the
            // slide-out.
            handler.removeMessages(1);
            handler.removeMessages(2);
        } catch (Exception e) {

        }
    }

    /**
     * 金额转换规则
     * @param value 金额
     */
    private String formatPrice(float value) {
        // Below 10000 the price keeps two decimals, e.g. 299 gives 299.00元起. From 10000 up it is
        // shown in units of ten thousand with one decimal, e.g. 25000 gives 2.5万元起.
        if (value < 10000) {
            return String.format("%.2f", value / 1D) + "元起";
        }
        return String.format("%.1f", value / 10000D) + "万元起";
    }

    private void hideBanner() {
        // Passing true cancels the running animation and pending messages without turning the
        // cycle off, so the caller can still move on to another item.
        cancelAnimation(true);
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 创建动画
     */
    private void createAnimators() {
        int width = getResources().getDimensionPixelSize(R.dimen.video_insurance_banner_width);
        // Moves this whole view from one banner width left of its place back to 0 in 500 ms;
        // hideAnimator below runs the same path in reverse.
        showAnimator = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
        showAnimator.setDuration(500);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after a cancel, which is why cancelAnimation removes messages only
                // after cancelling.
                scheduleHide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -width);
        hideAnimator.setDuration(500);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            // Reset on each start, so a cancel blocks only the end of the run it interrupted.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Only a slide-out that finished on its own advances the rotation.
                    showNext(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.insurance_banner_layout, this, true);
        rootLayout = root.findViewById(R.id.root_id);
        insuranceIcon = root.findViewById(R.id.iv_insurance_id);
        titleText = root.findViewById(R.id.tv_title_id);
        priceText = root.findViewById(R.id.tv_price_id);
        closeIcon = root.findViewById(R.id.iv_close_id);
        closeIcon.setOnClickListener(this);
        // 初始化时隐藏视图
        rootLayout.setVisibility(View.GONE);
        // Must exist before any schedule or cancel call, since all of them send or remove its
        // messages.
        handler = new NoLeakHandler(this);

        // 创建动画
        createAnimators();

        // Outline clipping needs API 21, so on older devices the icon is drawn without the rounded
        // clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 保险图标圆角
            final int cornerRadius = getResources().getDimensionPixelSize(R.dimen.video_insurance_banner_icon_radius);
            insuranceIcon.setOutlineProvider(new RoundRectViewOutlineProvider().setRadius(cornerRadius));
            insuranceIcon.setClipToOutline(true);
        }
    }

    /**
     * 延迟发送展示消息，显示后执行滑入动画
     */
    private void scheduleShow() {
        if(allowRunAnimation) {
            // Clearing both messages first leaves only one step pending; the show message fires
            // after 3000 ms.
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(1,3000);
        }
    }

    /**
     * 延迟发送隐藏消息，执行滑出动画
     */
    private void scheduleHide() {
        if (allowRunAnimation) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            // After sliding in, the banner stays in place 5000 ms before message 2 starts the
            // slide-out.
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    /**
     * 显示下一个banner
     * @param reset 是否重置为第一个 true || false
     */
    private void showNext(boolean reset) {
        if (!allowRunAnimation) {
            return;
        }
        if(insuranceList == null || insuranceList.size() == 0) {
            return;
        }
        // With three items, reset sets 0 and later calls step to 1 and 2. The call that reaches 3
        // fails the bound check, so nothing more is bound or scheduled and the rotation ends after
        // the last item.
        if(reset) {
            currentIndex = 0;
        } else {
            currentIndex = currentIndex + 1;
        }
        if (currentIndex < insuranceList.size()) {
            InsuranceInfoVo insurance = insuranceList.get(currentIndex);
            // A null entry binds and schedules nothing, so the rotation stops at that index.
            if (insurance != null) {
                bindItem(insurance, currentIndex);
                scheduleShow();
            }
        }
    }

    /**
     * 给滚动展示item绑定数据
     * @param info 保险数据
     * @param position 下标
     */
    private void bindItem(final InsuranceInfoVo info, final int position) {
        if (info == null) {
            return;
        }
        // 设置数据
        titleText.setText(TextUtils.isEmpty(info.insuranceName) ? "" : info.insuranceName);
        priceText.setText(formatPrice(info.price));

        ServiceManager.get().getImageService().displayImage(getContext(), insuranceIcon, info.thumbnailImage, "",
                R.drawable.video_insurance_item_icon_default);

        // 点击item整个框时触发
        rootLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, InsuranceBannerView.class);
                // 跳转链接
                if (!TextUtils.isEmpty(info.webJumpLink)) {
                    // The link is opened before the listener hears of the click; an item without a
                    // link still reports the click.
                    ServiceManager.get().getSchemeService().operateScheme(getContext(), info.webJumpLink);
                }
                // 点击动作回调
                if (listener != null) {
                    listener.onInsuranceProductClick(position);
                }
            }
        });
    }

    /**
     * 保险banner赋值
     * @param list 保险banner数据
     */
    private void setData(List<InsuranceInfoVo> list) {
        // A null or empty result is ignored, leaving any current list and rotation as they were.
        if (list == null || list.size() == 0) {
            LogUtil.w(TAG, "insurance list is empty");
            return;
        }
        // Stopping first clears pending messages and animations left by an earlier list; the flag
        // is then turned back on so the new rotation can start.
        stopAnimation();
        allowRunAnimation = true;
        // Only the first ten items are kept, e.g. 14 items become indices 0 to 9; addAll below
        // copies the sublist into insuranceList.
        if (list.size() > 10) {
            list = list.subList(0, 10);
        }
        insuranceList.clear();
        insuranceList.addAll(list);
        showNext(true);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 显示并执行滑入动画
                // Message 1 makes the root visible, starts the slide-in and reports the current
                // index as exposed, once for each item shown.
                rootLayout.setVisibility(View.VISIBLE);
                showAnimator.start();
                if (listener != null) {
                    listener.onInsuranceProductExposure(currentIndex);
                }
                break;
            case 2: // 执行滑出动画
                hideAnimator.start();
                break;
        }
    }

    /**
     * 隐藏保险banner
     */
    public void dismiss() {
        // Turns the cycle off and hides the banner; only a later non-empty setData starts it
        // again.
        stopAnimation();
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 加载保险banner，外部调用
     */
    public void loadData() {
        // A call made while a request is pending is dropped, not queued.
        if (requesting) {
            return;
        }
        requesting = true;
        // listId is the value setId stored last, 0 until then.
        InsuranceApiService.getInsuranceList(getContext(), listId,
                new NetworkService.OnResponseListener<InsuranceInfoListVo>() {

                    @Override
                    public void onInernError(int code, String errMsg) {
                        requesting = false;
                        LogUtil.w(TAG, "fail to get insurance list; code:" + code
                                + "; message:" + (TextUtils.isEmpty(errMsg) ? "null" : errMsg));
                    }

                    @Override
                    public void onComplete(boolean success, InsuranceInfoListVo data, int errCode, String errMsg) {
                        requesting = false;
                        if (success && data != null) {
                            // A failed response or null data leaves the current banner untouched.
                            setData(data.recommendEntityList);
                        }
                    }
                });
    }

    /**
     * 移除监听并停止动画
     */
    public void release() {
        // The listener is dropped before stopping, so nothing is reported afterwards; the
        // animators and handler remain usable for a later setData.
        listener = null;
        stopAnimation();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, InsuranceBannerView.class);
        if (v == closeIcon) {
            // Closing hides the banner and moves on: the next item is bound and shown after 3000
            // ms, while past the last item nothing further appears.
            hideBanner();
            showNext(false);
        }
    }

    //外部赋值，设置运营位Id
    public void setId(long id) {
        this.listId = id;
    }

    public void setListener(InsuranceProductListener listener) {
        this.listener = listener;
    }

    /**
     * 内部监听事件
     */
    interface InsuranceProductListener {

        void onInsuranceProductClick(int position);
        void onInsuranceProductExposure(int position);
    }
}
