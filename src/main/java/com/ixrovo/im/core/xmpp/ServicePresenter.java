/*
 * Thin layer between ImService and the IM core. Queries read the XMPPClient singleton, and
 * connect-and-auth goes to ConnectAndAuthRunner. Ping, disconnect, queue clearing and both kinds
 * of send are wrapped as tasks and added to the ImExecutor singleton. These calls therefore return
 * before the work is done, and a state query made right after may still show the old state.
 */
package com.ixrovo.im.core.xmpp;

import android.content.Context;

import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;
import com.ixrovo.im.core.xmpp.task.ClearQueueTask;
import com.ixrovo.im.core.xmpp.task.DisconnectTask;
import com.ixrovo.im.core.xmpp.task.PingTask;
import com.ixrovo.im.core.xmpp.task.SendMessageTask;
import com.ixrovo.im.core.xmpp.task.SendReadAckTask;
import com.ixrovo.im.core.xmpp.xmpp.ConnectAndAuthRunner;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
import com.ixrovo.support.util.NetworkUtil;

class ServicePresenter {

    private IPresenterService mService;

    ServicePresenter(IPresenterService service) {
        mService = service;
    }

    void startImService() {
        ImCore.get().startImService();
    }

    void stopImService() {
        ImCore.get().stopImService();
    }

    boolean isConnected() {
        return XMPPClient.get().isConnected();
    }

    boolean isAuthenticated() {
        return XMPPClient.get().isAuthenticated();
    }

    /**
     * One call instead of two, so callers cannot mix results taken at different moments.
     */
    boolean isConnectedAndAuthenticated() {
        return XMPPClient.get().isConnectedAndAuthenticated();
    }

    void startConnectAndAuth() {
        ConnectAndAuthRunner.get().start();
    }

    /**
     * Delegates to NetworkUtil; used by the connectivity receiver to skip broadcasts that report
     * no network.
     */
    boolean hasNetwork(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    void ping() {
        ImExecutor.get().add(new PingTask());
    }

    void disconnect() {
        // Only queued; isConnected can still return true until the task runs.
        ImExecutor.get().add(new DisconnectTask());
    }

    void clearQueue() {
        ImExecutor.get().add(new ClearQueueTask());
    }

    void sendMessage(XmppMessageSend messageSend) {
        ImExecutor.get().add(new SendMessageTask(messageSend));
    }

    void sendReadAckMessage(XmppAckMessageSend ackMessageSend) {
        ImExecutor.get().add(new SendReadAckTask(ackMessageSend));
    }
}
