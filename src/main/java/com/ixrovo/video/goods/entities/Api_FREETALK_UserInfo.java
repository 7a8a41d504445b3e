/*
 * A user's profile as received: ids, nick, avatar, several counts, channels the user runs, level
 * fields and follow status. It is only a plain data holder, with no logic of its own.
 */
package com.ixrovo.video.goods.entities;

public class Api_FREETALK_UserInfo {
    /**
     * VIP用户等级
     */
    public static final int USER_LVL_VIP = 1;

    public long userId;
    public String nick;

    /**
     * 用户头像
     */
    public String avatar;
    public long fansNum;
    /**
     * Each count has a matching String field, such as fansNum and fansNumStr. The two are filled
     * independently, and nothing here keeps them in step.
     */
    public String fansNumStr;
    public long recentViewNum;
    public String recentViewNumStr;
    public long followerNum;
    public String followerNumStr;
    public long favoriteNum;
    public String favoriteNumStr;
    public long gmtCreated;
    public boolean isSelf;

    /**
     * 讯享号个人主页地址
     */
    public String accountUrl;
    public String textContent;
    public Api_FREETALK_Channel[] channelMasterList;
    /**
     * 用户等级，见 USER_LVL_VIP
     */
    public int userLevel;
    public int level;
    /**
     * 等级说明
     */
    public String levelInstructions;
    /**
     * 当前用户的关注状态，可用于控制关注按钮是否显示
     */
    public String currentUserFollowStatus;
    /**
     * 当前用户下，当前频道已发视频、文章、免费社课数量
     */
    public int infoCount;
    /**
     * 最近一次发布该频道相关视频、文章、免费社课的发布时间
     */
    public long lastPublishTime;
}
