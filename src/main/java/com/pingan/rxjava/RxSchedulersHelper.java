package com.pingan.rxjava;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler pairs for Observable.compose.
 */
public class RxSchedulersHelper {

    /**
     * Work and results both on the io pool, off the main thread.
     */
    public static <T> ObservableTransformer<T, T> io2io() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
