/*
 * Eager singleton that stores the InitParam and registers an activity lifecycle callback built
 * from the param's two activity class lists.
 */
package com.ixrovo.im.core.xmpp.conn;

import android.app.Application;

import com.ixrovo.im.core.xmpp.model.InitParam;
import com.ixrovo.im.core.xmpp.xmpp.ImActivityLifeCircleCallback;

public class ImServiceWrapper {

    private static final ImServiceWrapper mInstance = new ImServiceWrapper();

    public static ImServiceWrapper get() {
        return mInstance;
    }

    private InitParam mInitParam;

    private ImServiceWrapper() {
    }

    /**
     * initParam must not be null because its lists are read at once; each call registers one more
     * callback on app.
     */
    public void init(Application app, InitParam initParam) {
        mInitParam = initParam;
        app.registerActivityLifecycleCallbacks(
                new ImActivityLifeCircleCallback(initParam.getActivityClazzList(),
                        initParam.getLazyActivityClazzList())
        );
    }

    /**
     * Null until init has run.
     */
    public InitParam getInitParam() {
        return mInitParam;
    }
}
