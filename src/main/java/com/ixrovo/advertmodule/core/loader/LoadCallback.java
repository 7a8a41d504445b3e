package com.ixrovo.advertmodule.core.loader;

/** Told when an AdFileLoader run has ended (whatever the outcome). */
public interface LoadCallback {
    void onFinished();
}
