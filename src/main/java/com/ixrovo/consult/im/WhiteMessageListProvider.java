package com.ixrovo.consult.im;

/**
 * Lets the host app add (type, subType) pairs to a message white list.
 */
public interface WhiteMessageListProvider {
    void supportMessageList(SupportMessageMap supportMessageMap);
}
