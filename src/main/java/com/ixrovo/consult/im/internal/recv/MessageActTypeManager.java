/*
 * Holds the shared list of message act types this client accepts, which MessageActionParser checks
 * each incoming packer against. The list is assembled by the base type through the create,
 * loadDefault and loadExt hooks below, and get() hands out the one instance kept by the Singleton
 * holder.
 */
package com.ixrovo.consult.im.internal.recv;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.SupportMessageActTypeProvider;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.ArrayList;
import java.util.List;

public class MessageActTypeManager extends WeakExtensionFun<List<Integer>> {

    private static Singleton<MessageActTypeManager> sDefault = new Singleton<MessageActTypeManager>() {
        @Override
        protected MessageActTypeManager create() {
            return new MessageActTypeManager();
        }
    };

    public static final MessageActTypeManager get() {
        return sDefault.get();
    }

    private MessageActTypeManager() {

    }

    @Override
    protected List<Integer> create() {
        // Each build starts from an empty mutable ArrayList so that loadDefault and loadExt can
        // append to it.
        return new ArrayList<>() ;
    }

    @Override
    protected void loadDefault(List<Integer> act) {
        act.add(1);
        act.add(4);
    }

    @Override
    protected void loadExt(List<Integer> act) {
        // The provider is optional; without one only the built-in values remain. A provider is
        // handed the list itself, so whatever it adds ends up in the set the parser checks.
        SupportMessageActTypeProvider provider = ConsultImClient.get().getSupportMessageActTypeProvider();
        if (provider != null) {
            provider.supportActType(act);
        }
    }
}
