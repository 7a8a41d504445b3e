package com.ixrovo.component.report;

import com.ixrovo.component.tracker.EventTracker;

/**
 * An error / diagnostic report sent as an analytics event named after its source.
 */
public class EventReport {
    private final EventTracker tracker;

    private EventReport(String source) {
        tracker = EventTracker.create("report." + source);
        tracker.setTime(System.currentTimeMillis());
    }

    public static EventReport create(String source) {
        return new EventReport(source);
    }

    public EventReport put(String key, Object value) {
        tracker.put(key, value);
        return this;
    }

    public void send() {
        tracker.send();
    }
}
