/*
 * Collects the integer codes that a message's `msgType` can hold. Content codes sit at the top
 * level, and the nested holders group control, live-room channel, board and robot codes. Values
 * are unique only within a group: 10001 is both `Control.QUEUE_UPDATE` and
 * `CHANNEL_20400.MSG_COUPON_ITEM`, and 65000 is both `Control.COMMON_IM_CARD` and
 * `Board.COMMON_IM_CARD_LEAVEL`. So a code has to be read together with the group or channel it
 * came from.
 */
package com.ixrovo.imcore.model;

/**
 * Holds only constants and is never instantiated for them; callers refer to them through the class
 * name, for example `MessageSubType.Control.QUEUE_UPDATE`.
 */
public class MessageSubType {
    /**
     * 图文：文本消息
     */
    public static final int TEXT = 1;
    /**
     * 图文：语音消息
     */
    public static final int AUDIO = 2;
    /**
     * 图文：图片消息
     */
    public static final int IMAGE = 3;

    /**
     * 更新图文提示文案：文本消息
     */
    public static final int TEXT_NO_OTHER = 6;

    //活动
    public static final int ACTIVITY = 5;

    //区分机器人提问消息
    public static final int PRIVATE_MSG_DIVIDER = 500;
    /**
     * The four-argument-free `MessageIm(long)` constructor sets this code as its `msgType`.
     */
    public static final int ROBOT_LOADING = 7;

    /**
     * 外部文本消息
     */
    public static final int OUT_TEXT = 90003;
    /**
     * 外部图片消息
     */
    public static final int OUT_IMAGE = 90004;
    /**
     * 外部音频消息
     */
    public static final int OUT_AUDIO = 90005;


    /**
     * 控制消息
     */
    public class Control {
        /**
         * 排队更新
         */
        public static final int QUEUE_UPDATE = 10001;

        /**
         * 结束咨询
         */
        public static final int CLOSE_TREATMENT = 10002;

        /**
         * 医生进门
         */
        public static final int PULL_IN_DOCTOR_OFFICE = 10005;
        /**
         * 同意续费咨询
         */

        public static final int USER_RENEWAL_AGREE = 10008;
        /**
         * 咨询结束倒计时消息
         **/
        public static final int CONSULT_TIME_OVER = 10013;

        /**
         * 等待用户确认超时
         */
        public static final int WAITTING_FOR_USER_CONFIRM_TIMEOUT = 10024;
        /**
         * 10041 is separate from `TEXT_WIKI` (10045), declared at the end of this group.
         */
        public static final int WIKI = 10041;
        /**
         * 患者同意进入咨询通知消息
         */
        public static final int USER_AGREE_ENTER_CONSULT = 10022;
        /**
         * 同意切换信息提示消息
         */
        public static final int AGREE_TRANSFERING = 10004;
        /**
         * In the 1000x range alongside the consultation flow codes around it. The order of
         * declaration here doesn't follow numeric order, so check the whole group for duplicates
         * before adding a value.
         */
        public static final int DONOT_TRUST_ME = 10011;
        /**
         * 拒绝结束咨询
         */
        public static final int REJECT_CLOSE_TREATMENT = 10007;
        /**
         * 同意结束咨询
         */
        public static final int AGREE_CLOSE_TREATMENT = 10006;
        /**
         * 10018 differs from `FINISH_ASYNC_CONSULT` (18009), which lies in the 18xxx range.
         */
        public static final int FINISH = 10018;

        /**
         * 10015 sits between `CONSULT_TIME_OVER` (10013) and `USER_PUT_CONSULTANT_INFO` (10020) in
         * numeric order.
         */
        public static final int JOIN_CONSULTING = 10015;

        /**
         * 转诊中提示
         */
        public static final int TRANSFERING = 10031;

