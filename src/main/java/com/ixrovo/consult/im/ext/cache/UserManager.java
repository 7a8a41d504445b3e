/*
 * Process-wide cache of user basic info that decides whether a user record needs writing to the
 * Room database. saveOrUpdate asks isUserChange, which compares the record against the cached
 * entry for its uId, and calls the DAO only when that returns true.
 */
package com.ixrovo.consult.im.ext.cache;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

import java.util.WeakHashMap;

/**
 * 用户信息基本管理类
 */
public class UserManager {
    private static Singleton<UserManager> singleton = new Singleton<UserManager>() {
        @Override
        protected UserManager create() {
            return new UserManager();
        }
    };

    public static UserManager get() {
        return singleton.get();
    }

    /**
     * WeakHashMap lets the garbage collector drop entries, and an id whose entry was dropped is
     * treated as new again.
     */
    private WeakHashMap<Long, UserBasicInfo> mUserBasicInfoCacheMap = new WeakHashMap<>();

    private UserBasicInfo findUserBasicInfo(long uId) {
        return mUserBasicInfoCacheMap.get(uId);
    }

    /**
     * Null input means no change. An unknown id is stored and counts as a change. For a known id,
     * only a non-empty nickname or icon URL that differs from the cached one counts, so empty
     * fields never trigger a write.
     */
    public boolean isUserChange(UserBasicInfo userBasicInfo) {

        if (userBasicInfo == null) {
            return false;
        }

        UserBasicInfo user = findUserBasicInfo(userBasicInfo.uId);
        if (user == null) {
            mUserBasicInfoCacheMap.put(userBasicInfo.uId, userBasicInfo);
            return true;
        } else {
            if (!TextUtils.isEmpty(userBasicInfo.nickName) && !userBasicInfo.nickName.equals(user.nickName)) {
                return true;
            }
            if (!TextUtils.isEmpty(userBasicInfo.userIconUrl) && !userBasicInfo.userIconUrl.equals(user.userIconUrl)) {
                return true;
            }
        }
        return false;
    }

    public void saveOrUpdate(UserBasicInfo userBasicInfo) {
        if (isUserChange(userBasicInfo)) {
            RoomDatabase.getImUserDaoFact().updateOrInsertLocalImUser(userBasicInfo);
        }
    }
}
