/*
 * Builds the list of message type codes allowed for notification. It first reads the integer array
 * resource msg_list_tab_types, then lets an optional provider from ConsultImClient change the
 * list. The WeakExtensionFun base uses the create, loadDefault and loadExt hooks, and get()
 * returns the shared instance made by the Singleton helper.
 */
package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.NotifyMessageWhiteListProvider;
import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessageWhiteListManager extends WeakExtensionFun<List<Integer>> {

    private static Singleton<NotifyMessageWhiteListManager> sDefault = new Singleton<NotifyMessageWhiteListManager>() {
        @Override
        protected NotifyMessageWhiteListManager create() {
            return new NotifyMessageWhiteListManager();
        }
    };

    public static final NotifyMessageWhiteListManager get() {
        return sDefault.get();
    }

    private NotifyMessageWhiteListManager() {
    }

    @Override
    protected List<Integer> create() {
        // An ArrayList keeps resource order and allows duplicates, so a provider that adds a code
        // already present leaves it in the list twice.
        return new ArrayList<>();
    }

    @Override
    protected void loadDefault(List<Integer> messageList) {

        // A null list means there is nothing to fill, so the defaults are skipped rather than
        // throwing.
        if (messageList == null) {
            return;
        }

        // The codes are added in the order they appear in the resource array; an empty array
        // leaves the list empty.
        int[] array = com.ixrovo.consult.im.ConsultImClient.get().getAppContext().getResources()
                .getIntArray(R.array.msg_list_tab_types);
        for (int i = 0; i < array.length; i++) {
            int type = array[i];
            messageList.add(Integer.valueOf(type));
        }
    }

    @Override
    protected void loadExt(List<Integer> messageList) {
        NotifyMessageWhiteListProvider notifyMessageWhiteListProvider = com.ixrovo.consult.im.ConsultImClient.get()
                .getNotifyMessageWhiteListProvider();
        // The provider gets the live list after the defaults have been added here, so its changes
        // apply directly to it.
        if (notifyMessageWhiteListProvider != null) {
            notifyMessageWhiteListProvider.provider(messageList);
        }
    }
}
