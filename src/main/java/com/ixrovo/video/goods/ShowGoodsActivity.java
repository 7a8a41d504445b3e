/*
 * Hosts the goods list as an Activity. onCreate reads a ShowGoodsContent and a tag from the
 * intent. onStart builds an LSShoppingView once and shows it inside the parent layout, and
 * onResume asks that view to refresh its cart count after a pause. The view reports back through
 * LSShoppingListener, and every event it sends is enriched with page source, business type, extra
 * parameters and source before going to the analysis service. Closing the screen sends a "cancel"
 * result back to the launcher under the tag. Each lifecycle method is bracketed by ActivityInfo
 * tracing calls.
 */
package com.ixrovo.video.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.entities.RnResult;
import com.ixrovo.video.goods.entities.ShowGoodsContent;
import com.ixrovo.video.goods.view.LSShoppingListener;
import com.ixrovo.video.goods.view.LSShoppingView;
import com.ixrovo.video.launcher.modulebasic.scheme.IMediaSchemeHelper;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商品列表页Activity
 */
@Instrumented
public class ShowGoodsActivity extends Activity implements LSShoppingListener {

    /**
     * Key under which the cancel result is returned in finish; it stays empty if the intent
     * carries no "rnTag".
     */
    private String mRnTag = "";
    private ShowGoodsContent mShowGoodsContent;
    private LSShoppingView mShoppingView;
    private RelativeLayout show_goods_parent_rl;

    /**
     * Set in onPause so that only a resume following a pause refreshes the cart count, not the
     * first resume after creation.
     */
    private boolean needResume = false;

    /**
     * Rebuilt by initVideoExtraEventParams and merged into every event map after the caller's
     * params, so its keys override caller keys with the same name.
     */
    private HashMap<String, Object> mExtraEventMap = new HashMap<String, Object>();

    @Override
    public void finish() {

        ActivityInfo.finishActivity(ShowGoodsActivity.class.getName());
        // Once the activity is already finishing, a repeated call returns here, so the cancel
        // callback and the exit animation run only once.
        if (isFinishing()) {
            return;
        }

        RnResult result = new RnResult();
        result.result = "cancel";

        IMediaSchemeHelper.cbMessage(mRnTag, result.toJSONObject(), true);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        super.finish();
    }

    @Override
    public void makeEvent(String name, String text) {
        makeEvent(name, text, null);
    }

    @Override
    public void makeEventExposure(String eventName, String eventValue, HashMap<String, Object> params,String spm) {
        if (params == null) {
            params = new HashMap<>();
        }
        // This dereferences mShowGoodsContent, which onCreate requires before setting up the view.
        // outBizType falls back to "SPGW" when it is absent.
        params.put("page_source", mShowGoodsContent.pageSource);
        if (mShowGoodsContent.outBizType != null) {
            params.put("outBizType", mShowGoodsContent.outBizType);
        }else{
            params.put("outBizType", "SPGW");
        }
        // Order matters: extra params overwrite same-named keys, and "source" is put last so it
        // always wins.
        params.putAll(mExtraEventMap);
        params.put("source", mShowGoodsContent.source);
        ServiceManager.get().getAnalysisService().onExposureBatchEvent(eventName, eventValue, params,spm);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(ShowGoodsActivity.class.getName());
        super.onCreate(savedInstanceState);
        {
            if (getIntent() != null) {
                mShowGoodsContent = (ShowGoodsContent) getIntent().getSerializableExtra("show_goods");
                mRnTag = getIntent().getStringExtra("rnTag");
            }

            // Without content there is nothing to show, so the activity finishes immediately and
            // closes the trace before returning.
            if (mShowGoodsContent == null) {
                finish();
                ActivityInfo.endTraceActivity(ShowGoodsActivity.class.getName());
                return;
            }

            setContentView(R.layout.ls_video_show_goods_dialog);

            show_goods_parent_rl = (RelativeLayout) findViewById(R.id.show_goods_parent_rl);

            // This is sent before initVideoExtraEventParams runs, so the load event is built while
            // the extra map is still empty.
            makeEvent("pajk_live5th_qiang_list_load", "加载", null, "live_broadcast.studio.qiang_list.0");

            initVideoExtraEventParams();

        }
        ActivityInfo.endTraceActivity(ShowGoodsActivity.class.getName());
    }

    private void initVideoExtraEventParams() {
        mExtraEventMap.clear();
        if (mShowGoodsContent != null) {
            // Only types 1 and 2 get extras. Both store timesCode under "timesCode" and "batchid".
            // Type 1 adds roomId from bizId, and type 2 adds videoId parsed from source.
            if (mShowGoodsContent.type == 1 || mShowGoodsContent.type == 2) {
                try {
                    mExtraEventMap.put("timesCode", mShowGoodsContent.timesCode);
                    mExtraEventMap.put("batchid", mShowGoodsContent.timesCode);
                    if (mShowGoodsContent.type == 1) {
                        mExtraEventMap.put("roomId", mShowGoodsContent.bizId);
                    }
                    if (!TextUtils.isEmpty(mShowGoodsContent.source)) {
                       // source is parsed as JSON, and optLong yields 0 for a missing or
                       // non-numeric key. For example, type 1 with source {"anchorUserId":42}
                       // gives anchorUserId 42 and no videoId. A parse failure is swallowed by the
                       // catch below, which keeps the entries already put.
                       JSONObject jsonObject = new JSONObject(mShowGoodsContent.source);
                        if (mShowGoodsContent.type == 2) {
                            mExtraEventMap.put("videoId", jsonObject.optLong("videoId"));
                        }
                        mExtraEventMap.put("anchorUserId", jsonObject.optLong("anchorUserId"));
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onDismiss() {
        // Logs the close click before finishing, and finish then sends the cancel callback.
        makeEvent("pajk_play_click_return", "返回", null, "live_broadcast.studio.qiang_close.0");
        finish();
    }

    @Override
    public void onShow() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(ShowGoodsActivity.class.getName());
        super.onPause();

        needResume = true;
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(ShowGoodsActivity.class.getName(),ShowGoodsActivity.class.getName());
        super.onResume();
        if(mShoppingView!=null&&needResume){
            mShoppingView.refreshGoodsCountInCart();
        }
        needResume = false;
        ActivityInfo.endResumeTrace(ShowGoodsActivity.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(ShowGoodsActivity.class.getName());
        super.onStart();

        // The view is created once and reused across stop and start, while show runs on every
        // start.
        if (mShoppingView == null) {
            mShoppingView = new LSShoppingView(this, mShowGoodsContent, this);
        }
        mShoppingView.show(show_goods_parent_rl);

        ActivityInfo.endStartTrace(ShowGoodsActivity.class.getName());
    }

    @Override
    public void makeEvent(String name, String text, HashMap<String, Object> params) {
        makeEvent(name, text, params, null);
    }

    @Override
    public void makeEvent(String name, String text, HashMap<String, Object> params, String spm) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("page_source", mShowGoodsContent.pageSource);

        if (mShowGoodsContent.outBizType != null) {
            params.put("outBizType", mShowGoodsContent.outBizType);
        } else {
            params.put("outBizType", "SPGW");
        }
        params.putAll(mExtraEventMap);
        params.put("source", mShowGoodsContent.source);
        ServiceManager.get().getAnalysisService().onEventMapSpm(getApplicationContext(), name, text, params, spm);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(ShowGoodsActivity.class.getName());
    }
}
