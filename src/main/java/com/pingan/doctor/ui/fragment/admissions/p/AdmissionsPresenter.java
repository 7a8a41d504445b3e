package com.pingan.doctor.ui.fragment.admissions.p;

import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.entities.MessageItem;
import com.pingan.doctor.entities.convert.IConvert;
import com.pingan.doctor.entities.convert.MessageEntity2MessageItem;
import com.pingan.doctor.ui.fragment.admissions.ITabContact;
import com.pingan.doctor.ui.fragment.admissions.m.AdmissionsModel;
import com.pingan.doctor.ui.fragment.admissions.m.IAdmissionsModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored conversations through the model off the main thread, converts each into a
 * MessageItem (patient name and avatar filled in) and hands the list to the view on the main thread.
 */
public class AdmissionsPresenter implements ITabContact.IPresenter {
    private final ITabContact.IView mView;
    private final IAdmissionsModel mModel = new AdmissionsModel();
    private Disposable mLoading;

    public AdmissionsPresenter(ITabContact.IView view) {
        mView = view;
    }

    @Override
    public synchronized void loadMessageList() {
        // A newer load replaces one still running.
        if (mLoading != null) {
            mLoading.dispose();
        }
        IConvert<MessageItem, MessageEntity> convert = new MessageEntity2MessageItem(mView.getContext());
        mLoading = mModel.loadMessageList()
                .map(entities -> {
                    List<MessageItem> items = new ArrayList<>();
                    for (MessageEntity entity : entities) {
                        items.add(convert.convert(entity));
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::onLoadMessageList, Throwable::printStackTrace);
    }
}
