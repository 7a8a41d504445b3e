/*
 * Insurance operation slot made of a clickable label and an InsuranceBannerView, each shown
 * according to one bit of flags. Callers chain setOperationId, setFlags and loadBanner, then call
 * refreshVisibility or showWithFlags. The id is passed to the banner for its request and returned
 * with label clicks. Banner clicks and exposures are forwarded to one OperationListener, and hide
 * and release forward to the banner's dismiss and release.
 */
package com.ixrovo.videosdk.vod.insurance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.pingan.doctor.R;


/**
 * 保险运营位
 */
@Instrumented
public class InsuranceOperationView extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private RelativeLayout labelLayout; // 保险标签
    private InsuranceBannerView bannerView; // 保险滚动广告

    private OperationListener listener = null;
    /**
     * Bit 1 shows the label and bit 2 shows the banner; 3 shows both.
     */
    private int flags = 3; // 默认运营位 = 标签 + 保险列表
    private long operationId = 0L; //运营位Id

    public InsuranceOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceOperationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.insurance_operation_layout, this, true);
        rootView = root.findViewById(R.id.root_id);
        bannerView = rootView.findViewById(R.id.insurance_banner_id);
        labelLayout = rootView.findViewById(R.id.rl_label_layout_id);
        labelLayout.setOnClickListener(this);
        // Banner events are forwarded through this view's listener field as it is at call time, so
        // a listener set later, or cleared by release, is respected.
        bannerView.setListener(new InsuranceBannerView.InsuranceProductListener() {

            @Override
            public void onInsuranceProductClick(int position) {
                if (listener != null) {
                    listener.onInsuranceProductClick(position);
                }
            }

            @Override
            public void onInsuranceProductExposure(int position) {
                if (listener != null) {
                    listener.onInsuranceProductExposure(position);
                }
            }
        });
    }

    /**
     * 是否显示保险标签
     * @return true 显示 / false 隐藏
     */
    private boolean showsLabel() {
        return (flags & 1) != 0;
    }

    /**
     * 是否显示保险广告列表
     * @return true 显示 / false 隐藏
     */
    private boolean showsBanner() {
        return (flags & 2) != 0;
    }

    /**
     * 隐藏保险title与保险滚动列表bannerView
     */
    public void hide() {
        if (bannerView != null) {
            bannerView.dismiss();
        }
        setVisibility(View.GONE);
    }

    /**
     * 释放保险滚动视图与监听
     */
    public void release() {
        if (bannerView != null) {
            bannerView.release();
        }
        listener = null;
    }

    /**
     * 加载保险滚动视图数据
     */
    public InsuranceOperationView loadBanner() {
        // Nothing loads until a non-zero id is set and bit 2 is on; e.g. flags 1 with id 42
        // returns without a request.
        if (operationId == 0 || !showsBanner()) {
            return this;
        }
        if (bannerView != null) {
            bannerView.loadData();
        }
        return this;
    }

    /**
     * 设置保险滚动列表广告位标识
     * @param flags 显示标识
     */

    public InsuranceOperationView setFlags(int flags) {
        // A value with neither bit 1 nor bit 2 set falls back to 3, so at least one part is on;
        // e.g. 4 becomes 3, while 6 is kept as 6 and only its bit 2 counts.
        if ((flags & 1) == 0 && (flags & 2) == 0) {
            this.flags = 3;
        } else {
            this.flags = flags;
        }
        return this;
    }

    /**
     * 设置运营位Id
     * @param operationId 运营位Id
     */
    public InsuranceOperationView setOperationId(long operationId) {
        this.operationId = operationId;
        // The banner stores the same id and sends it with its list request, so this must be called
        // before loadBanner.
        bannerView.setId(operationId);
        return this;
    }

    /**
     * 保险滚动列表广告位标识，类型设置
     */
    public void refreshVisibility() {
        // 是否显示保险标识
        labelLayout.setVisibility(showsLabel() ? View.VISIBLE : View.GONE);
        // 是否显示保险滚动广告列表
        if (showsBanner()) {
            bannerView.setVisibility(View.VISIBLE);
        } else {
            // When bit 2 is off, the banner is dismissed as well as hidden, which stops its
            // rotation and pending messages.
            bannerView.dismiss();
            bannerView.setVisibility(View.GONE);
        }
        // Goes through the override below, so rootView is made visible too.
        setVisibility(View.VISIBLE);
    }

    /**
     * 根据类型显示滚动列表广告位
     * @param flags 类型 --1:显示保险标签 2:显示保险滚动广告列表
     */
    public void showWithFlags(int flags) {
        // setFlags normalises the value before visibility is applied.
        setFlags(flags);
        refreshVisibility();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, InsuranceOperationView.class);
        if (v == labelLayout) {
            if(listener != null) {
                listener.onLabelClick(operationId);
            }
        }
    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // rootView is null until initViews assigns it, so calls made before then change only this
        // view.
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    /**
     * 内部保险滚动列表监听事件
     */
    public interface OperationListener {

        /**
         * Receives the id set through setOperationId, or 0 if none was set.
         */
        void onLabelClick(long operationId);
        void onInsuranceProductClick(int position);
        void onInsuranceProductExposure(int position);
    }
}
