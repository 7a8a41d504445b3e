package com.ixrovo.healthmodulebridge.service;

/**
 * App event service of the host; no module calls into it yet.
 */
public interface EventService {
    EventService DEFAULT = new EventService() {
    };
}
