/*
 * Abstract vertical LinearLayout for one ad slot. The constructor inflates the subclass's root
 * view and then creates a single event model tied to the subclass's booth code. startLoading
 * requests ads for that booth code and hands the first matched result, or null on empty or failed
 * data, to the subclass's setADData before telling an optional listener. Touch dispatch,
 * fillEventModel and the setters all write into that one event model, and the show, click and
 * landing-page actions read from it. fillEventModel must therefore run before reporting or
 * clicking.
 */
package com.ixrovo.advertmodule.newData.base;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.AdEventReporter;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.healthmodulebridge.ServiceManager;

import com.ixrovo.video.mediaplayer.utils.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.pingan.doctor.R;

/**
 * description 广告的父类
 */
public abstract class BaseAdsView extends LinearLayout {

    /**
     * Holds the application context rather than the view's own context, so the inflater created
     * from it uses the application theme.
     */
    protected Context mADContext;
    protected LayoutInflater mInflater;
    /**
     * Placeholder resource passed to the image service while an image loads or when it has no URL.
     * It can be replaced through setItemDefaultImg.
     */
    protected int mDefaultImg = R.color.ad_default_color;
    // event
    protected String mSPMKeyPartA = "ad";
    /**
     * Four parts joined with dots into the SPM event key in fillEventModel. Parts C and D start
     * empty, and while they stay empty fillEventModel derives them from the booth code and the
     * position.
     */
    protected String mSPMKeyPartB = "adpage";
    protected String mSPMKeyPartC = "";
    protected String mSPMKeyPartD = "";
    protected View parent = null;

    /**
     * Mutable tracking state shared by touch handling, fillEventModel, the setters and the
     * reporters. It is assigned last in the constructor, so the unguarded setters assume
     * construction has finished.
     */
    private ADNewModel.NewEventModel eventModel;
    private ADApiRequest mApiRequest;

    public BaseAdsView(Context context) {
        super(context);

        initView(context);
    }

    public BaseAdsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public BaseAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // normal
        setOrientation(LinearLayout.VERTICAL);

        // The inflater below is built from the application context, so subclass layouts inflate
        // with the application theme.
        mADContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(mADContext);

        // init view
        View root = initView();
        // initView() and getBoothCode() are subclass overrides called from this constructor, which
        // runs before any subclass field initializers, so they must not rely on subclass fields.
        addView(root);

