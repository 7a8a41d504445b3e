package com.ixrovo.videosdk.utils;

import android.content.Context;

/**
 * The nickname the viewer chats under in live rooms, kept in memory for the process.
 */
public class NickNameUtils {
    private static String nickName = "";

    /**
     * The nickname, "" when none is set.
     */
    public static String getNickName(Context context) {
        return nickName;
    }
}
