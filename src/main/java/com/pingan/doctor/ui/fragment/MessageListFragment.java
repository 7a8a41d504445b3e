/*
 * Owns a list view fed by AdmissionsPresenter. Every trigger (the tab resuming, a stored message,
 * a finished database update, a fetched patient) calls loadMessageList. The presenter answers
 * through onLoadMessageList, which turns the MessageItems into row views through ItemViewFactory
 * and swaps them into the adapter. The three listeners added in onViewCreated are removed again in
 * onDestroyView, so they do not outlive the view.
 */
package com.pingan.doctor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pingan.doctor.R;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.entities.MessageItem;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.manager.MessageBoxManager;
import com.pingan.doctor.msgbox.MessageListener;
import com.pingan.doctor.msgbox.MessageRepository;
import com.pingan.doctor.msgbox.UnreadCounter;
import com.pingan.doctor.ui.adapter.admissions.AdmissionsAdapter;
import com.pingan.doctor.ui.adapter.admissions.ItemViewFactory;
import com.pingan.doctor.ui.adapter.admissions.items.UserItemView;
import com.pingan.doctor.ui.fragment.admissions.ITabContact;
import com.pingan.doctor.ui.fragment.admissions.p.AdmissionsPresenter;
import com.pingan.doctor.ui.im.ImChatDetailActivity;

import java.util.List;

/**
 * The messages tab of the main screen: the stored conversations (AdmissionsPresenter), loaded
 * each time the tab is shown, a message is stored or the notification users' messages are
 * updated. A tap opens the notifications of a notification user, else the chat with that patient.
 * It loads again once a patient not stored yet (a row with no name) has been fetched.
 */
public class MessageListFragment extends BaseFragment implements ITabContact.IView, MessageListener,
        MessageBoxManager.Listener, PatientManager.Listener {

    /**
     * The presenter is created with the fragment itself as its view, and it reads the fragment's
     * context on each load.
     */
    private final ITabContact.IPresenter mPresenter = new AdmissionsPresenter(this);
    private AdmissionsAdapter mAdapter;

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
        // The adapter is created before any listener is added, because every reload ends in
        // onLoadMessageList writing to mAdapter.
        mAdapter = new AdmissionsAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Every row is cast to UserItemView. Its entity's friendId decides between the
            // notification screen (when MessageBoxManager recognises the id) and a chat with that
            // id.
            long uid = ((UserItemView) mAdapter.getItem(position)).getT().friendId;
            if (MessageBoxManager.get().isMessageBox(uid)) {
                ExecuteSchemeUtil.startGroupConsultationActivity(getActivity());
            } else {
                startActivity(ImChatDetailActivity.getIntent(getActivity(), uid));
            }
        });
        MessageRepository.addListener(this);
        MessageBoxManager.get().addListener(this);
        PatientManager.getInstance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the tab, so conversations stored while another screen was
        // shown appear.
        mPresenter.loadMessageList();
    }

    @Override
    public void onLoadMessageList(List<MessageItem> messageItemList) {
        // Replaces the whole row list; without notifyDataSetChanged the ListView would keep
        // drawing the old rows.
        mAdapter.setList(ItemViewFactory.getInstance().messageItemList2ItemViewList(messageItemList));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNewMessage(List<? extends MessageEntity> msg) {
        mPresenter.loadMessageList();
    }

    /**
     * Left empty: a change of the unread counter alone does not reload the list.
     */
    @Override
    public void onUnreadMessageCounterChange(UnreadCounter newCounter) {
    }

    @Override
    public void onUpdateDatabaseEnd() {
        mPresenter.loadMessageList();
    }

    @Override
    public void onGetMessageFriendReceived(PatientEntity patientEntity) {
        mPresenter.loadMessageList();
    }

    @Override
    public void onDestroyView() {
        // Removes exactly the listeners added in onViewCreated, before the view is torn down, so
        // no callback reaches a destroyed view.
        MessageRepository.removeListener(this);
        MessageBoxManager.get().removeListener(this);
        PatientManager.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
