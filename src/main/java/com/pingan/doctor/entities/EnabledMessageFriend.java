/*
 * Pairs a message friend from the platform API with an enabled flag. The constructor sets both,
 * and afterwards only the flag can change, through setEnabled.
 */
package com.pingan.doctor.entities;

import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;

/**
 * 用于标记消息好友是否启用
 * 
 */
public class EnabledMessageFriend {

    private Api_DOCPLATFORM_MessageFriend mMessageFriend;
    /**
     * The constructor always replaces this default.
     */
    private boolean mIsEnabled = true;

    public EnabledMessageFriend(Api_DOCPLATFORM_MessageFriend messageFriend, boolean isEnabled) {
        mMessageFriend = messageFriend;
        mIsEnabled = isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    public Api_DOCPLATFORM_MessageFriend getMessageFriend() {
        return mMessageFriend;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

}
