/*
 * Shows one tab of the doctor's patients, either everyone served (TAB_ALL) or starred patients
 * (TAB_IMPORTANT), chosen together with a swipe flag through getInstance's arguments. onCreateView
 * builds the list and PatientListAdapter first, then creates PatientListPresenter with this
 * fragment as its view and requests data. The presenter answers through freshPatientList,
 * freshPatientStarList, freshTitleCount, showStarStatus and showError. Star taps on a row go to
 * the presenter, and remark taps open PatientMemoActivity. Only the all-patients tab pages with
 * pull-up, and freshTitleCount swaps the list for an empty-state layout when the count is zero.
 */
package com.pingan.doctor.ui.patientpage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.PatientMemoActivity;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.ui.im.ImChatDetailActivity;
import com.pingan.doctor.ui.patientpage.adapter.PatientListAdapter;
import com.pingan.doctor.ui.patientpage.common.listener.TitleCountUpdateListener;
import com.pingan.doctor.ui.patientpage.presenter.PatientListContract;
import com.pingan.doctor.ui.patientpage.presenter.PatientListPresenter;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 已累计服务、重要患者fragment
 *
 */
public class PatientListFragment extends BaseFragment implements PatientListContract.View {

    /**
     * 标识是已累计服务还是重要患者
     */
    private static final String TAB_TYPE = "TAB_TYPE";
    /**
     * Argument key for the adapter-wide swipe flag.
     */
    private static final String SWIPE_TYPE = "SWIPE_TYPE";

    /**
     * 已累计服务
     */
    public static final int TAB_ALL = 1;
    /**
     * 重要患者
     */
    public static final int TAB_IMPORTANT = 2;

    /**
     * Empty-state layouts for each tab. freshTitleCount makes at most one of them visible.
     */
    private LinearLayout mImportantNoneLayout;
    private LinearLayout mPatientAllNoneLayout;

    private int mTabType;
    private boolean mSwipe;

    private PatientListPresenter mPatientListPresenter;
    private PatientListAdapter mAdapter;

    private PullToRefreshListView mListView;
    protected Context mContext;
    /**
     * mIsFirst stops onResume from reloading right after the first load in initDate. mIsVisible
     * must also be true for onResume to reload.
     */
    private boolean mIsFirst = true;
    private boolean mIsVisible = false;
    /**
     * Read in initDate. It supplies the doctor code for the all-patients empty state.
     */
    private DoctorInfo doctorInfo;
    /**
     * The row whose star button was last tapped, closed once the star result arrives.
     */
    private SwipeLayout mSwipeLayout;

    private TitleCountUpdateListener mCountUpdateListener;

    /**
     * Routes row button taps by type: star goes to the presenter through setStarStatus, and remark
     * opens the memo screen.
     */
    private PatientListAdapter.TagClickListener tagClickListener = new PatientListAdapter.TagClickListener() {
        @Override
        public void onClickListener(
                View view, int type, Api_DOCPLATFORM_MessageFriend messageFriend) {
            if (type == PatientListAdapter.TagClickListener.TAG_TYPE_STAR) {
                setStarStatus(view, messageFriend);
            } else if (type == PatientListAdapter.TagClickListener.TAG_TYPE_REMARK) {
                addRemark(view, messageFriend);
            }
        }
    };

