/*
 * Contract between a presenter that starts loading messages and a view that receives the
 * MessageItem list and supplies a Context.
 */
package com.pingan.doctor.ui.fragment.admissions;

import android.content.Context;

import com.pingan.doctor.entities.MessageItem;

import java.util.List;

public interface ITabContact<T> {

    interface IPresenter {
        void loadMessageList();

    }

    interface IView {
        void onLoadMessageList(List<MessageItem> messageItemList);

        Context getContext();

    }
}
