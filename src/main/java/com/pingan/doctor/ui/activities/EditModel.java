/*
 * Sends a quick-reply add or update request with the presenter's text (and, for updates, its id),
 * then reports back through the presenter. Each request first shows the loading view.
 * onAddSucceeded and onUpdateSucceeded store the returned reply, signal the request type and then
 * hide loading. The failure methods pass the error to the inherited handleThrowable. The
 * request-type constants are the values EditQuickReplyActivity.onRequestReceived switches on, and
 * the key constants are the Intent extra names the activity reads.
 */
package com.pingan.doctor.ui.activities;

import android.annotation.SuppressLint;

import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.data.remote.api.service.QuickReplyApi;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReply;

import com.pingan.doctor.model.BaseModel;
import com.pingan.doctor.interf.IBasePresenter;

class EditModel extends BaseModel {
    /**
     * Only the limit shown in the counter: 12 typed characters display as "12/500".
     */
    static final int MAX_NUM = 500;
    static final int BIZ_TYPE_QUICK_REPLY = 0;
    static final int REQUEST_TYPE_ADD_QUICK_REPLY = 0;
    static final int REQUEST_TYPE_UPDATE_QUICK_REPLY = 1;

    /**
     * Same string as EditQuickReplyActivity.KEY_QUICK_REPLY, so the extra written there is read
     * with this key.
     */
    static final String KEY_QUICK_REPLY = "key_quick_reply";
    static final String KEY_ID = "key_id";
    private final EditPresenterIf mPresenter;

    EditModel(EditPresenterIf presenter) {
        this.mPresenter = presenter;
    }

    @SuppressLint({"CheckResult"})
    void addQuickReply() {
        this.mPresenter.showLoadingView();
        // The literal 0 is the business type and equals BIZ_TYPE_QUICK_REPLY. The call runs on the
        // io scheduler, and errors go to AddErrorConsumer.
        QuickReplyApi.add(mPresenter.getEditingText(), 0).compose(RxSchedulers.io()).subscribe(new AddSuccessConsumer(this), new AddErrorConsumer(this));
    }

    /**
     * The reply is stored before the request type is signalled, so anything that reacts by calling
     * getReceivedJson sees the new reply.
     */
    public void onAddSucceeded(Api_DOCPLATFORM_QuickReply quickReply) throws Exception {
        this.mPresenter.setReceivedQuickReply(quickReply);
        this.mPresenter.onRequestReceived(REQUEST_TYPE_ADD_QUICK_REPLY);
        this.mPresenter.dismissLoadingView();
    }

    public void onAddFailed(Throwable t) throws Exception {
        handleThrowable(t);
    }

    @SuppressLint({"CheckResult"})
    void updateQuickReply() {
        this.mPresenter.showLoadingView();
        // Update sends the stored id with the text and the same business type 0 as add.
        QuickReplyApi.update(mPresenter.getQuickReplyId(), mPresenter.getEditingText(), 0).compose(RxSchedulers.io()).subscribe(new UpdateSuccessConsumer(this), new UpdateErrorConsumer(this));
    }

    public void onUpdateSucceeded(Api_DOCPLATFORM_QuickReply quickReply) throws Exception {
        this.mPresenter.setReceivedQuickReply(quickReply);
        this.mPresenter.onRequestReceived(REQUEST_TYPE_UPDATE_QUICK_REPLY);
        this.mPresenter.dismissLoadingView();
    }

    public void onUpdateFailed(Throwable t) throws Exception {
        handleThrowable(t);
    }

    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
