/*
 * Shows a list of patients that PatientReconsultPresent fetches for the current doctor, acting as
 * the view side of PatientReconsultContract. onCreateView binds the widgets, then creates the
 * presenter and sends the first request. The presenter calls back into freshTitleCount and
 * freshPatientConsultList, which fill the adapter and switch between the list and the empty-state
 * layout. Later resumes refetch while the page is visible, and tapping a row opens the chat screen
 * for that patient.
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

import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.patient.PatientInfoDTO;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.ui.im.ImChatDetailActivity;
import com.pingan.doctor.ui.patientpage.adapter.PatientReconsultAdapter;
import com.pingan.doctor.ui.patientpage.common.listener.TitleCountUpdateListener;
import com.pingan.doctor.ui.patientpage.presenter.PatientReconsultContract;
import com.pingan.doctor.ui.patientpage.presenter.PatientReconsultPresent;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class PatientReconsultFragment extends BaseFragment implements PatientReconsultContract.View {

    private LinearLayout mReconsultNoneLayout;
    protected Context mContext;
    private PullToRefreshListView mPatientWaitListView;
    private PatientReconsultAdapter mConsultAdapter;
    /**
     * True until the first onResume after the view is created, so that first resume skips a
     * refetch because initDate has just requested the data.
     */
    private boolean mIsFirst = true;

    /**
     * Optional; it receives every title count the presenter reports, so a host can update its
     * label.
     */
    private TitleCountUpdateListener mCountUpdateListener;
    private PatientReconsultPresent mPatientReconsultPresent;

    private DoctorInfo doctorInfo;

    public static PatientReconsultFragment getInstance() {
        PatientReconsultFragment fragment = new PatientReconsultFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the container's layout params are not applied. initView
        // must run before initDate because refreshData and the presenter callbacks use the views
        // and adapter it creates.
        View view = inflater.inflate(R.layout.act_doctor_patientlist, null);
        initView(view);
        initDate();
        return view;
    }

    @Override
    public void onTitleBarCreated() {

    }

    @Override
    public void onViewCreated() {

    }

    public void initView(View convertView) {
        mContext = getActivity();

        mReconsultNoneLayout = (LinearLayout) convertView.findViewById(R.id.ll_no_consult);
        mPatientWaitListView = (PullToRefreshListView) convertView.findViewById(R.id.patient_list_listview);
        // Pull gestures are disabled, so the refresh listener bodies are not reached here and data
        // only reloads through refreshData.
        mPatientWaitListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPatientWaitListView.setOnRefreshListener(onRefreshListener2);
        mPatientWaitListView.getRefreshableView().setOnItemClickListener(onItemClickListener);

        // The adapter is built before any request is sent, so freshPatientConsultList always has a
        // target.
        mConsultAdapter = new PatientReconsultAdapter(mContext);
        mPatientWaitListView.setAdapter(mConsultAdapter);
    }

    public void initDate() {
        mPatientReconsultPresent = new PatientReconsultPresent(mContext, this);
        // Doctor info is read once here; refreshData sends its userId as the doctor id on every
        // later reload.
        doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        refreshData();
        // Set after the request so that the first onResume does not send a second one.
        mIsFirst = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no network only a toast is shown: there is no refetch and no page-start event, and
        // mIsFirst keeps its value.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.net_work_not_available, Toast.LENGTH_SHORT).show();
        } else {
            // Refetch only when the fragment is the visible page and this is not the first resume
            // after creation.
            if (getUserVisibleHint() && !mIsFirst) {
                refreshData();
            }
            mIsFirst = false;
            TCAgent.onPageStart(getActivity(), "allpatient_view_android");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end event is sent on every pause, independent of the network check in onResume.
        TCAgent.onPageEnd(getActivity(), "allpatient_view_android");
    }

    public void setTitleCountUpdateListener(TitleCountUpdateListener listener) {
        mCountUpdateListener = listener;
    }

    @Override
    public void setPresenter(PatientReconsultContract.Presenter presenter) {

    }

    @Override
    public void showLoadView() {
        showLoadingView("");
    }

    @Override
    public void dismissLoadView() {
        hideLoadingView();
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // Null or empty messages are dropped without a toast, and the error code is never
        // displayed.
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }


    public void refreshData() {
        // The presenter is null before initDate runs, and in that case the call does nothing.
        if (mPatientReconsultPresent != null) {
            mPatientReconsultPresent.getPatientReconsultList(doctorInfo.userId);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows map by position to the adapter's PatientInfoDTO items; a null item is ignored.
            PatientInfoDTO messageFriend = mConsultAdapter.getItem(position);
            if (messageFriend != null) {
                // Opens the chat screen with the patient id and name from the row, passing the
                // fixed "1004" value as given.
                Intent intent = ImChatDetailActivity.fromIntent(mContext, messageFriend.patientId, "1004", messageFriend.name);
                PatientReconsultFragment.this.startActivity(intent);
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }
    };

    @Override
    public void freshPatientList(List<Api_DOCPLATFORM_MessageFriend> messageFriendList, int type) {

    }

    @Override
    public void freshPatientConsultList(List<PatientInfoDTO> messageFriendList) {
        // Replaces the adapter's data with the presenter's list, which is null when the server
        // returned no patients.
        mConsultAdapter.setData(messageFriendList);
    }

    @Override
    public void freshTitleCount(int type, long count) {
        // The count is forwarded before any visibility change, whatever the type.
        if (mCountUpdateListener != null) {
            mCountUpdateListener.updateListener(type, count);
        }
        // Type 3 is the value PatientReconsultPresent sends. For example, type 3 with count 0
        // shows the empty layout and its message, while count 5 hides that layout and shows the
        // list. In the empty case the list's own visibility is left unchanged.
        if (count == 0 && type == 3) {
            if (mReconsultNoneLayout != null) {
                mReconsultNoneLayout.setVisibility(View.VISIBLE);
                ((TextView) mReconsultNoneLayout.findViewById(R.id.message_content))
                        .setText("\u6682\u65e0\u5f85\u590d\u8bca\u60a3\u8005");
            }
        } else {
            mReconsultNoneLayout.setVisibility(View.GONE);
            mPatientWaitListView.setVisibility(View.VISIBLE);
        }
    }
}
