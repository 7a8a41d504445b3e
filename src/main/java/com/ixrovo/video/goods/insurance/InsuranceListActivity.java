/*
 * Shows a list of recommended insurance products for one numeric id passed in the launching
 * Intent, and reports product clicks and first-time exposures to the analysis service. onCreate
 * runs initView, then initData, then loadData. The views and adapter exist before the id is
 * parsed. A bad id makes initData call finish(), and loadData then returns early because mID is
 * still -1. The network callback hides the loading animation and shows either the content layout
 * or the empty layout. Tapping the root view or the close icon finishes the activity with a custom
 * transition.
 */
package com.ixrovo.video.goods.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.dependent.InsuranceApiService;
import com.ixrovo.video.goods.entities.InsuranceInfoListVo;
import com.ixrovo.video.goods.entities.InsuranceInfoVo;
import com.ixrovo.video.goods.insurance.adapter.InsuranceRVAdapter;
import com.ixrovo.video.goods.ui.commonrecycleview.Divider.BaseItemDecoration;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class InsuranceListActivity extends Activity implements View.OnClickListener{

    /**
     * Click and exposure SPMs are this prefix plus "." and the one-based item position, so
     * position 0 gives "talk-rn.recommend_pop.recommend_area.1".
     */
    public static final String SPM_INSURANCE_PRE = "talk-rn.recommend_pop.recommend_area";

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_INFO_ID = "infoId";

    private static final String TAG = InsuranceListActivity.class.getSimpleName();

    private View rootView;

    private RelativeLayout rl_content;
    private ImageView iv_close;
    private View ll_no_content;

    private RecyclerView mRv;

    private InsuranceRVAdapter mRvAdapter;

    private FrameLayout mLoadingLayout;
    private ImageView mLoadingImage;

    private List<InsuranceInfoVo> mInsuranceList;

    /**
     * Stays -1 until initData parses a valid id, and loadData skips the request while it is
     * negative.
     */
    private long     mID;
    private long     mInfoId;
    private String   mSource;

    /**
     * The list created here is handed to the adapter in initView, and the sentinel defaults hold
     * until initData reads the Intent.
     */
    public InsuranceListActivity(){
        mInsuranceList = new ArrayList<>();
        mID = -1;
        mInfoId = 0;
        mSource = null;
    }

    /**
     * Returns null when the context is null or the id is empty, so callers must check the result
     * before starting it. The id travels as a string and is parsed into a long only in initData.
     * The source extra is added only when non-empty, while infoId is always added.
     */
    public static Intent getIntent(final Context context, final String id, final String source, long infoId){

        if (context == null || TextUtils.isEmpty(id)){
            return null;
        }

        Intent intent = new Intent(context, InsuranceListActivity.class);
        intent.putExtra(EXTRA_ID, id);
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra(EXTRA_SOURCE, source);
        }
        intent.putExtra(EXTRA_INFO_ID, infoId);
        return intent;
    }



    private void initView(){
        setContentView(R.layout.layout_insurance_list_page);
        rootView = findViewById(R.id.root_id);

        ll_no_content = findViewById(R.id.ll_no_content);
        rl_content = (RelativeLayout) findViewById(R.id.content_layout_id);
        iv_close = (ImageView) findViewById(R.id.iv_close_id);

        mLoadingLayout = (FrameLayout) findViewById(R.id.fl_loading);
        mLoadingImage = (ImageView) findViewById(R.id.iv_loading);

        mRv = (RecyclerView) findViewById(R.id.insurance_recycler_view_id);
        // The divider decoration below is 0.5dp thick and spans the screen width minus twice the
        // item margin.
        mRv.setLayoutManager(new LinearLayoutManager(this));

        //分割线
        mRv.addItemDecoration(new BaseItemDecoration(this, R.drawable.shape_insurance_list_divider,
                DensityUtil.dip2px(this, 0.5f),
                DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.video_insurance_item_margins) * 2));

        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });

        // The adapter is built over mInsuranceList, and later results reach it through addDataAll.
        mRvAdapter = new InsuranceRVAdapter(this, mInsuranceList);
        mRv.setAdapter(mRvAdapter);

        iv_close.setOnClickListener(this);
        // The root view also finishes the activity, so a tap anywhere not consumed by a child
        // closes the page.
        rootView.setOnClickListener(this);

        /**
         * 监听保险产品点击事件
         */
        mRvAdapter.setListener(new InsuranceRVAdapter.Listener() {
            @Override
            public void onInsuranceProductClick(int position) {
                // The adapter passes zero-based positions, and adding 1 makes the SPM suffix
                // one-based.
                makeInsuranceEvent(SPM_INSURANCE_PRE + "." + (position + 1), false);
            }

            @Override
            public void onInsuranceProductExposure(int position) {
                makeInsuranceEvent(SPM_INSURANCE_PRE + "." + (position + 1), true);
            }
        });
    }

    /**
     * Long.parseLong on the trimmed id turns " 42 " into 42. A missing id throws
     * NullPointerException and a non-numeric id throws NumberFormatException; both are caught and
     * end in finish(), leaving mID at -1.
     */
    private void initData(){
        final String id = getIntent().getStringExtra(EXTRA_ID);
        try{
            mID = Long.parseLong(id.trim());
        }catch (Exception e){
            e.printStackTrace();
            this.finish();
            return;
        }

        mSource = getIntent().getStringExtra(EXTRA_SOURCE);
        mInfoId = getIntent().getLongExtra(EXTRA_INFO_ID, 0);
    }

    private void loadData(){

        // This guard stops the request when initData failed, because onCreate still calls loadData
        // after finish().
        if (mID < 0){
            return;
        }

        showLoading();

        // Both callback paths hide the loading view first, so the spinner never stays up after a
        // reply or an internal error.
        InsuranceApiService.getInsuranceList(this, mID, new NetworkService.OnResponseListener<InsuranceInfoListVo>(){

            @Override
            public void onComplete(boolean success, InsuranceInfoListVo entity, int statusCode, String statusMsg) {
                hideLoading();
                if (success){
                    getInsuranceListOK(entity);
                }else {
                    getInsuranceListKO();
                }
            }

            @Override
            public void onInernError(int type, String internalLogMsg) {
                hideLoading();
                getInsuranceListKO();
            }
        });
    }

    private void getInsuranceListOK(InsuranceInfoListVo infoListVo){
        // A reply that succeeds but carries a null or empty recommendEntityList is treated like a
        // failure and shows the empty layout.
        if (infoListVo != null && infoListVo.recommendEntityList != null && infoListVo.recommendEntityList.size() > 0){
            rl_content.setVisibility(View.VISIBLE);
            ll_no_content.setVisibility(View.GONE);

            // With clear set to true, the adapter replaces its data and keeps at most the last 99
            // entries.
            mRvAdapter.addDataAll(infoListVo.recommendEntityList, true);
            mRvAdapter.notifyDataSetChanged();

        }else{
            getInsuranceListKO();
        }
    }

    /**
     * Hides the content layout and shows the no-content layout, for request failures and empty
     * replies alike.
     */
    private void getInsuranceListKO(){
        rl_content.setVisibility(View.GONE);
        ll_no_content.setVisibility(View.VISIBLE);
    }

    private void showLoading(){
        try {
            // Exceptions are printed and swallowed, so a missing view or drawable never stops
            // loading.
            mLoadingLayout.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = getLoading();

            if (animationDrawable != null){
                animationDrawable.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void hideLoading(){
        try {
            mLoadingLayout.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = getLoading();
            if (animationDrawable != null){
                animationDrawable.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If the loading image has no background, ic_loading is installed first. The drawable is
     * returned only when it is an AnimationDrawable, otherwise null. showLoading and hideLoading
     * both go through here, so start and stop act on the same instance.
     */
    private AnimationDrawable getLoading(){
        try {
            if (mLoadingImage == null){
                return null;
            }
            Drawable background = mLoadingImage.getBackground();
            if (background == null){
                background = getResources().getDrawable(R.drawable.ic_loading);
                mLoadingImage.setBackgroundDrawable(background);
            }
            if (background != null && background instanceof AnimationDrawable){
                return (AnimationDrawable) background;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void makeInsuranceEvent(String spm, boolean exposure) {

        HashMap<String, Object> params = new HashMap<>();
        // infoid is the value from the Intent, or 0 when the extra was absent.
        params.put("infoid", mInfoId);
        String sourceId;
        if (TextUtils.isEmpty(mSource)) {
            // A null or empty source is sent as an empty string, so the key is always present.
            sourceId = "";
        } else {
            sourceId = mSource;
        }
        params.put("source", sourceId);
        // Exposures go through the batch exposure call, while clicks use the SPM event call with
        // the application context.
        if (exposure) {
            ServiceManager.get().getAnalysisService().onExposureBatchEvent("", "", params, spm);
        } else {
            ServiceManager.get().getAnalysisService().onEventMapSpm(this.getApplicationContext(), "", "", params, spm);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace calls wrap super.onCreate and all three setup steps, so the traced span covers
        // view inflation and starting the request.
        ActivityInfo.startTraceActivity(InsuranceListActivity.class.getName());
        super.onCreate(savedInstanceState);

        initView();
        initData();

        loadData();
        ActivityInfo.endTraceActivity(InsuranceListActivity.class.getName());
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(InsuranceListActivity.class.getName());
        super.finish();
        // This call comes after super.finish() so that the given enter and exit animations replace
        // the default close transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(InsuranceListActivity.class.getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(InsuranceListActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(InsuranceListActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(InsuranceListActivity.class.getName(), InsuranceListActivity.class.getName());
        super.onResume();
        ActivityInfo.endResumeTrace(InsuranceListActivity.class.getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(InsuranceListActivity.class.getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onClick(View v){
        // The click is recorded before dispatch; only the root view and close icon are handled,
        // and both finish the activity.
        CrashTrail.getInstance().onClickEventEnter(v,this);
        if (v == rootView){
            this.finish();
        }else if (v == iv_close){
            this.finish();
        }
    }
}