    /**
     * The clicked position goes through the adapter's getItem, which reads index position - 1. A
     * found item opens the chat screen for its friendId and name.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Api_DOCPLATFORM_MessageFriend mMessageFriend = mAdapter.getItem(position);
            if (mMessageFriend != null) {
                startActivity(ImChatDetailActivity.fromIntent(mContext, mMessageFriend.friendId,
                        "1004", mMessageFriend.name));
            }
        }
    };

    /**
     * 刷新监听
     */
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                // Left empty because the list mode is only ever PULL_FROM_END or DISABLED, so
                // pull-down never fires.
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadMoreData();
                }
            };

    /**
     * The values are stored as fragment arguments, which survive re-creation of the fragment,
     * unlike constructor parameters.
     */
    public static PatientListFragment getInstance(int type, boolean swipe) {
        PatientListFragment fragment = new PatientListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE, type);
        bundle.putBoolean(SWIPE_TYPE, swipe);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Missing keys default to TAB_ALL and swipe on. With no arguments at all, both fields keep
     * their Java defaults, 0 and false. refreshData then takes the starred-list branch, because 0
     * is not TAB_ALL.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mTabType = bundle.getInt(TAB_TYPE, TAB_ALL);
            mSwipe = bundle.getBoolean(SWIPE_TYPE, true);
        }
    }

    /**
     * initView must run before initDate, because refreshData (called from initDate) sets the
     * list's mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_patientlist, null);
        initView(contentView);
        initDate();
        return contentView;
    }

    /**
     * The adapter receives the tag listener and swipe flag before it is attached to the list.
     */
    public void initView(View convertView) {
        mContext = getActivity();

        mPatientAllNoneLayout = (LinearLayout) convertView.findViewById(R.id.patient_all_none);
        mImportantNoneLayout = (LinearLayout) convertView.findViewById(R.id.patient_important_none);

        mListView = (PullToRefreshListView) convertView.findViewById(R.id.lv_patientlist);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(onRefreshListener2);
        mListView.getRefreshableView().setOnItemClickListener(onItemClickListener);
        mAdapter = new PatientListAdapter(mContext);
        mAdapter.addOnClickListener(tagClickListener);
        mAdapter.setSwipe(mSwipe);

        mListView.setAdapter(mAdapter);
    }

    /**
     * The presenter is created here, so refreshData does nothing before this point. mIsFirst is
     * set true after the request so the first onResume skips a second load.
     */
    public void initDate() {
        mPatientListPresenter = new PatientListPresenter(mContext, this);
        doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        refreshData();
        mIsFirst = true;
    }

    public void setTitleCountUpdateListener(TitleCountUpdateListener listener) {
        mCountUpdateListener = listener;
    }

    @Override
    public void onTitleBarCreated() {

    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Without a network, only a toast appears: mIsFirst keeps its value and page tracking does not
     * start. Otherwise a reload happens only when mIsVisible is true and this is not the first
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.is_has_net_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mIsVisible && !mIsFirst) {
            refreshData();
        }
        mIsFirst = false;
        TCAgent.onPageStart(getActivity(), "allpatient_view_android");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "allpatient_view_android");
    }

    /**
     * 点击设置标注按钮调用
     */
    public void setStarStatus(View view, Api_DOCPLATFORM_MessageFriend messageFriend) {
        // The cast expects the star button to sit two levels below the row's SwipeLayout in the
        // item layout, and a different nesting throws ClassCastException. The row is kept so
        // showStarStatus can close it.
        mSwipeLayout = (SwipeLayout) view.getParent().getParent();
        mPatientListPresenter.setStarStatus(messageFriend);
    }

    /**
     * 展示标注成功、取消成功
     */
    @Override
    public void showStarStatus(int setStar, String busMessage) {
        // setStar 1 shows the starred message, 2 shows the unstarred message, and any other value
        // shows busMessage as given.
        if (mSwipeLayout != null) {
            mSwipeLayout.close();
        }
        String message = busMessage;
        if (setStar == 1) {
            message = mContext.getString(R.string.patient_set_star_success);
        } else if (setStar == 2) {
            message = mContext.getString(R.string.patient_cancel_star_success);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 备注
     */
    private void addRemark(View view, Api_DOCPLATFORM_MessageFriend messageFriend) {
        // Uses the same two-level parent lookup as setStarStatus, and the row is closed before the
        // memo screen opens. With no memo, the name must be non-null: it is trimmed and cut to 8
        // characters, so a 10-character name passes only its first 8. A non-empty memo is passed
        // unchanged.
        mSwipeLayout = (SwipeLayout) view.getParent().getParent();
        if (mSwipeLayout != null) {
            mSwipeLayout.close();
        }
        Intent intent = new Intent(mContext, PatientMemoActivity.class);
        intent.putExtra(Preference.EXTRA_DOCTOR_ID, messageFriend.doctorId);
        intent.putExtra(Preference.EXTRA_USER_ID, messageFriend.friendId);

        if (TextUtils.isEmpty(messageFriend.memo)) {
            String userName = messageFriend.name.trim();
            if (userName.length() > 8) {
                userName = userName.substring(0, 8);
            }
            intent.putExtra(Preference.EXTRA_USER_NAME, userName);
        } else {
            intent.putExtra(Preference.EXTRA_USER_NAME, messageFriend.memo);
        }

        intent.putExtra(Preference.EXTRA_USER_INFO, messageFriend.memoDescription);
        startActivity(intent);
    }

    @Override
    public void setPresenter(PatientListContract.Presenter presenter) {

    }

    @Override
    public void showLoadView() {
        showLoadingView("");
    }

    @Override
    public void dismissLoadView() {
        hideLoadingView();
    }

    /**
     * Ends the pull-up indicator so it stops spinning after a failed request. An empty message
     * shows no toast.
     */
    @Override
    public void showError(int errorCode, String errorMessage) {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新数据，已累计请求服务列表，重要患者请求重要患者列表
     */
    public void refreshData() {
        // Does nothing until initDate has created the presenter. The all-patients tab loads its
        // first page and allows pull-up paging. Every other tab value loads the starred list with
        // pulling disabled.
        if (mPatientListPresenter == null) {
            Logger.d("presenter is null");
            return;
        }
        if (mTabType == TAB_ALL) {
            mPatientListPresenter.getPatientList();
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mPatientListPresenter.getPatientStarList();
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

    }

    /**
     * 刷新加载更多
     */
    private void loadMoreData() {
        // Only the all-patients tab with a further page requests more. Otherwise, after 100 ms, a
        // toast reports that everything is loaded and the pull-up indicator is ended.
        if (mTabType == TAB_ALL && mPatientListPresenter.getPatientListHasNextPage()) {
            mPatientListPresenter.getMorePatientList();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.load_done, Toast.LENGTH_SHORT).show();
                    mListView.onRefreshComplete();
                }
            }, 100);
        }
    }

    /**
     * freshType 1 replaces the rows and 2 appends them. Other values only end the refresh
     * indicator.
     */
    @Override
    public void freshPatientList(List<Api_DOCPLATFORM_MessageFriend> list, int freshType) {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        if (freshType == 1) {
            mAdapter.setData(list);
        } else if (freshType == 2) {
            mAdapter.appendData(list);
        }

    }

    /**
     * The starred list is not paged, so its result replaces the rows through setData.
     */
    @Override
    public void freshPatientStarList(List<Api_DOCPLATFORM_MessageFriend> list) {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        mAdapter.setData(list);
    }

    /**
     * 刷新标题下啊的总数
     */
    @Override
    public void freshTitleCount(int tabType, long count) {
        // The count goes to the title listener first. A zero count shows the tab's own empty
        // layout and hides the other one. For TAB_ALL, the doctor code from doctorInfo fills both
        // text views, with the second formatted into doctor_patient_all_none, so doctorInfo must
        // be non-null. A non-zero count shows the list and hides both empty layouts.
        if (mCountUpdateListener != null) {
            mCountUpdateListener.updateListener(tabType, count);
        }
        if (count == 0) {
            if (tabType == TAB_ALL) {
                if (mPatientAllNoneLayout != null) {
                    if (mImportantNoneLayout != null) {
                        mImportantNoneLayout.setVisibility(View.GONE);
                    }
                    mPatientAllNoneLayout.setVisibility(View.VISIBLE);

                    TextView imageDoctorId =
                            (TextView) mPatientAllNoneLayout.findViewById(R.id.image_back_hide_id);

                    TextView textDoctorId =
                            (TextView) mPatientAllNoneLayout.findViewById(R.id.text_back_hide_id);
                    imageDoctorId.setText("" + doctorInfo.doctorCode);
                    String doctorId = "" + doctorInfo.doctorCode;
                    String base = String.format(getString(R.string.doctor_patient_all_none), doctorId);
                    textDoctorId.setText(base);
                }
            } else if (tabType == TAB_IMPORTANT) {
                if (mPatientAllNoneLayout != null) {
                    mPatientAllNoneLayout.setVisibility(View.GONE);
                }
                if (mImportantNoneLayout != null) {
                    mImportantNoneLayout.setVisibility(View.VISIBLE);
                    TextView imageDoctorId =
                            (TextView) mImportantNoneLayout.findViewById(R.id.tip_text);
                    imageDoctorId.setText("暂无重要患者");
                }
            }
        } else {
            mListView.setVisibility(View.VISIBLE);
            mPatientAllNoneLayout.setVisibility(View.GONE);
            mImportantNoneLayout.setVisibility(View.GONE);
        }
    }


}
