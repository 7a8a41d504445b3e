/*
 * Plain data holder for a user's avatar, nick, level, follow and fan counts, notice, user id and
 * follow status.
 */
package com.ixrovo.videosdk.entities;

public class UserPopup4ClientVO {

    public String avatar;

    public String nick;

    public String level;

    public long followNum;

    public long fansNum;

    public String notice;

    public long userId;

    public String followStatus;
}
