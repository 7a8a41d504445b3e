/*
 * Wraps a database read of the message list in an RxJava Observable: the single dummy item 1 is
 * mapped to MessageListController's result, so the read runs only when subscribed, on the
 * subscriber's scheduler.
 */
package com.pingan.doctor.ui.fragment.admissions.m;

import androidx.annotation.NonNull;

import com.pingan.doctor.controller.MessageListController;
import com.pingan.doctor.db.entities.MessageEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class AdmissionsModel implements IAdmissionsModel {

    @Override
    public Observable<List<MessageEntity>> loadMessageList() {
        return Observable.just(1).map(new Function<Integer, List<MessageEntity>>() {
            @Override
            public List<MessageEntity> apply(@NonNull Integer integer) throws Exception {
                return new MessageListController().loadMessageListDbData();
            }
        });
    }
}
