/*
 * Sits between the quick-reply screen and QuickModel, keeping the edit-mode flag, the click mode
 * and the row indexes chosen for delete and edit. Reads such as getCount, getContent and the
 * visibility getters work directly on the model's list. Drags reorder that list locally and set
 * mHasDragged. Leaving edit mode after a drag sends the whole order to the server. Model results
 * come back through onRequestReceived, which does the local follow-up (removing the deleted row,
 * clearing the drag flag) before forwarding the type to the view.
 */
package com.pingan.doctor.ui.activities;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReply;
import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReplyDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_UpdateQuickReplyParam;
import com.pingan.doctor.entities.common.Visibility;

import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;
import framework.common.base.util.NullCheckUtil;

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
    public IBaseView getView() {
        return mView;
    }

    void queryQuickReply() {
        mModel.queryQuickReply();
    }

    /**
     * Must run before reverseCanEdit flips the flag, since it checks that edit mode is still on.
     * For example, leaving edit mode after one drag sends one update, and entering it sends none.
     */
    void updateQuickReply() {
        // 退出编辑且排序有变化时才提交新的排序
        if (mCanEdit && mHasDragged) {
            mModel.updateQuickReply(getUpdateParam());
        }
    }

    @Override
    public void onRequestReceived(int type) {
        if (type == QuickModel.REQUEST_TYPE_DELETE_QUICK_REPLY) {
            onDeleteQuickReplyReceived();
        } else if (type == QuickModel.REQUEST_TYPE_UPDATE_QUICK_REPLY) {
            onUpdateQuickReplyReceived();
        }
        // The view refreshes after the model-side change above, so it redraws the updated list.
        mView.onRequestReceived(type);
    }

    void setClickMode(int clickMode) {
        mClickMode = clickMode;
    }

    int getClickMode() {
        return mClickMode;
    }

    void setRemoveIndex(int removeIndex) {
        mRemoveIndex = removeIndex;
    }

    void deleteQuickReplyFromNet() {
        // Uses the index stored by setRemoveIndex when the delete icon was tapped; the row itself
        // is removed only when the server confirms.
        mModel.deleteQuickReplyFromNet(getQuickReplyId(mRemoveIndex));
    }

    /**
     * Appends the new reply locally without a fresh query; sortFactor is not set here.
     */
    void onAddResult(Intent data) {
        Api_DOCPLATFORM_QuickReplyDTO dto = getResultQuickReply(data);
        if (dto != null) {
            mModel.getQuickReplyList().add(dto);
        }
    }

    /**
     * Parses the JSON reply from the result Intent and copies its content and id into a list DTO;
     * a missing Intent, extra or parse result gives null.
     */
    private Api_DOCPLATFORM_QuickReplyDTO getResultQuickReply(Intent data) {
        if (data == null) {
            return null;
        }
        String json = data.getStringExtra(EditQuickReplyActivity.KEY_QUICK_REPLY);
        Api_DOCPLATFORM_QuickReply quickReply = json == null ? null : JSON.parseObject(json, Api_DOCPLATFORM_QuickReply.class);
        if (quickReply == null) {
            return null;
        }
        Api_DOCPLATFORM_QuickReplyDTO dto = new Api_DOCPLATFORM_QuickReplyDTO();
        dto.content = quickReply.content;
        dto.quickReplyId = quickReply.id;
        return dto;
    }

    void setEditIndex(int editIndex) {
        mEditIndex = editIndex;
    }

    void onEditResult(Intent data) {
        Api_DOCPLATFORM_QuickReplyDTO dto = getResultQuickReply(data);
        // An index outside the current list drops the result. The old sortFactor is copied so the
        // entry keeps its order value.
        if (dto != null && mEditIndex >= 0 && mEditIndex < getCount()) {
            dto.sortFactor = mModel.getQuickReplyList().get(mEditIndex).sortFactor;
            mModel.getQuickReplyList().set(mEditIndex, dto);
        }
    }

    void reverseCanEdit() {
        mCanEdit = !mCanEdit;
    }

    boolean canEdit() {
        return mCanEdit;
    }

    /**
     * Mirrors the drop in the list. For example, from=0, to=2 on [A,B,C] removes A to give [B,C],
     * then inserts at 2 to give [B,C,A].
     */
    void drag(int from, int to) {
        if (from == to) {
            return;
        }
        Api_DOCPLATFORM_QuickReplyDTO item = mModel.getQuickReplyList().remove(from);
        mModel.getQuickReplyList().add(to, item);
        mHasDragged = true;
    }

    boolean needNotifyChanged(int from, int to) {
        return from != to;
    }

    int getCount() {
        return mModel.getQuickReplyList().size();
    }

    Object getItem(int position) {
        return mModel.getQuickReplyList().get(position);
    }

    long getItemId(int position) {
        // Positions serve as ids, so an id follows the position, not the entry, across reorders.
        return position;
    }

    long getQuickReplyId(int position) {
        return mModel.getQuickReplyList().get(position).quickReplyId;
    }

    public String getContent(int position) {
        return mModel.getQuickReplyList().get(position).content;
    }

    /**
     * An empty list always shows the add footer, even in edit mode. Otherwise the footer hides
     * while editing or once the list holds 50 or more entries.
     */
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

    String getRightButtonText() {
        return mModel.getRightButtonText(mCanEdit);
    }

    boolean isRightButtonEnabled() {
        return !NullCheckUtil.isEmpty(mModel.getQuickReplyList());
    }

    @Visibility
    int getLongPressAndDragVisible() {
        // The hint shows only while editing a list of two or more entries, when a drag can change
        // the order.
        if (!NullCheckUtil.isEmpty(mModel.getQuickReplyList()) && mModel.getQuickReplyList().size() > 1 && mCanEdit) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Renumbers sortFactor by current position, so [B,C,A] is sent as B=1, C=2, A=3. An empty list
     * gives null.
     */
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

    private void onDeleteQuickReplyReceived() {
        // A stored index outside the list skips the removal.
        if (mRemoveIndex >= 0 && mRemoveIndex < getCount()) {
            mModel.getQuickReplyList().remove(mRemoveIndex);
        }
    }

    private void onUpdateQuickReplyReceived() {
        // Cleared only after a successful update, so a failed one leaves the drag pending for the
        // next exit from edit mode.
        mHasDragged = false;
    }
}
