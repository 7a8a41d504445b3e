/*
 * Holds the quick-reply list and runs the three network calls that read, reorder and delete
 * entries. Each request shows the loading view and runs through RxSchedulers. On success it
 * updates state where needed, reports one of the REQUEST_TYPE codes to the presenter through
 * onRequestReceived, and then dismisses the loading view; errors go to handleThrowable. The
 * presenter reads and edits mQuickReplyList directly through getQuickReplyList.
 */
package com.pingan.doctor.ui.activities;

import android.annotation.SuppressLint;

import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.data.remote.api.service.QuickReplyApi;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReplyDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReplyResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_UpdateQuickReplyParam;

import com.pingan.doctor.model.BaseModel;
import com.pingan.doctor.interf.IBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class QuickModel extends BaseModel {
    /**
     * Limit QuickPresenter uses to hide the add footer once the list holds 50 entries.
     */
    static final int MAX_COUNT_QUICK_REPLY = 50;
    /**
     * Intent extra for the click mode, read in QuickReplyActivity.onCreate.
     */
    static final String KEY_CLICK_MODE = "key_click_mode";
    /**
     * Codes passed to onRequestReceived; both the presenter and the activity switch on them.
     */
    static final int REQUEST_TYPE_DELETE_QUICK_REPLY = 0;
    static final int REQUEST_TYPE_UPDATE_QUICK_REPLY = 1;
    static final int REQUEST_TYPE_QUERY_QUICK_REPLY = 2;
    /**
     * bizType sent with every update param.
     */
    static final int BIZ_TYPE_QUICK_REPLY = 0;
    /**
     * Request codes for editor results, matched in QuickReplyActivity.onActivityResult.
     */
    static final int REQUEST_CODE_ADD = 0;
    static final int REQUEST_CODE_EDIT = 1;
    private final PresenterIf mPresenter;
    /**
     * Shared list: a successful query replaces its contents, and the presenter mutates it in place
     * for adds, edits, drags and deletes.
     */
    private final List<Api_DOCPLATFORM_QuickReplyDTO> mQuickReplyList = new ArrayList<>();
    /**
     * Maps the edit flag to the text of the title bar's right button.
     */
    private final Map<Boolean, String> mRightStatus = new HashMap<>();

    QuickModel(PresenterIf presenter) {
        mPresenter = presenter;
        createRightStatusMap();
    }

    private void createRightStatusMap() {
        // key: 是否处于编辑状态
        mRightStatus.put(false, "编辑");
        mRightStatus.put(true, "完成");
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @SuppressLint("CheckResult")
    void deleteQuickReplyFromNet(long id) {
        mPresenter.showLoadingView();
        QuickReplyApi.deleteQuickReply(id).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeleteResult, this::onDeleteError);
    }

    public void onDeleteResult(Api_BoolResp result) throws Exception {
        // Only a true value reports the delete; a false result just hides the loading view and
        // leaves the list unchanged.
        if (result.value) {
            mPresenter.onRequestReceived(REQUEST_TYPE_DELETE_QUICK_REPLY);
        }
        mPresenter.dismissLoadingView();
    }

    public void onDeleteError(Throwable throwable) throws Exception {
        handleThrowable(throwable);
    }

    @SuppressLint("CheckResult")
    void queryQuickReply() {
        mPresenter.showLoadingView();
        QuickReplyApi.queryQuickReply().compose(RxSchedulers.applySchedulers())
                .subscribe(this::onQueryResult, this::onQueryError);
    }

    public void onQueryResult(Api_DOCPLATFORM_QuickReplyResult result) throws Exception {
        if (result.baseResult.isSuccess) {
            // Clear then addAll keeps the same list instance, so callers holding the reference
            // from getQuickReplyList see the new contents.
            mQuickReplyList.clear();
            mQuickReplyList.addAll(result.data);
            mPresenter.onRequestReceived(REQUEST_TYPE_QUERY_QUICK_REPLY);
        }
        mPresenter.dismissLoadingView();
    }

    public void onQueryError(Throwable throwable) throws Exception {
        handleThrowable(throwable);
    }

    List<Api_DOCPLATFORM_QuickReplyDTO> getQuickReplyList() {
        return mQuickReplyList;
    }

    @SuppressLint("CheckResult")
    void updateQuickReply(List<Api_DOCPLATFORM_UpdateQuickReplyParam> updateParamList) {
        mPresenter.showLoadingView();
        QuickReplyApi.updateQuickReply(updateParamList).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onUpdateResult, this::onUpdateError);
    }

    public void onUpdateResult(Api_DOCPLATFORM_BaseResultV2 result) throws Exception {
        if (result.baseResult.isSuccess) {
            mPresenter.onRequestReceived(REQUEST_TYPE_UPDATE_QUICK_REPLY);
        }
        mPresenter.dismissLoadingView();
    }

    public void onUpdateError(Throwable throwable) throws Exception {
        handleThrowable(throwable);
    }

    /**
     * Returns the text stored in mRightStatus for the flag; either boolean matches one of the two
     * entries.
     */
    String getRightButtonText(boolean finished) {
        return mRightStatus.get(finished);
    }
}
