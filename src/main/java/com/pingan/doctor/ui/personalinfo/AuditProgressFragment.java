package com.pingan.doctor.ui.personalinfo;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.AuditEntity;
import com.pingan.doctor.ui.adapter.AuditProgressListAdapter;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.papd.ui.views.pulltorefresh.PullToRefreshListView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import framework.doctor.base.controller.MessageRepository;

/**
 * Fragment listing audit progress entries with pull-to-refresh and an empty-state view when there
 * are none.
 */
@Instrumented
public class AuditProgressFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;

    private AuditProgressListAdapter mAdapter;

    private MessageRepository mController;

    /**
     * Kept final and refilled in place, so anything holding this list sees each reload without
     * being handed a new list.
     */
    private final List<AuditEntity> mIncomeEntities = new ArrayList<AuditEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, AuditProgressFragment.class);
    }

    /**
     * A null list keeps the previous entries, while an empty list clears them and shows the empty
     * view.
     */
    private void onModificationDataLoaded(List<AuditEntity> entities) {
        if (entities != null) {
            mIncomeEntities.clear();
            mIncomeEntities.addAll(entities);
        }

        if (mIncomeEntities.isEmpty()) {
            // The retry listener passed with the empty view does nothing when tapped.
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
        // Called in both branches so the pull-to-refresh indicator stops even when nothing was
        // loaded.
        mListView.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    final void loadModificationData() {
    }

    @Override
    public void onTitleBarCreated() {
    }

    @Override
    public void handleMessage(Message message) {
    }

}
