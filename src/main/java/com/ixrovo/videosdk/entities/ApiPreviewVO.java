package com.ixrovo.videosdk.entities;

import java.util.List;

/**
 * Preview of an upcoming live broadcast. Status values mix types: currentUserPreviewStatus is a
 * String ("0"/"1"), while askStatus, voucherState and showbox are ints. Compare each in its own
 * type.
 */
public class ApiPreviewVO {

    public long id;

    //活动链接必须显示的问题，用答案中的questionid去掉这里已有的问题id 只显示额外问题
    public List<String> questions;
    /**
     * 0 未预约 1 已预约 无法返回可传o
     */
    public String currentUserPreviewStatus;

    public long orderNum;

    public String title;

    public String cover;

    public String introduction;

    public int type;

    /**
     * Unset long ids and times stay 0, so 0 here means absent rather than a real id.
     */
    public long broadcastId;

    public long videoId;

    public long roomId;

    public String smallpic;

    public String categoryName;

    public long startTime;

    public String career;

    public long anchorUserId;

    public String userAvatar;

    public String userNick;

    /**
     * 0 不需要提问 1 需要提问 (如果1的话 在进直播间前强制弹出 问题列表弹窗)
     * <p>
     * 按照现在的逻辑 直播接口返回需要提问字段 1 有问题列表
     */
    public int askStatus;

    /**
     * 1 未领取 2 已使用 3 已过期
     */
    public int voucherState;

    /**
     * Like the other int flags, this reads 0 when the response omits it.
     */
    public int currentUserAskStatus;

    public String shareLinks;

    /**
     * 坑位
     */
    public int ordinal;

    /**
     * 是否显示提问功能 0不显示 1显示
     */
    public int showbox;

    /**
     * 是否展示问题模块 0不展示 1展示
     */
    public int showQuestion;

    /**
     * 抵用码模块字段
     */
    public VoucherVO voucherVO;
    /**
     * pc预告支持直播redirect地址
     */
    public String appid;
    /**
     * 控制空问题时基线
     */
    public int baseLine;


    /**
     * 是否展示，暂时使用
     */
    public int repoStatus;

    //*************************网络接口不需要下发的进行包装 start *************************//

    /**
     * 抵用码状态
     */
    public int currentUserVoucherState;


    /**
     * 用户预约的抵用码数
     */
    public int currentUserVoucherNum;
    //*************************网络接口不需要下发的进行包装 end ****************************//

    /**
     * 类目id
     */
    public long categoryId;
    /**
     * 直播banner图
     */
    public String banner;
    /*预告样式type*/
    public int uiStyle;
    public String desc;
    public long gmtCreateUserId;
}
