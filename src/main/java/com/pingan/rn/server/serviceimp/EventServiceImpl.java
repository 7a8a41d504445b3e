package com.pingan.rn.server.serviceimp;

import com.ixrovo.healthmodulebridge.service.EventService;

/**
 * The app's event service; the interface has no members of its own.
 */
public class EventServiceImpl implements EventService {
}
