/*
 * Process-wide holder of which client kind the app runs as, created lazily through Singleton; the
 * value starts as TYPE.PAPD and can be changed with setClient.
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.internal.common.Singleton;

public class AppType {
    private AppType(){

    }
    private static final Singleton<AppType> instance = new Singleton<AppType>() {
        @Override
        protected AppType create() {
            return new AppType();
        }
    };

    public static final AppType getInstance() {
        return instance.get();
    }

    public interface TYPE{
        int PAPD = 1;
        int DOCTOR = 2;
    }


    int client = TYPE.PAPD;

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

}
