/*
 * Runnable base whose run just calls the subclass's startCompression.
 */
package com.ixrovo.consult.im.internal.amr;

public abstract class AmrTask implements Runnable {
    @Override
    public void run() {
        startCompression();
    }

    abstract void startCompression();
}
