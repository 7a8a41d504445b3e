package com.ixrovo.login.ui.span;

import android.text.method.LinkMovementMethod;

/**
 * Link movement for agreement texts, so taps on protocol spans reach their click handlers.
 */
public class ProtocolLinkMovementMethod extends LinkMovementMethod {
    private static ProtocolLinkMovementMethod sInstance;

    public static ProtocolLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ProtocolLinkMovementMethod();
        }
        return sInstance;
    }
}
