package com.ixrovo.imcore.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * An executor that runs its tasks one after another, in the order given, on its own thread.
 */
public class Pool {

    public final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
}
