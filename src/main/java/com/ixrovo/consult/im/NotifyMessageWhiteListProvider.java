package com.ixrovo.consult.im;

import java.util.List;

/**
 * Lets the host app add msgTypes of service (type 5) messages that may raise a notification.
 */
public interface NotifyMessageWhiteListProvider {
    void provider(List<Integer> messageList);
}
