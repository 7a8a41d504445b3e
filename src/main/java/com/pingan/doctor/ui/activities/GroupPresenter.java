package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.pingan.papd.entity.DataFromPush;

import java.util.List;

/**
 * Serves both the model and the list adapter. Position arguments index into mDataList.
 */
class GroupPresenter implements IGroupModelPresenter, IGroupAdapterPresenter {
    private final MessageAdapter mAdapter;
    private final GroupModel mModel;
    private final IGroupView mView;
    private int mActionId;
    private List<DataFromPush> mDataList;

    native BaseAdapter getAdapter();

    public native Context getAppContext();

    private native String getJumpUrl(int paramInt);

    public native String getContent(int paramInt);

    public native String getTime(int paramInt);

    public native String getJumpTitle(int paramInt);

    public native String getTitle(int paramInt);

    public native String getTipMsg(int paramInt);

    public native int getCount();

    public native void operateUrl(int position);

    native void setActionId(Intent intent);

    native void setDataFromPush();

    public native int getActionId();

    native void updateMessageEntity();

    public native void onRequestReceived(int paramInt);

    public native void showLoadingView();

    public native void dismissLoadingView();

    public native void showToast(String paramString);

    public native void finishView();

    GroupPresenter(IGroupView view) {
        // The adapter and model receive this before mView is set, so neither may reach the view
        // while being built.
        this.mAdapter = new MessageAdapter(this);
        this.mModel = new GroupModel(this);
        this.mView = view;
    }

    /**
     * May return null when nothing is stored. hideDialog is not read here.
     */
    public List loadDataList(Boolean hideDialog) throws Exception {
        return this.mModel.getDataList();
    }

    public void onDataLoaded(List result) throws Exception {
        // The list is replaced before the notify so the adapter re-reads the new data. A null
        // result is stored as it is.
        this.mDataList = result;
        this.mAdapter.notifyDataSetChanged();
    }

    static void access$11600(Throwable e) throws Exception {}
}