        /**
         * 健康计划卡片
         */
        public static final int CARD_HEALTH_PLAN = 10033;
        /**
         * 图片消息
         */
        public static final int IMG = 10043;
        /**
         * 文本消息，无标题
         */
        public static final int NO_TITLE = 10044;
        /**
         * Belongs to the 11xxx pair with `TEXT_NO_TITLE` (11002), apart from the 1000x control
         * codes.
         */
        public static final int IMG_TEXT = 11001;
        /**
         * Declared next to 10020 (`USER_PUT_CONSULTANT_INFO`), which comes just before it in
         * numeric order.
         */
        public static final int USER_PLACATE_CREDITS_INFO = 10021;
        /**
         * 通知医生打开某个用户咨询
         */
        public static final int USER_PUT_CONSULTANT_INFO = 10020;
        /**
         * 推送名医卡片
         */
        public static final int PUSH_FAMOUS_DOCTOR_CARD = 10032;
        /**
         * 视频时长卡片
         */
        public static final int CARD_VIDEO_LENGTH = 10047;
        /**
         * 用户拒绝进入咨询
         */
        public static final int USER_REJECT_ENTER_CONSULT = 10023;
        /**
         * 视频问诊-医生接通
         */
        public static final int CARD_VIDEO_SERVICE_DOCTOR = 10056;
        /**
         * 视频问诊-咨询师/接诊员接通
         */
        public static final int CARD_VIDEO_SERVICE_SERVER = 10057;
        /**
         * 视频问诊-医生离线
         */
        public static final int CARD_VIDEO_DOCTOR_OFFLINE = 10058;
        /**
         * 视频问诊-购买成功
         */
        public static final int CARD_VIDEO_BUY_SUCCESS = 10059;
        /**
         * 问诊中卡片
         */
        public static final int CARD_VISITING_DETECTION = 10060;
        /**
         * 视频问诊-异常断开通话
         */
        public static final int CARD_VIDEO_HANGUP_UNEXPECTED = 10061;
        /**
         * 视频问诊-描述卡片
         */
        public static final int CARD_VIDEO_DESCRIPTION = 10062;
        /**
         * 视频问诊-通话正常挂断
         */
        public static final int CARD_VIDEO_HANGUP_NORMAL = 10063;
        /**
         * 视频问诊-拒接
         */
        public static final int CARD_VIDEO_REJECT = 10064;
        /**
         * 视频问诊-无应答
         */
        public static final int CARD_VIDEO_NO_ANSWER = 10066;
        /**
         * 用户已发送处方卡片
         */
        public static final int CARD_USER_SEND_PRESCRIPTION = 10067;
        /**
         * 处方卡片
         */
        public static final int CARD_PRESCRIPTION = 20000;


        /**
         * 回答通知信息
         */
        public static final int BROADCAST_ANSWER_MSG = 20013;

        // 通用控制消息卡片
        public static final int COMMON_IM_CARD = 65000;
        /**
         * 文本卡片
         */
        public static final int COMMON_IM_TIP = 65001;
        /**
         * 评价卡片
         */
        public static final int CARD_EVALUATION = 65005;

        // 日志上报消息
        public static final int LOG_UPLOAD_MSG = 30001;

        /*
         * 直播相关
         */
        public static final int LS_ROOM_INFO = 20100;//房间信息
        /**
         * The live-room codes from here on mostly fall in 20001–20500, but they share that range
         * with `CARD_PRESCRIPTION` (20000) and `BROADCAST_ANSWER_MSG` (20013), declared above
         * them.
         */
        public static final int PUSH_MSG = 20001;//推送消息
        public static final int LS_GIFT = 20002;//送礼物通知
        public static final int LS_CHAT_FORBID = 20003;//禁言
        public static final int LS_CHAT_KICK = 20004;//踢出
        public static final int LS_LIVE_START = 20007;//直播开始
        public static final int LS_LIVE_FINISH = 20008;//直播结束
        public static final int LS_ROOM_FORBID = 20009;//直播间关闭
        public static final int LS_SYSTEM_MSG = 20010;//系统消息
        /**
         * The number is also the name of the nested `CHANNEL_20400` holder, whose own codes
         * restart at 10001.
         */
        public static final int LS_CHANNEL_20400 = 20400;//20400消息类型
        public static final int LS_SYSTEM_MSG_NEW = 20300;//系统消息new
        public static final int LS_LIAN_MAI = 20500;//连麦
        /**
         * 20012 comes just before `BROADCAST_ANSWER_MSG` (20013), declared earlier in this group.
         */
        public static final int LS_CONSULT_QUESTION_MSG = 20012;
        /**
         * The bank codes 20201–20203 and 20027 are not contiguous, so their order here doesn't
         * show their numeric order.
         */
        public static final int LS_BANK_ICON = 20203;
        public static final int LS_BANK_OPERATION = 20027;
        public static final int LS_BANK_ONLY_TCP = 20202;
        public static final int LS_BANK_ONLY_HTTP = 20201;
        public static final int LS_SHOPPING_MSG = 20011;
        /**
         * Sits in the 2002x block with `LS_ROOM_ACT_USER` (20021) and `LS_ROOM_ACT_CLICK` (20022)
         * declared below it.
         */
        public static final int VOUCHER = 20023;
        //点赞相关
        public static final int LS_THUMBS_UP = 21000;
        /**
         * Its value 14 breaks the 2xxxx pattern of the live-room codes around it.
         */
        public static final int LS_THUMBS_UP_CONTENT_TYPE = 14;
        //位置
        public static final int LS_POSITION_LEFT = 20026;
        //直播间分享消息
        public static final int LS_ROOM_SHARE = 20025;
        //活动点击通知
        public static final int LS_ROOM_ACT_CLICK = 20022;
        //用户参加活动的通知
        public static final int LS_ROOM_ACT_USER = 20021;

