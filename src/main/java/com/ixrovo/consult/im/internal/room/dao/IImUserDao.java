package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

/**
 * Cached chat users; implemented by ImUserDaoFact.
 */
public interface IImUserDao {

    UserBasicInfo getLocalImUser(long userId);

    UserBasicInfo updateOrInsertLocalImUser(UserBasicInfo imUser);
}
