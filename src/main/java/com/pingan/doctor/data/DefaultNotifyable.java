/*
 * Default INotifyable that hands out a single PublishSubject for pushing values of type T to
 * subscribers. It holds a CompositeDisposable that is cleared on clear.
 */
package com.pingan.doctor.data;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public class DefaultNotifyable<T> implements INotifyable<T> {

    private PublishSubject<T> mPublishSubject;
    private CompositeDisposable mCompositeDisposable;

    public DefaultNotifyable(ICacheable liveCacheable) {
        this.mPublishSubject = PublishSubject.create();
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public PublishSubject<T> getSubject() {
        return mPublishSubject;
    }

    @Override
    public void clear(){
        this.mCompositeDisposable.clear();;
        // After clear, both fields are null, so getSubject returns null and a second clear throws
        // NullPointerException.
        this.mCompositeDisposable = null;
        this.mPublishSubject = null;
    }


}
