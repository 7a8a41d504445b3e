/*
 * Package-private entry point that starts the shared connect-and-authenticate runner.
 */
package com.ixrovo.im.core.xmpp.xmpp;

class ClientModel {

    /**
     * ConnectAndAuthRunner启动函数合集
     */
    void startConnectAndLoginRunner() {
        ConnectAndAuthRunner.get().start();
    }

}
