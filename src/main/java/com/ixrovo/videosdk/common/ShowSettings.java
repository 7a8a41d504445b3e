package com.ixrovo.videosdk.common;

import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.utils.NickNameUtils;

/**
 * The viewer's state as the live and video pages see it: signed in (a user id above 0) or a
 * guest, and whether a chat nickname is set.
 */
public class ShowSettings {
    private static final ShowSettings INSTANCE = new ShowSettings();

    public static ShowSettings getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return ServiceManager.get().getUserInfoService().getUserId() > 0;
    }

    /** Signed-in features (follow, tracking with the user id) are on. */
    public boolean isEnabled() {
        return isLoggedIn();
    }

    public boolean isGuestMode() {
        return !isLoggedIn();
    }

    public boolean hasNickName() {
        return !TextUtils.isEmpty(NickNameUtils.getNickName(null));
    }
}
