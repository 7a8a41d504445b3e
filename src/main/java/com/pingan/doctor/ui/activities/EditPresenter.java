package com.pingan.doctor.ui.activities;

import com.pingan.doctor.entities.Api_DOCPLATFORM_QuickReply;

import com.pingan.doctor.interf.IBaseView;
import framework.common.base.presenter.BasePresenter;

/**
 * Holds the editing text, the id and the reply returned by the server, and connects EditModel with
 * the view.
 */
class EditPresenter extends BasePresenter implements EditPresenterIf {
    private String mEditingText;
    private Api_DOCPLATFORM_QuickReply mReceivedQuickReply;
    private long mQuickReplyId;
    private int mOperationMode;
    private final EditModel mModel;
    private final EditActivityIf mView;

    native String getTitle();

    native void setOperationMode();

    public native String getNumText();

    native void setEditingText(String paramString);

    public native String getEditingText();

    native int getSelection();

    public native String getReceivedJson();

    native void operation();

    public native void setReceivedQuickReply(Api_DOCPLATFORM_QuickReply paramApi_DOCPLATFORM_QuickReply);

    public native long getQuickReplyId();

    native void setQuickReplyId(long paramLong);

    public native IBaseView getView();

    EditPresenter(EditActivityIf view) {
        this.mView = view;
        // The model gets this presenter before the constructor ends. EditModel's constructor only
        // stores it, so no callback can reach unset fields.
        this.mModel = new EditModel(this);
    }
}
