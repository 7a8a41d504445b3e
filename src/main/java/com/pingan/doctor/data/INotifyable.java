/*
 * Contract for objects that expose an RxJava Subject for notifications and release it through
 * clear.
 */
package com.pingan.doctor.data;

import io.reactivex.subjects.Subject;

/**
 * @Description: 通知接口
 */
public interface INotifyable<T> {
    public Subject<T> getSubject();

    public void clear();
}
