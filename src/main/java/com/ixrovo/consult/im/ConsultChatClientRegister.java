/*
 * Keeps the live chat clients in a list, and locks on that list for every add, remove and snapshot
 * so calls from different threads do not interleave. A client is added only once, with sameness
 * judged by contains, which uses equals. Readers take a copy through getConsultChatClientSnapList
 * and iterate over that copy instead of the guarded list.
 */
package com.ixrovo.consult.im;

import android.os.Looper;

import com.ixrovo.consult.im.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已经注册进来的ConsultChatClient
 */
public class ConsultChatClientRegister {
    private List<ConsultChatClient> mConsultChatClientList = new ArrayList<>();

    public  void addConsultChatClient(ConsultChatClient chatClient) {
        synchronized (mConsultChatClientList) {
            if (!mConsultChatClientList.contains(chatClient)) {
                mConsultChatClientList.add(chatClient);
                // Logs the main looper thread's id, not the id of the calling thread.
                LogUtils.log2File("ConsultImClient", "ConsultImClient create new ConsultImClient   threadid=" + Looper.getMainLooper().getThread().getId());
            }
        }
    }

    public List<ConsultChatClient> getConsultChatClientSnapList() {
        synchronized (mConsultChatClientList) {
            // The copy is made under the lock, so later adds or removals do not change the list
            // already returned.
            return new ArrayList<>(mConsultChatClientList);
        }
    }

    public  void removeConsultChatClient(ConsultChatClient chatClient) {
        synchronized (mConsultChatClientList) {
            if (mConsultChatClientList.contains(chatClient)) {
                mConsultChatClientList.remove(chatClient);
            }
        }
    }
}
