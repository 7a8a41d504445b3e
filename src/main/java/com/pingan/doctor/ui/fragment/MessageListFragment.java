package com.pingan.doctor.ui.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.ui.fragment.admissions.m.AdmissionsModel;
import com.pingan.doctor.ui.fragment.admissions.m.IAdmissionsModel;
import com.pingan.doctor.ui.im.ImChatDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The patients tab of the main screen: the stored conversations, newest data each time the tab
 * is shown; a tap opens the chat with that patient.
 */
public class MessageListFragment extends BaseFragment {

    private final IAdmissionsModel mModel = new AdmissionsModel();
    private final List<MessageEntity> mMessages = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private Disposable mLoading;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle(R.string.tab_message_list);
        hideLeftBack();
    }

    @Override
    public void onViewCreated() {
        ListView listView = (ListView) findViewById(R.id.lv_message_list);
        listView.setEmptyView(findViewById(R.id.tv_message_list_empty));
        mAdapter = new MessageListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(ImChatDetailActivity.getIntent(getActivity(), mMessages.get(position).uid));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessageList();
    }

    private void loadMessageList() {
        if (mLoading != null) {
            mLoading.dispose();
        }
        mLoading = mModel.loadMessageList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> {
                mMessages.clear();
                if (list != null) {
                    mMessages.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroyView() {
        if (mLoading != null) {
            mLoading.dispose();
        }
        super.onDestroyView();
    }

    private class MessageListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public MessageEntity getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
            MessageEntity entity = getItem(position);
            Pair<String, String> nameAndAvatar = entity.getPatientNameAndAvatar();
            ((TextView) view.findViewById(R.id.tv_message_name)).setText(nameAndAvatar.first);
            ((TextView) view.findViewById(R.id.tv_message_content)).setText(entity.msg_content);
            view.findViewById(R.id.iv_message_new).setVisibility(entity.new_msg_counter > 0 ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
