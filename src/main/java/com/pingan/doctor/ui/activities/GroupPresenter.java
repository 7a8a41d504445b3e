/*
 * Connects the consultation-message screen, its GroupModel and its MessageAdapter. The adapter
 * asks it for the row count and for each row's fields by position, which it reads from mDataList.
 * setDataFromPush replaces that list after a background load and tells the adapter to redraw. View
 * actions from the model and the adapter are passed on to the screen. A row click opens the row's
 * jump URL through SchemeManager when the URL is not empty.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.papd.entity.DataFromPush;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

class GroupPresenter implements IGroupModelPresenter, IGroupAdapterPresenter {
    private final MessageAdapter mAdapter;
    private final GroupModel mModel;
    private final IGroupView mView;
    private int mActionId;
    /**
     * Null until the first load succeeds, and getCount reports 0 rows while it is null.
     */
    private List<DataFromPush> mDataList;

    BaseAdapter getAdapter() {
        return mAdapter;
    }

    public Context getAppContext() {
        return mView.getAppContext();
    }

    private String getJumpUrl(int position) {
        // position must be below getCount; the list is indexed directly.
        return mDataList.get(position).getJumpUrl();
    }

    public String getContent(int position) {
        return mDataList.get(position).getContent();
    }

    public String getTime(int position) {
        return mDataList.get(position).getTime();
    }

    public String getJumpTitle(int position) {
        return mDataList.get(position).getJumpTitle();
    }

    public String getTitle(int position) {
        return mDataList.get(position).getTitle();
    }

    public String getTipMsg(int position) {
        return mDataList.get(position).getTipMsg();
    }

    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void operateUrl(int position) {
        String url = getJumpUrl(position);
        if (!TextUtils.isEmpty(url)) {
            SchemeManager.operateUrl(null, mView.getContext(), url);
        }
    }

    void setActionId(Intent intent) {
        // 0 when the Intent carries no id.
        mActionId = intent.getIntExtra(GroupModel.KEY_ACTION_ID, 0);
    }

    /**
     * Each call starts a fresh load; mDataList changes only when that load succeeds.
     */
    void setDataFromPush() {
        // 在io线程读取数据库，结果回到主线程刷新列表
        Observable.just(Boolean.TRUE)
                .map(this::loadDataList)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDataLoaded, GroupPresenter::onLoadFailed);
    }

    public int getActionId() {
        return mActionId;
    }

    void updateMessageEntity() {
        mModel.updateMessageEntity(mActionId);
    }

    public void onRequestReceived(int requestType) {
        mView.onRequestReceived(requestType);
    }

    public void showLoadingView() {
        mView.showLoadingView();
    }

    public void dismissLoadingView() {
        mView.dismissLoadingView();
    }

    public void showToast(String text) {
        mView.showToast(text);
    }

    public void finishView() {
        mView.finishView();
    }

    GroupPresenter(IGroupView view) {
        this.mAdapter = new MessageAdapter(this);
        this.mModel = new GroupModel(this);
        this.mView = view;
    }

    /**
     * Returns an empty list when nothing is stored. hideDialog is not read here.
     */
    public List loadDataList(Boolean hideDialog) throws Exception {
        List list = this.mModel.getDataList();
        // Never returns null, so after a successful load getCount counts a real list, possibly
        // empty.
        return list == null ? new ArrayList<DataFromPush>() : list;
    }

    public void onDataLoaded(List result) throws Exception {
        this.mDataList = result;
        // Replaces the list as a whole, then notifies the adapter so every row is redrawn from the
        // new list.
        this.mAdapter.notifyDataSetChanged();
    }

    static void onLoadFailed(Throwable e) throws Exception {
        // 读取失败时列表保持原样
        e.printStackTrace();
    }
}
