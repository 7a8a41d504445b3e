package com.ixreza.logging;

import framework.internal.logging.base.Logger2;

/**
 * Hands out the shared logger the agent classes write through.
 */
public class LoggerFactory {

    private static final Logger2 LOGGER = new Logger2();

    public static Logger2 getLogger() {
        return LOGGER;
    }
}
