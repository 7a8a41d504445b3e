/*
 * Shows a list of ad creatives in an auto-playing Banner sized from the screen width, and reports
 * click and exposure events for each creative. setADData copies the creatives into mRCBooth and
 * refreshes the banner, which initView must already have created. Page selection, layout and the
 * auto-exposure service callback all go through onEventShowByFrames, which reports only when
 * ADUtils judges the view to be within range of its scrolling ancestor. bannerEvent reports each
 * creative's click and exposure once, using the isClicked and isShowed flags on the creative.
 * Auto-play starts on attach and stops on detach, and also follows the owning Activity's resume
 * and pause when lifecycle callbacks are registered.
 */
package com.ixrovo.advertmodule.newData.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.ui.newbanner.Banner;
import com.ixrovo.advertmodule.ui.newbanner.BannerItemClickListener;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动广告基类
 */

public abstract class BaseAdsBannerView extends BaseAdsView {
    /**
     * bannerHeight is set once in initView; setBannerHeight restores it and onLayout compares
     * against it.
     */
    private int bannerWidth, bannerHeight;
    private Banner banner;
    //广告数据
    protected List<ADNewModel.Api_ADROUTER_Creative> mRCBooth = new ArrayList<>();
    /**
     * Auto-play delay in milliseconds, returned by getTime unless a subclass overrides it;
     * setInterval can replace it later.
     */
    private static final int DEFAULT_TIME = 5000;
    //默认的宽高比例、仅当子类没有重写getSpecificHeight时有作用
    private static final float DEFAULT_SCALE = 4.2f;

    /**
     * Starts at 0, so a later selection of page 0 right after the first page is not reported from
     * onPageSelected; page 0's exposure then comes from onLayout or the auto-exposure callback.
     */
    private int mLastPosition = 0;//上一次显示的位置
    /**
     * Used by onLayout and the auto-exposure listener to report the page currently shown.
     */
    private int mCurrentPosition = 0;//当前正在显示的位置

    /**
     * Stays null unless the constructor's Activity and Application conditions both hold.
     */
    private Application.ActivityLifecycleCallbacks mCallBacks;
    //当前页面的名字
    private String mActivityName;

    public BaseAdsBannerView(Context context) {
        this(context, null);
    }


    //是否是合法的pos
    private boolean isPositionLegal(int pos) {
        // An empty or null list rejects every position, so every event path that checks it does
        // nothing before data arrives.
        return mRCBooth != null && mRCBooth.size() > 0 && pos >= 0 && pos < mRCBooth.size();
    }

    protected int getDefaultImageId() {
        return mDefaultImg;
    }

    protected int getTime() {
        return DEFAULT_TIME;
    }

    /**
     * 广告区域高度，子类有特殊要求可以复写，默认为 屏幕宽度 / {@link #DEFAULT_SCALE}
     */
    protected int getSpecificHeight() {
        return 0;
    }

    protected Float getScaleValue() {
        return DEFAULT_SCALE;
    }

