package com.pingan.doctor.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pingan.doctor.entities.Api_DOCPLATFORM_QuickReplyDTO;
import com.pingan.doctor.entities.Api_DOCPLATFORM_UpdateQuickReplyParam;
import com.pingan.doctor.entities.common.Visibility;

import core.app.base.mvp.IBaseView;
import core.app.base.presenter.BasePresenter;
import core.app.base.util.NullCheckUtil;

import java.util.ArrayList;
import java.util.List;

class QuickPresenter extends BasePresenter implements PresenterIf {
    private final ActivityIf mView;
    private final QuickModel mModel;
    private boolean mCanEdit = false;
    private int mClickMode;
    private int mRemoveIndex;
    private int mEditIndex;
    private boolean mHasDragged = false;

    QuickPresenter(ActivityIf view) {
        mView = view;
        mModel = new QuickModel(this);
    }

    @Override
    public native IBaseView getView();

    native void queryQuickReply();

    native void updateQuickReply();

    @Override
    public native void onRequestReceived(int type);

    native void setClickMode(int clickMode);

    native int getClickMode();

    native void setRemoveIndex(int removeIndex);

    native void deleteQuickReplyFromNet();

    native void onAddResult(Intent data);

    private native Api_DOCPLATFORM_QuickReplyDTO getResultQuickReply(Intent data);

    native void setEditIndex(int editIndex);

    native void onEditResult(Intent data);

    native void reverseCanEdit();

    native boolean canEdit();

    native void drag(int from, int to);

    native boolean needNotifyChanged(int from, int to);

    native int getCount();

    native Object getItem(int position);

    native long getItemId(int position);

    native long getQuickReplyId(int position);

    public native String getContent(int position);

    @Visibility
    int getFooterVisible() {
        if (NullCheckUtil.isEmpty(mModel.getQuickReplyList())) {
            return View.VISIBLE;
        }
        if (mCanEdit) {
            return View.GONE;
        }
        if (mModel.getQuickReplyList().size() >= QuickModel.MAX_COUNT_QUICK_REPLY) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    native String getRightButtonText();

    native boolean isRightButtonEnabled();

    @Visibility
    int getLongPressAndDragVisible() {
        if (!NullCheckUtil.isEmpty(mModel.getQuickReplyList()) && mModel.getQuickReplyList().size() > 1 && mCanEdit) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    private List<Api_DOCPLATFORM_UpdateQuickReplyParam> getUpdateParam() {
        if (NullCheckUtil.isEmpty(mModel.getQuickReplyList())) {
            return null;
        }
        List<Api_DOCPLATFORM_UpdateQuickReplyParam> list = new ArrayList<>(mModel.getQuickReplyList().size());
        int i = 0;
        while (i < mModel.getQuickReplyList().size()) {
            Api_DOCPLATFORM_QuickReplyDTO dto = mModel.getQuickReplyList().get(i);
            Api_DOCPLATFORM_UpdateQuickReplyParam param = new Api_DOCPLATFORM_UpdateQuickReplyParam();
            param.bizType = QuickModel.BIZ_TYPE_QUICK_REPLY;
            param.content = dto.content;
            param.quickReplyId = dto.quickReplyId;
            i++;
            // sort factors start at 1
            param.sortFactor = i;
            list.add(param);
        }
        return list;
    }

    private native void onDeleteQuickReplyReceived();

    private native void onUpdateQuickReplyReceived();
}
