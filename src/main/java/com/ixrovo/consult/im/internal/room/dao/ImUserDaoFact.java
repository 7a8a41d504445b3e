/*
 * Keeps user profiles in an LRU memory cache in front of the imUser table. Reads check the cache
 * first and fall back to the database; writes fill blank name or icon fields from the cached or
 * stored copy, write the row, then refresh the cache, so the cache holds what was last written.
 * Exceptions are printed and turned into null.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.text.TextUtils;
import android.util.LruCache;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;

public class ImUserDaoFact implements IImUserDao {
    ImUserDao imUserDao;
    RoomDatabase database;
    /**
     * Holds up to 1000 users keyed by uId; the least recently used entry is dropped when a new one
     * would exceed that.
     */
    private LruCache<Long, UserBasicInfo> imUserCache = new LruCache<>(1000);

    public ImUserDaoFact(ImUserDao dao, RoomDatabase database) {
        this.imUserDao = dao;
        this.database = database;
    }


    private LruCache<Long, UserBasicInfo> getImUserCache() {
        if (imUserCache == null) {
            imUserCache = new LruCache<>(1000);
        }
        return imUserCache;
    }

    @Override
    public UserBasicInfo getLocalImUser(long userId) {
        try {
            // A miss that the database also misses is not cached, so an unknown userId queries the
            // table on every call.
            UserBasicInfo basicInfo = getImUserCache().get(userId);
            if (basicInfo != null) {
                return basicInfo;
            } else {
                basicInfo = imUserDao.getImUser(userId);
                if (basicInfo != null) {
                    getImUserCache().put(userId, basicInfo);
                }
                return basicInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public UserBasicInfo updateOrInsertLocalImUser(UserBasicInfo imUser) {
        try {
            // Rejects a null user, a uId of 0 or less, and a user whose icon and nickname are both
            // empty; for example uId 5 with nickName "" and no icon returns null and writes
            // nothing.
            if (null != imUser && (imUser.uId > 0)
                    && !(TextUtils.isEmpty(imUser.userIconUrl)
                    && TextUtils.isEmpty(imUser.nickName))) {
                UserBasicInfo cachedImUser = getImUserCache().get(imUser.uId);
                LogUtils.log2File(ImUserDaoFact.class.getSimpleName(), "updateOrInsertLocalImUser()"
                        + "--->cachedImUser=" + (cachedImUser == null ? "null" : cachedImUser.toString())
                        + ",----imUser.uId=" + imUser.uId
                );
                if (null != cachedImUser) {
                    // When both fields are non-null and match the cached copy, nothing is written
                    // and the cached object is returned.
                    if (imUser.userIconUrl != null && imUser.nickName != null
                            && imUser.userIconUrl.equals(cachedImUser.userIconUrl)
                            && imUser.nickName.equals(cachedImUser.nickName)) {
                        return cachedImUser;
                    }
                    // A blank incoming field takes the cached value, so a partial update does not
                    // wipe a known nickname or icon.
                    if (TextUtils.isEmpty(imUser.nickName) && !TextUtils.isEmpty(cachedImUser.nickName)) {
                        imUser.nickName = cachedImUser.nickName;
                    }
                    if (TextUtils.isEmpty(imUser.userIconUrl) && !TextUtils.isEmpty(cachedImUser.userIconUrl)) {
                        imUser.userIconUrl = cachedImUser.userIconUrl;
                    }
                    imUserDao.insertImUser(imUser);
                    getImUserCache().put(imUser.uId, imUser);
                    // Returns the cached object as it was before this call, while the cache now
                    // holds the merged imUser.
                    return cachedImUser;
                } else {
                    // With no cached entry, blank fields are filled from the stored row, if any.
                    UserBasicInfo storedImUser = imUserDao.getImUser(imUser.uId);
                    if (null != storedImUser) {
                        if (TextUtils.isEmpty(imUser.nickName) && !TextUtils.isEmpty(storedImUser.nickName)) {
                            imUser.nickName = storedImUser.nickName;
                        }
                        if (TextUtils.isEmpty(imUser.userIconUrl) && !TextUtils.isEmpty(storedImUser.userIconUrl)) {
                            imUser.userIconUrl = storedImUser.userIconUrl;
                        }
                    }
                    imUserDao.insertImUser(imUser);
                    getImUserCache().put(imUser.uId, imUser);
                    return imUser;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
