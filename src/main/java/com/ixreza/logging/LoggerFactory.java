package com.ixreza.logging;

import framework.internal.logging.base.Logger;

/**
 * Hands out the shared logger the agent classes write through.
 */
public class LoggerFactory {

    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }
}
