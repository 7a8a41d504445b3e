/*
 * Lists the doctor's modification audit records and reloads them when the activity is created and
 * on each pull-down. Each load calls DataNetManager.doGetListModification, converts every returned
 * record to an AuditEntity, and passes the list to onModificationDataLoaded. That method refills
 * mIncomeEntities, which is the list the adapter was built on, then toggles the title bar's empty
 * view, stops the refresh spinner and notifies the adapter. A failed load passes null, so the rows
 * already shown stay on screen.
 */
package com.pingan.doctor.ui.personalinfo;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.library.net.Api_DOCTOR_DoctorModification;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.Api_DOCTOR_DoctorModification_ArrayResp;
import com.pingan.doctor.entities.AuditEntity;
import com.pingan.doctor.ui.adapter.AuditProgressListAdapter;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AuditProgressFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;

    private AuditProgressListAdapter mAdapter;

    /**
     * The adapter was given this same list object, so it is always cleared and refilled in place;
     * final keeps that link from being broken by a reassignment.
     */
    private final List<AuditEntity> mIncomeEntities = new ArrayList<AuditEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit_progress, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_audit_progress);
        // With only PULL_FROM_START enabled, the pull-up callback below is never needed and is
        // left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pulling the list down reloads the modification data.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadModificationData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mAdapter = new AuditProgressListAdapter(getActivity(), mIncomeEntities);
        mListView.setAdapter(mAdapter);
        // The listener goes on the inner ListView from getRefreshableView; onItemClick only
        // records the click for CrashTrail and opens nothing.
        mListView.getRefreshableView().setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView, because its callback uses mListView,
        // mAdapter and the title bar.
        loadModificationData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, AuditProgressFragment.class);
    }

    private void onModificationDataLoaded(List<AuditEntity> entities) {
        // Null comes only from onError and keeps the previous rows; a non-null empty list clears
        // them.
        if (entities != null) {
            mIncomeEntities.clear();
            mIncomeEntities.addAll(entities);
        }

        // Example: the first load fails, so the list is still empty and the empty view is shown; a
        // later successful load with records hides it again.
        if (mIncomeEntities.isEmpty()) {
            getTitleBar().showEmptyView(4,
                    R.drawable.ic_empty_modification, R.string.empty_modification,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

        } else {
            getTitleBar().hideEmptyView();
        }
        // Runs on every outcome (data, empty or error), so the pull-down spinner always stops.
        mListView.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    final void loadModificationData() {
        DataNetManager.doGetListModification(getActivity(), new OnResponseListener<Api_DOCTOR_DoctorModification_ArrayResp>() {
            @Override
            public void onComplete(Api_DOCTOR_DoctorModification_ArrayResp result) {
                // The response can arrive after the fragment has been detached; returning here
                // keeps the callback from touching the activity, views or title bar.
                if (!isAdded()) {
                    return;
                }
                List<AuditEntity> entities = new ArrayList<AuditEntity>();
                // A null result or null value yields an empty list, which clears the display,
                // unlike an error, which keeps it.
                if (result != null && result.value != null) {
                    for (Api_DOCTOR_DoctorModification mod : result.value) {
                        AuditEntity entity = new AuditEntity();
                        entity.from(mod);
                        entities.add(entity);
                    }
                }
                onModificationDataLoaded(entities);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isAdded()) {
                    return;
                }
                showToast(errorMsg);
                // Null tells onModificationDataLoaded to keep the current rows while still ending
                // the refresh.
                onModificationDataLoaded(null);
            }
        });
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle("审核进度");
    }

    @Override
    public void handleMessage(Message message) {
    }

}
