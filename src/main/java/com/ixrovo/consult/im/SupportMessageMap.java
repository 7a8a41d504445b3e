/*
 * Registry of supported message kinds keyed by SupportMessage.getStoreKey. addSupportMessage
 * chains and skips null or invalid entries without notice, and isSupportMessage rebuilds the key
 * from a type pair to test membership.
 */
package com.ixrovo.consult.im;

import java.util.HashMap;
import java.util.Map;

public class SupportMessageMap {

    public Map<String, String> supportMessageMap = new HashMap<>();

    public SupportMessageMap addSupportMessage(SupportMessage message) {
        if(message != null && message.isValid()){
            String key =message.getStoreKey();
            // The key is stored as its own value, so only presence matters, and adding a duplicate
            // kind leaves a single entry.
            supportMessageMap.put(key, key);
        }
        return this;
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect isSupportMessage.
     */
    public Map<String, String> getSupportMessageMap(){
        return supportMessageMap;
    }

    public boolean isSupportMessage(int type, int subType){
        SupportMessage sm = new SupportMessage(type, subType);
        String key = sm.getStoreKey();
        // For example, after adding (3, 12), isSupportMessage(3, 12) is true and
        // isSupportMessage(3, 1) is false.
        return supportMessageMap.get(key) != null;

    }

}
