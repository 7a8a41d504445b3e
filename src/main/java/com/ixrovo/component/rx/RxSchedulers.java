/*
 * Provides one transformer class that fits Observable, Single, Maybe and Flowable, so the same
 * compose() call works on each stream type. applySchedulers, ioToMain and io all build the same
 * pair: subscribe on the io pool and deliver on the main thread. So io() also delivers on main.
 * mainThread only moves delivery and leaves subscription on whatever thread the chain already
 * uses. Each factory call returns a new instance that holds nothing but its two schedulers.
 */
package com.ixrovo.component.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Thread switching for Rx chains, applied with compose(): work on the io pool, results on the
 * main thread.
 */
public class RxSchedulers {

    /** Subscribes on subscribeOn (when set) and delivers on observeOn. */
    public static class SchedulerTransformer<T> implements ObservableTransformer<T, T>,
            SingleTransformer<T, T>, MaybeTransformer<T, T>, FlowableTransformer<T, T> {

        /**
         * Null means no subscribeOn is added, so upstream subscribes on the caller's thread or on
         * a scheduler set earlier in the chain.
         */
        private final Scheduler subscribeOn;
        private final Scheduler observeOn;

        /**
         * Package-private, so code outside this package obtains instances only through the static
         * factories.
         */
        SchedulerTransformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // If upstream already has its own subscribeOn, that one, being nearer the source,
            // decides where the source runs.
            Observable<T> source = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            // observeOn comes last, so only the downstream operators and the subscriber run on
            // observeOn's thread.
            return source.observeOn(observeOn);
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            Single<T> source = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return source.observeOn(observeOn);
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            Maybe<T> source = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return source.observeOn(observeOn);
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            Flowable<T> source = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return source.observeOn(observeOn);
        }
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> SchedulerTransformer<T> ioToMain() {
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> SchedulerTransformer<T> io() {
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> SchedulerTransformer<T> mainThread() {
        // A null subscribeOn makes every apply skip subscribeOn and add only observeOn.
        return new SchedulerTransformer<>(null, AndroidSchedulers.mainThread());
    }
}
