package com.pingan.doctor.ui.im;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.doctor.ui.dialog.ListPopupWindow;

class ImChatDetailActivity$7 implements ListPopupWindow.OnChangeListener {
    final ImChatDetailActivity activity;

    ImChatDetailActivity$7(ImChatDetailActivity imChatDetailActivity) {
        this.activity = imChatDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, ListPopupWindow.DataEntity dataEntity) {
        // The menu position picks the action: 0 sets a star and 1 shows the end consultation
        // dialog. Other positions are ignored. Each action is logged with apm first, and
        // reordering the menu entries changes which action runs.
        switch (i) {
            case 0:
                this.activity.mPresenter.apm("more menu set star");
                this.activity.mPresenter.setStar();
                return;
            case 1:
                this.activity.mPresenter.apm("more menu show end consultation dialog");
                this.activity.showEndConsultationDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDismiss() {
    }
}
