/*
 * Runnable base whose run() only calls send(), so handlers can post it.
 */
package com.ixrovo.consult.im.internal.send;

public abstract class SendTask implements Runnable {

    @Override
    public void run() {
        send();
    }

    protected abstract void send();

}