        /**
         * Together with `TEXT_DOCTOR_BEGIN_CONSULT` (90001), `OUT_HIDDEN_CONTROL_MSG` (90006),
         * `OUT_SHOW_CONTROL_MSG` (90007) and `OUT_COMMON_CARD` (90008), this fills the 9000x range
         * around the top-level `OUT_TEXT`, `OUT_IMAGE` and `OUT_AUDIO` (90003–90005) with no
         * overlap.
         */
        public static final int COMMON_IM_TIP_CONSULT_BIZ_PASS = 90002;
        // 外部隐藏的控制消息
        public static final int OUT_HIDDEN_CONTROL_MSG = 90006;
        // 外部显示卡片的控制消息
        public static final int OUT_SHOW_CONTROL_MSG = 90007;
        // 外部通用卡片
        public static final int OUT_COMMON_CARD = 90008;

        // 医生推送咨询文本提示
        public static final int TEXT_NO_TITLE = 11002;
        // 检验报告
        public static final int GENE_REPORT = 18003;
        // 体检报告
        public static final int PHYSICAL_REPORT = 18004;
        // 用户报告
        public static final int USER_REPORT = 18006;

        // 医生咨询信息
        public static final int OUT_DOCTOR_CONSULTING_INFO = 18001;
        // 药品推荐
        public static final int MEDICINE_RECOMMEND = 80003;

        // 医生提示信息
        public static final int OUT_DOCTOR_TIP = 18002;

        // 患者填写的咨询信息
        public static final int OUT_USER_CONSULT_INFO = 10052;

        // 用户咨询信息
        public static final int USER_CONSULT_INFO = 10051;

        // 留言
        public static final int USER_BOARD_MESSAGE = 10053;

        // 问诊评价
        public static final int USER_EVALUATE_RESULT = 10054;
        //处方信息卡片
        public static final int USER_PRESCRIBE = 18007;
        //处方开立卡片
        public static final int PRESCRIBE = 18005;
        //异步问诊拉进咨询，变更问诊状态
        public static final int PULL_ASYNC_CONSULT = 18008;
        //异步问诊结束卡片、消息
        public static final int FINISH_ASYNC_CONSULT = 18009;
        /**
         * 医生开始问诊
         */
        public static final int TEXT_DOCTOR_BEGIN_CONSULT = 90001;

        //机器人
        //机器人消息接收
        public static final int ROBOT_USER_RECEIVED_MSG = 70000;
        //进出群组出席控制信息
        public static final int ROBOT_COURSE_USER_ATTENDANCE = 70002;
        //操作提示
        public static final int ROBOT_COMMON_OPERATION_TIP = 70003;
        //通知类消息提醒
        public static final int ROBOT_COMMON_NOTIFY_MESSAGE = 70004;
        //播放下期课程
        public static final int ROBOT_START_NEXT_COURSE = 70005;
        //开始课程咨询
        public static final int ROBOT_START_COURSE_CONSULT = 70006;
        //关键字高亮文本
        public static final int ROBOT_KEYWORD_HIGHLIGHT = 80001;
        //关键字高亮提示
        public static final int ROBOT_KEYWORD_HIGHLIGHT_TIP = 80002;

        /**
         * 10045 is separate from `WIKI` (10041) and from `CARD_VIDEO_LENGTH` (10047).
         */
        public static final int TEXT_WIKI = 10045;
    }

    /**
     * Codes in this holder reuse numbers from `Control`, so they apply only to messages on the
     * 20400 live-room channel.
     */
    public static class CHANNEL_20400 {
        /**
         * 优惠券推送
         */
        public static final int MSG_COUPON_ITEM = 10001;
        /**
         * 10003 has no counterpart in `Control`, though 10001 above does.
         */
        public static final int MSG_EXPLAIN_ITEM = 10003;
    }

    /**
     * 看板消息
     */
    public static class Board {
        /**
         * Same value as `Control.COMMON_IM_CARD` (65000), so the board group and the control group
         * must be told apart by channel, not by this number.
         */
        public static final int COMMON_IM_CARD_LEAVEL = 65000;
    }

    /**
     * 机器人消息
     */
    public class Robot {

        //用户实际回复
        public static final int ROBOT_USER_SEND_MSG = 70001;
        //机器人Doctor V3
        public static final int ROBOT_DOCTOR_V3 = 19000;
        //高亮关键字actionButtons V2
        public static final int ROBOT_RECV_MSG_V2 = 71000;

        /**
         * The V2 pair is 71000/71001, but the V3 pair below runs the other way: 72003 receives and
         * 72002 sends.
         */
        public static final int ROBOT_SEND_MSG_V2 = 71001;
        //高亮关键字actionButtons V3
        public static final int ROBOT_RECV_MSG_V3 = 72003;
        //客户按关键字高亮返回
        public static final int ROBOT_SEND_MSG_V3 = 72002;
    }
}
