/*
 * Holds the quick-reply editor's state: the current text, the reply id, the add-or-edit mode
 * derived from that id, and the reply returned by the server. The activity sets the text and id
 * from its Intent, calls setOperationMode, and later calls operation. operation rejects blank text
 * with a toast and otherwise asks EditModel to update or add. EditModel reads the text and id back
 * through this object and stores the server reply, which getReceivedJson serializes for the
 * activity's result.
 */
package com.pingan.doctor.ui.activities;

import com.alibaba.fastjson.JSON;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReply;

import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

class EditPresenter extends BasePresenter implements EditPresenterIf {
    private String mEditingText;
    private Api_DOCPLATFORM_QuickReply mReceivedQuickReply;
    private long mQuickReplyId;
    private int mOperationMode;
    private final EditModel mModel;
    private final EditActivityIf mView;

    String getTitle() {
        return mOperationMode == EditQuickReplyActivity.OPERATION_MODE_EDIT ? "编辑快捷回复" : "添加快捷回复";
    }

    /**
     * Must run after setQuickReplyId. An id of 0, the Intent default, gives add mode; 42 gives
     * edit mode.
     */
    void setOperationMode() {
        // 带有id的是编辑已有回复，否则为新增
        mOperationMode = mQuickReplyId > 0 ? EditQuickReplyActivity.OPERATION_MODE_EDIT : EditQuickReplyActivity.OPERATION_MODE_ADD;
    }

    public String getNumText() {
        // Null text counts as zero characters and gives "0/500".
        return (mEditingText == null ? 0 : mEditingText.length()) + "/" + EditModel.MAX_NUM;
    }

    void setEditingText(String text) {
        mEditingText = text;
    }

    public String getEditingText() {
        return mEditingText;
    }

    int getSelection() {
        return mEditingText == null ? 0 : mEditingText.length();
    }

    public String getReceivedJson() {
        // Serializes whatever reply was last set through setReceivedQuickReply.
        return JSON.toJSONString(mReceivedQuickReply);
    }

    void operation() {
        // Text made only of spaces is empty after trim and is not sent.
        if (mEditingText == null || mEditingText.trim().isEmpty()) {
            showToast("请输入快捷回复内容");
            return;
        }
        if (mOperationMode == EditQuickReplyActivity.OPERATION_MODE_EDIT) {
            mModel.updateQuickReply();
        } else {
            mModel.addQuickReply();
        }
    }

    public void setReceivedQuickReply(Api_DOCPLATFORM_QuickReply quickReply) {
        mReceivedQuickReply = quickReply;
    }

    public long getQuickReplyId() {
        return mQuickReplyId;
    }

    void setQuickReplyId(long quickReplyId) {
        mQuickReplyId = quickReplyId;
    }

    public IBaseView getView() {
        return mView;
    }

    EditPresenter(EditActivityIf view) {
        this.mView = view;
        this.mModel = new EditModel(this);
    }
}
