/*
 * Contract that supplies the message list as an RxJava Observable.
 */
package com.pingan.doctor.ui.fragment.admissions.m;

import com.pingan.doctor.db.entities.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

public interface IAdmissionsModel {

    Observable<List<MessageEntity>> loadMessageList();
}
