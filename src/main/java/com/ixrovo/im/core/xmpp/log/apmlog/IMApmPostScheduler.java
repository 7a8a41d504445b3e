/*
 * Posts APM log records off the calling thread on a shared pool of 15 threads.
 */
package com.ixrovo.im.core.xmpp.log.apmlog;

import apm.sdk.log.core.api.ApmLogReporter;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import java.util.concurrent.Executors;

/**
 * @description: APM采样log调度
 **/

public class IMApmPostScheduler {

    private static final Scheduler scheduler = io.reactivex.schedulers.Schedulers.from(Executors.newFixedThreadPool(15));


    public static void postApmLog(final String tag, final String event, final String content) {
        Integer integer = 0;
        // The report runs inside map, so it executes on the pool; onErrorReturnItem turns a
        // reporting failure into the value 0, so the failure is dropped and does not reach the
        // subscriber.
        Observable.just(integer).map(value -> {
            ApmLogReporter.postLog(tag, event, content);
            return value;
        }).onErrorReturnItem(integer).subscribeOn(scheduler).subscribe(result -> {
            //do nothing
        }, e -> {
        });
    }


}
