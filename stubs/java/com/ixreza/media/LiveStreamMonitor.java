// Stand-in for the APM agent's live-stream monitor: it counts live-stream events.
package com.ixreza.media;

import java.util.concurrent.atomic.AtomicInteger;

public class LiveStreamMonitor {
    private static final AtomicInteger sEvents = new AtomicInteger();

    public static void onLiveStreamEvent() {
        sEvents.incrementAndGet();
    }
}