        // init event
        eventModel = new ADNewModel.NewEventModel(mADContext, getBoothCode());
    }

    /**
     * Returns the view added as a child during construction.
     */
    protected abstract View initView();

    /**
     * Supplies the code used for the ad request, the event model's starting booth code, the
     * default SPM part C and log messages.
     */
    protected abstract String getBoothCode();

    /**
     * 广告 实现子类要做的事
     */
    protected abstract boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matched, boolean isFromNet);

    /**
     * Coordinates are recorded before the event reaches children, so they are captured even when a
     * child consumes the touch. getX/getY are relative to this view and getRawX/getRawY to the
     * screen. Because the action is not masked, pointer and cancel actions fall through without
     * being recorded.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (eventModel != null) {
                    eventModel.setDownCoordinate(ev.getX(), ev.getY());
                    eventModel.setScreenDownCoordinate(ev.getRawX(), ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (null != eventModel) {
                    eventModel.setUpCoordinate(ev.getX(), ev.getY());
                    eventModel.setScreenUpCoordinate(ev.getRawX(), ev.getRawY());
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 网络获取广告数据
     */
    protected void startLoading() {
        // Loads without a listener, so results only reach setADData.
        startLoading(null);
    }

    /**
     * Requests a one-element list holding this slot's booth code. On success, only the first entry
     * of adResponse is used.
     */
    protected void startLoading(OnADResultListener resultListener) {
        getApiRequester().request(Arrays.asList(getBoothCode()), new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse model) {
                if (model != null && model.adResponse != null && model.adResponse.size() > 0) {
                    ADNewModel.Api_ADROUTER_AdMatched matched = model.adResponse.get(0);
                    // A matched entry without a booth is treated like no data. setADData(null,
                    // true) is still called so the subclass can clear or hide itself, and then the
                    // listener's onError is called.
                    if (matched != null && matched.booth != null) {
                        setADData(matched, true);
                    } else {
                        setADData(null, true);
                        if (null != resultListener) {
                            resultListener.onError("Api_ADROUTER_AdMatched is null, " + matched);
                        }
                        return;
                    }
                } else {
                    setADData(null, true);
                    if (null != resultListener) {
                        resultListener.onError("Api_ADROUTER_AdAppResponse is null, " + model);
                    }
                    return;
                }
                // The listener sees success only after setADData has run. The boolean that
                // setADData returns is ignored here.
                if (null != resultListener) {
                    resultListener.onSuccess(model);
                }
            }

            @Override
            public void onError(String error) {
                // Network or API errors are logged, and then the same clear-and-notify path as
                // empty data is followed.
                ADUtils.adLog(error);
                setADData(null, true);
                if (null != resultListener) {
                    resultListener.onError(error);
                }
            }
        });
    }

    /**
     * A null map is ignored, so the previous extra parameters stay on the event model.
     */
    protected void setAdParam(HashMap extParams) {
        if (extParams == null) return;
        eventModel.extParams = extParams;
    }

    /**
     * 切换boothCode
     */
    protected void changeBoothCode(String boothCode) {
        // Only the event model changes. startLoading still requests getBoothCode(). Because
        // fillEventModel refills the booth code only when it is empty, a non-empty code set here
        // wins in the SPM key.
        eventModel.boothCode = boothCode;
    }

    /**
     * Empty values are ignored, so a part can be changed but never cleared back to its default.
     * The same applies to the other three setters.
     */
    protected void setSPMKeyPartA(String spmKeyA) {
        if (TextUtils.isEmpty(spmKeyA)) return;
        mSPMKeyPartA = spmKeyA;
    }

    protected void setSPMKeyPartB(String spmKeyB) {
        if (TextUtils.isEmpty(spmKeyB)) return;
        mSPMKeyPartB = spmKeyB;
    }

    /**
     * 如果mSPMKeyPartC的值是动态的，外部需要在执行点击事件前更新 eventModel.spmEventKey 值
     */
    protected void setSPMKeyPartC(String spmKeyC) {
        if (TextUtils.isEmpty(spmKeyC)) return;
        mSPMKeyPartC = spmKeyC;
    }

    protected void setSPMKeyPartD(String spmKeyD) {
        if (TextUtils.isEmpty(spmKeyD)) return;
        mSPMKeyPartD = spmKeyD;
    }

    protected void setItemDefaultImg(int defaultImg) {
        mDefaultImg = defaultImg;
    }

    /**
     * fillEventModel also overwrites isClick, so a value set here lasts only until the next fill.
     */
    protected void upDateEventModelClick(boolean isClick) {
        eventModel.isClick = isClick;
    }

    /**
     * Reports the event model as it currently stands. fillEventModel should have run first, or the
     * model lacks trace, landing page and SPM data. The result of the reporter is returned
     * unchanged.
     */
    protected boolean baseShowEvent() {
        return AdEventReporter.reportShow(eventModel);
    }

    protected boolean baseClickEvent() {
        return AdEventReporter.reportClick(eventModel);
    }

    /**
     * landingPage is set only by fillEventModel, so a click before any fill, or for a creative
     * without a landing page, is only logged.
     */
    protected void baseClick() {
        if (eventModel != null && !TextUtils.isEmpty(eventModel.landingPage)) {
            // click
            ADUtils.executeClickAction(eventModel);
        } else {
            ADUtils.adLog("boothCode: " + getBoothCode() + " click failed by eventModel.landingPage is empty");
        }
    }

    /**
     * A null creative returns without touching the ImageView, so any earlier image stays. Missing
     * or empty materials give an empty URL, leaving the image service with only the default
     * placeholder. GIF creatives are routed to the GIF loader.
     */
    protected void displayImage(ImageView imageView, ADNewModel.Api_ADROUTER_Creative item, String imgSize) {
        if (item == null) return;
        List<ADNewModel.Api_ADROUTER_Material> materials = item.materials;
        String imgUrl = materials != null && materials.size() > 0 && materials.get(0) != null ? materials.get(0).url : "";

        if (ADUtils.isGifImage(item)) {
            ServiceManager.get().getImageService().displayGifImage(getContext(), imageView, imgUrl, imgSize, mDefaultImg);
        } else {
            ServiceManager.get().getImageService().displayImage(getContext(), imageView, imgUrl, imgSize, mDefaultImg);
        }
    }

    /**
     * Returns the dimension resource converted to whole pixels, or 0 and an error log if the
     * resource id does not exist.
     */
    protected int getDp(int id) {
        try {
            return mADContext.getResources().getDimensionPixelOffset(id);
        } catch (Resources.NotFoundException e) {
            ADUtils.adLogError(e.toString());
            return 0;
        }
    }

    /**
     * The tag is shown only for creatives whose adType is 1. A null creative or any other adType
     * hides it with GONE, so it takes no space.
     */
    protected void setTagData(View tagView, ADNewModel.Api_ADROUTER_Creative itemData) {
        if (tagView == null) return;
        if (itemData == null) {
            tagView.setVisibility(View.GONE);
            return;
        }
        if (itemData.adType != 1) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies one creative's tracking fields into the shared event model and rebuilds the SPM key.
     * Example with the default parts A="ad" and B="adpage", empty C and D, booth code "MP024" and
     * position 0: C becomes "ad_MP024", D becomes "1", and the key is "ad.adpage.ad_MP024.1".
     */
    protected void fillEventModel(ADNewModel.Api_ADROUTER_Creative item, int position, boolean isClick) {
        if (eventModel == null || item == null) return;
        eventModel.isClick = isClick;
        eventModel.isClicked = item.isClicked;
        eventModel.isShowed = item.isShowed;
        eventModel.position = position;
        eventModel.traceId = item.traceId;
        eventModel.dspId = item.dspId;
        eventModel.frameNo = item.frameNo;
        eventModel.landingPage = item.landingPage;
        eventModel.dspMonitor = item.dspMonitor;
        eventModel.thirdMonitors = item.thirdMonitors;
        eventModel.price = item.price;
        eventModel.keyword = item.keyword;
        eventModel.sellMode = item.sellMode;
        eventModel.queryKeyword = item.queryKeyword;
        eventModel.spuId = item.spuId;
        eventModel.intelMatch = item.intelMatch;
        eventModel.adTrace = item.adTrace;
        eventModel.deeplink = item.deeplink;
        try {
            // Before the first layout pass, getWidth()/getHeight() return 0, so the reported size
            // is 0x0.
            eventModel.width = getWidth();
            eventModel.height = getHeight();
            LogUtil.log("loza -- fillEventModel  width=" + getWidth() + ", height=" + getHeight());
        } catch (Exception e) {
        }
        // spm key
        if (TextUtils.isEmpty(eventModel.boothCode)) {
            // An empty booth code, for example after changeBoothCode(null), falls back to the
            // subclass's code.
            eventModel.boothCode = getBoothCode();
        }
        String mKeyPartC = TextUtils.isEmpty(mSPMKeyPartC) ?
                "ad_" + eventModel.boothCode :
                mSPMKeyPartC;
        // Part D defaults to the 1-based position, so position 0 becomes "1".
        String mKeyPartD = TextUtils.isEmpty(mSPMKeyPartD) ?
                "" + (eventModel.position + 1) : mSPMKeyPartD;
        eventModel.spmEventKey = mSPMKeyPartA + "." + mSPMKeyPartB + "." + mKeyPartC + "." + mKeyPartD;
    }

    /**
     * Created lazily on first use and then reused for every later request from this view.
     */
    protected ADApiRequest getApiRequester() {
        if (null == mApiRequest) {
            mApiRequest = new ADApiRequest(mADContext);
        }
        return mApiRequest;
    }

    /**
     * Returns the live model, not a copy, so changes made by callers affect later reports.
     */
    public ADNewModel.NewEventModel getEventModel() {
        return eventModel;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
