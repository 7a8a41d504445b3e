package com.pingan.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.advertmodule.ui.BaseADBannerView;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.common.EventHelper;
import com.pingan.doctor.R;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.activities.MainActivity;
import com.pingan.doctor.ui.adapter.ServiceBallAdapter;
import com.pingan.doctor.ui.inerf.HomePageViewIf;
import com.pingan.doctor.ui.model.HomePageModel;
import com.pingan.doctor.ui.personalinfo.AuditProgressActivity;
import com.pingan.doctor.ui.presenter.HomePagePresenter;
import com.pingan.doctor.ui.view.CircularDialog;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.widgetutil.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的首页
 */
public class HomePageFragment extends BaseFragment implements HomePageViewIf{

    private static final String TAG = HomePageModel.TAG;
    private ListView mListView;
    private CircleImageView mHeaderCIv;
    private TextView mNameTv,mHospitalTv;
    private RecyclerView mRecyclerView;
    private BaseADBannerView mBannerView;
    private CircleImageView mFloatTitleImage;//悬浮title
    private TextView mFloatTitleText;//悬浮title
    private LinearLayout mFloatTitleBar;//悬浮title
    private RelativeLayout mHeaderLayout;
    private ViewGroup mInvisibleVg;
    private HomePagePresenter mPresenter;
    private boolean mIsVisibleToUser = false;
    private ServiceBallAdapter mServiceBallAdapter = new ServiceBallAdapter();
    /**
     * Always empty, so the ListView shows only the header. This lets the whole page scroll as one
     * list and drive onScroll.
     */
    private BaseAdapter mGlobalAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View global = LayoutInflater.from(getActivity()).inflate(R.layout.activity_page_home_first_page, null);
        mListView = (ListView) global.findViewById(R.id.list_view);
        mInvisibleVg = (ViewGroup) global.findViewById(R.id.invisible_contains);
        // INVISIBLE rather than GONE, so it is still measured. updateServiceData uses its height
        // to size the RecyclerView.
        mInvisibleVg.setVisibility(View.INVISIBLE);
        mFloatTitleBar = (LinearLayout) global.findViewById(R.id.float_title_bar);
        mFloatTitleText = (TextView) mFloatTitleBar.findViewById(R.id.user_name_tv);
        mFloatTitleImage = (CircleImageView) mFloatTitleBar.findViewById(R.id.iv_float_title_avatar);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_page_home_listview_header, null);
        mHeaderCIv = (CircleImageView) header.findViewById(R.id.photo_civ);
        mNameTv = (TextView) header.findViewById(R.id.name_tv);
        mHospitalTv = (TextView) header.findViewById(R.id.hospital_tv);
        mBannerView = (BaseADBannerView) header.findViewById(R.id.home_banner_view);
        mHeaderLayout = (RelativeLayout) header.findViewById(R.id.header_layout);

        mPresenter = new HomePagePresenter(getActivity(), this);
        // The visibility hint can arrive before this view exists, so the cached value is handed
        // over once the presenter is created.
        mPresenter.setIsVisibleToUser(mIsVisibleToUser);

        mHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AuditProgressActivity.class);
                startActivity(intent);
            }
        });

        mFloatTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AuditProgressActivity.class);
                startActivity(intent);
            }
        });

        mListView.addHeaderView(header);
        mListView.setAdapter(mGlobalAdapter);
        mListView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    // Keeps the last measured height and top for each adapter position, so the
                    // total scroll offset can be rebuilt.
                    private SparseArray recordSp = new SparseArray(0);
                    private int mCurrentFirstVisibleItem = 0;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    //滚动时记录首个可见Item的位置并更新悬浮title
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        mCurrentFirstVisibleItem = firstVisibleItem;

                        View firstView = view.getChildAt(0);
                        if (null != firstView) {
                            ItemRecord itemRecord = (ItemRecord) recordSp.get(firstVisibleItem);
                            if (null == itemRecord) {
                                itemRecord = new ItemRecord();
                            }
                            itemRecord.height = firstView.getHeight();
                            itemRecord.top = firstView.getTop();
                            recordSp.append(firstVisibleItem, itemRecord);
                            int h = getScrollY();
                            floatTitleBar(h);

                        }
                    }

                    // The offset is the heights of all items above the first visible one minus
                    // that item's top. For example, header 300 with item 1 at top -40 gives 340.
                    private int getScrollY() {
                        int height = 0;
                        for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
                            ItemRecord itemRecord = (ItemRecord) recordSp.get(i);
                            height += itemRecord.height;
                        }

                        ItemRecord itemRecord = (ItemRecord) recordSp.get(mCurrentFirstVisibleItem);
                        if (null == itemRecord) {
                            itemRecord = new ItemRecord();
                        }
                        return height - itemRecord.top;
                    }

                    class ItemRecord {
                        int height = 0;
                        int top = 0;
                    }
                }
        );

        mRecyclerView = (RecyclerView) header.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mServiceBallAdapter);
        mServiceBallAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                Map<String,Object> param = new HashMap<>();
                // The reported index is 1-based.
                param.put("index", "" + (i + 1));
                EventHelper.onEvent(mContext, "pajk_doctor_med_ball_click", param);

                // Unverified users get only the dialog. They get no navigation and no unread
                // reset.
                if(mPresenter.isShowAuthDialog(mServiceBallAdapter, i)){
                    // 显示未认证
                    showNoAuthDialog(getActivity());

                    return;
                }

                if(mPresenter.isServiceOpened(mServiceBallAdapter, i)){
                    //跳转服务页面
                    SchemeManager.operateUrl(null, view.getContext(), mPresenter.getServiceUrl(mServiceBallAdapter, i));
                }

                // Runs whether or not the service was opened above.
                if(mPresenter.isPatientManager(i)){
                    //重置患者管理未读数
                    mPresenter.resetUnreadCount();
                    mServiceBallAdapter.notifyItemChanged(i);
                    mPresenter.getLastMidByNet();
                }
            }
        });

        updateAvatarUI();//更新头像信息
        mPresenter.onLoadEvent();
        mPresenter.initPageConfig();
        return global;
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * 悬浮title
     */
    private void floatTitleBar(int height) {
        Logger.d("height: " + height);
        Logger.d("header height: " + mHeaderLayout.getHeight());
        //计算不透明度
        if(mHeaderLayout != null){
            int headerHeight = mHeaderLayout.getHeight();

            // A header height of 0 means it is not laid out yet. Nothing changes, which also
            // avoids dividing by zero.
            if (headerHeight == 0) {
                Logger.d("header is null");
            } else if (height == 0) {
                mFloatTitleBar.setVisibility(View.GONE);
            } else if (height <= headerHeight) {
                mFloatTitleBar.setVisibility(View.VISIBLE);

                // For example, height 150 over header 300 gives scale 0.5 and alpha 127.
                float scale = (float) height / headerHeight;
                float alpha = (255 * scale);
                Logger.d("scale: " + scale + " --->alpha: " + alpha);
                mFloatTitleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            } else if (height > headerHeight) {
                mFloatTitleBar.setVisibility(View.VISIBLE);
                mFloatTitleBar.setBackgroundColor(Color.argb(0xFF, 255, 255, 255));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateAvatarUI() {
        ImageLoader.getInstance().displayImage(mPresenter.getAvatarUrl(), mHeaderCIv);
        mNameTv.setText(mPresenter.getDoctorName());
        mHospitalTv.setText(mPresenter.getHospitalName());

        ImageLoader.getInstance().displayImage(mPresenter.getAvatarUrl(), mFloatTitleImage);
        mFloatTitleText.setText(mPresenter.getDoctorName());
    }

    /**
     * 未认证弹框
     */
    public static void showNoAuthDialog(Context context){
        CircularDialog dialog = new CircularDialog(context);
        dialog.showTextDialog(context, context.getString(R.string.dialog_auth_tips), context.getString(R.string.know_it), null);
        dialog.setCancelButtonClose();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter.isVisibleToUser()) {
            mPresenter.getPageConfig();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter != null) {
            mPresenter.setIsVisibleToUser(isVisibleToUser);
        } else {
            mIsVisibleToUser = isVisibleToUser;
        }

        // The page config is refreshed here only when the fragment is hosted in MainActivity.
        if (isVisibleToUser && getActivity() instanceof MainActivity && mPresenter != null) {
            mPresenter.getPageConfig();
        }
    }

    /**
     * 更新Banner
     */
    private void updateBanner() {
        //设置广告条数据，播放间隔，点击监听
        mBannerView.setVisibility(mPresenter.getBannerVisible());
        if(mPresenter.isShowBanner()){
            mBannerView.init(mPresenter.getImageUrlList(), 0, new BaseADBannerView.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Log.i(TAG, "position = " + pos);
                    if ( mPresenter.isLinkUrlValid(pos)) {
                        ExecuteSchemeUtil.gotoLink(getActivity(), mPresenter.getLinkUrl(pos));
                    }
                }
            });
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView(null);
    }

    @Override
    public void dismissLoadingView() {
        super.hideLoadingView();
    }

    @Override
    public void showToast(String msg) {
        Const.showToast(getActivity(), msg);
    }

    @Override
    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void finishView() {

    }

    @Override
    public void onRequestReceived(int requestItem) {
        switch (requestItem){
            case 0:
                onGetPageConfigReceived();
                break;
            case 1:
                onBatchQueryReceived();
                break;
            case 2:
                onGetDoctorInfoReceived();
                break;
            default:
                break;
        }
    }

    private void onGetPageConfigReceived() {
        updateServiceData();
        updateBanner();
    }

    private void onGetDoctorInfoReceived() {
        updateAvatarUI();
    }

    private void onBatchQueryReceived() {
        // Redraws only the patient-manager ball to update its unread count.
        mServiceBallAdapter.notifyItemChanged(mPresenter.getPatientManagerIndex());
    }

    /**
     * 更新服务数据
     */
    private void updateServiceData(){
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // The height is derived from the invisible container's measured height, which is 0 before
        // the first layout.
        params.height = mPresenter.getRecyclerViewHeight(mInvisibleVg.getHeight());
        mRecyclerView.setLayoutParams(params);
        mServiceBallAdapter.setNewData(mPresenter.getServiceList());
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onTitleBarCreated() {

    }
}
