/*
 * Tells whether a string already carries an http, https or file scheme.
 */
package com.pingan.rn.impl.im.util;

import android.text.TextUtils;

public class PathUtil {

    /**
     * 是否是以 http://、https:// 或 file:// 开头的完整路径
     */
    public static boolean isFullPath(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return false;
        }
        avatar = avatar.toLowerCase();
        return avatar.startsWith("http://") || avatar.startsWith("https://") || avatar.startsWith("file://");
    }

}