    @Override
    protected View initView() {
        bannerWidth = mADContext.getResources().getDisplayMetrics().widthPixels;
        int specHeight = getSpecificHeight();
        // A non-positive specific height falls back to the scale, e.g. width 1080 and scale 4.2
        // give 1080 / 4.2 = 257.14, truncated to 257.
        bannerHeight = specHeight <= 0 ? (int) (bannerWidth / getScaleValue()) : specHeight;

        banner = new Banner(mADContext);
        banner.setBannerSize(bannerWidth, bannerHeight);
        banner.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        banner.setDelayTime(getTime());
        banner.setDefaultImageRes(getDefaultImageId());
        banner.setAutoPlay(true);
        // Every legal tap calls baseClick, but bannerEvent sends the click event only on the first
        // tap of each creative. The event model is then refilled with this creative before
        // baseClick; a null creative returns before baseClick.
        banner.setOnBannerClickListener(new BannerItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        if (!isPositionLegal(pos)) {
                            return;
                        }
                        onEventClick(pos);
                        if (isPositionLegal(pos)) {
                            ADNewModel.Api_ADROUTER_Creative itemBean = mRCBooth.get(pos);
                            if (itemBean == null)
                                return;
                            fillEventModel(itemBean, pos, true);
                        }
                        baseClick();
                    }
                });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the legality check so the later exposure paths always use the
                // latest page.
                mCurrentPosition = position;
                // Example: moving from page 0 to page 1 reports page 1; selecting page 1 again is
                // skipped.
                if (!isPositionLegal(position) || mLastPosition == position) {
                    return;
                }
                //此处应该只能触发最新的一帧事件上报
                onEventShowByFrames(position);
                mLastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return banner;
    }

    /**
     * 广告区域显示统计
     */
    protected void onEventShowByDrugStartup() {
        // Reports the first creative without the on-screen check; isShowed still limits it to
        // once.
        bannerEvent(0, false);
    }

    /**
     * 仅在第一帧时上报曝光事件
     */
    protected void onEventShowByOneFrame(int pos) {
        if (pos == 0) {
            onEventShowByFrames(pos);
        }
    }

    protected void onEventShowByFrames(int pos) {
        // parent is looked up lazily in startWork and stopWork, so until one of them runs it may
        // still be unset.
        if (ADUtils.isViewOnScreenRange(this, parent)) {
            bannerEvent(pos, false);
        }
    }

    /**
     * 点击事件统计
     */
    private void onEventClick(int pos) {
        if (!isPositionLegal(pos)) {
            return;
        }
        bannerEvent(pos, true);
    }

    /**
     * 广告区域事件统计
     *
     * @param isClick true代表点击事件，false曝光事件
     */
    protected void bannerEvent(int pos, boolean isClick) {
        // Clicks and exposures are tracked separately per creative, so one of each can be reported
        // for every creative.
        if (!isPositionLegal(pos)) {
            return;
        }
        ADNewModel.Api_ADROUTER_Creative itemBean = mRCBooth.get(pos);
        if (itemBean == null) {
            return;
        }
        // 点击事件

        if (isClick) {
            if (itemBean.isClicked) {
                return;
            }
            // The model is filled before baseClickEvent so that event carries this creative and
            // position.
            fillEventModel(itemBean, pos, true);
            baseClickEvent();
            itemBean.isClicked = true;
            return;
        }
        if (itemBean.isShowed){
            return;
        }
        fillEventModel(itemBean, pos, isClick);
        baseShowEvent();
        itemBean.isShowed = true;

    }

    @Override
    protected boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean isProcessBack) {
        // Auto-play is stopped before the data is swapped and is not restarted here; it resumes on
        // the next startWork, on attach or on Activity resume.
        stopWork();
        // Empty data hides the view and leaves the previous mRCBooth contents as they were.
        if (ad == null || ad.creatives == null || ad.creatives.size() < 1) {
            setVisibility(View.GONE);
            return false;
        }
        mRCBooth.clear();
        mRCBooth.addAll(ad.creatives);
        banner.update(mRCBooth);
        setVisibility(View.VISIBLE);
        return true;
    }


    public BaseAdsBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Activities are matched by simple class name, ignoring case, so any Activity instance of
        // that class starts or stops this banner.
        if (context instanceof Activity) {
            mActivityName = ((Activity) context).getClass().getSimpleName();
            if (mADContext instanceof Application) {
                mCallBacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(mActivityName)) {
                            startWork();
                        }

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(mActivityName)) {
                            stopWork();
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Unregistered only when a matching Activity is destroyed.
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(mActivityName) && mADContext instanceof Application) {
                            ((Application) mADContext).unregisterActivityLifecycleCallbacks(mCallBacks);
                        }
                    }
                };

                ((Application) mADContext).registerActivityLifecycleCallbacks(mCallBacks);
            }
        }

        // Registered for every instance; each callback reports the exposure of the page currently
        // shown.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                onEventShowByFrames(mCurrentPosition);
            }
        });
    }


    @Override
    public void setVisibility(int visibility) {
        if (banner != null) {
            banner.setVisibility(visibility);
        }
        // Any value other than VISIBLE, INVISIBLE included, collapses the layout height to 0.
        setBannerHeight(visibility != View.VISIBLE);
        super.setVisibility(visibility);
    }

    private void setBannerHeight(boolean gone) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before the view has layout params, nothing is resized.
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = gone ? 0 : bannerHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * Recursively walks up from the view's parent and returns the first RecyclerView, AbsListView
     * or ScrollView. It returns null when the chain ends first, for example when the view is
     * detached.
     */
    protected View getViewParent(ViewGroup view) {
        if (view == null) {
            return null;
        }
        View target;
        ViewParent parent = view.getParent();
        if (parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ScrollView) {
            target = (View) parent;
        } else if (parent instanceof ViewGroup) {
            target = getViewParent((ViewGroup) parent);
        } else {
            target = null;
        }
        return target;
    }


    /**
     * 开始滚动
     */
    protected void startWork() {
        if (banner != null) {
            banner.startAutoPlay();
        }
        // Once found, the parent is kept; until then every call tries again.
        if (parent == null) {
            parent = getViewParent(this);
        }
    }

    protected void stopWork() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (parent == null) {
            parent = getViewParent(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        startWork();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWork();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reports only when the view is at least the full banner height, so a view collapsed to 0
        // by setVisibility never reports here.
        if (getHeight() >= bannerHeight) {
            onEventShowByFrames(mCurrentPosition);
        }
    }

    /**
     * 动态设置间隔
     */
    public void setInterval(int time) {
        // Non-positive values are ignored; before initView there is no banner to update.
        if (time <= 0) {
            return;
        }
        if (banner != null) {
            banner.setDelayTime(time);
        }
    }
}
