package com.ixrovo.androidtools;

import com.ixrovo.support.util.MessageHandler;

/**
 * Main-thread handler passing messages to a weakly held callback, under the name some services
 * use; see MessageHandler.
 */
public class CallbackHandler extends MessageHandler {

    public interface Callback extends MessageHandler.Callback {
    }

    public CallbackHandler(Callback callback) {
        super(callback);
    }
}
