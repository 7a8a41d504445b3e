/*
 * Integer codes for message subtypes: plain chat kinds at the top, and WormHole, Robot and Control
 * groups in nested classes. PajkData.subType points here for its meaning. Every value across all
 * groups is distinct, so a number maps to at most one name, and a new code should keep that.
 */
package com.ixrovo.consult.im.msg;

/**
 * The fields are compile-time constants, so javac copies their values into each class that uses
 * them. After a value changes, every user must be recompiled or it keeps the old number.
 */
public class MessageSubType{

    //文本
    public static final int TEXT = 1;
    //audio
    public static final int AUDIO = 2;
    //image
    public static final int IMAGE = 3;
    //机器人加载中
    public static final int ROBOT_LOADING = 7;
    //视频
    public static final int VIDEO = 5;

    //outText
    public static final int OUT_TEXT = 90003;
    //outImage
    public static final int OUT_IMAGE = 90004;
    //outAudio
    public static final int OUT_AUDIO = 90005;

    //桥接的消息
    public class WormHole {

        /**
         * WormHole, Robot and Control are inner classes, not static nested ones. They may hold
         * these static members because the members are constant variables, and they are read as
         * MessageSubType.WormHole.WORM_HOLE_RECV_MSG without any instance.
         */
        public final static int WORM_HOLE_RECV_MSG = 73000;
        /**
         * Receive and send codes come in pairs one apart, 73000 and 73001 here. Robot follows the
         * same pattern with 71000/71001, 72002/72003, 75000/75001 and 75002/75003.
         */
        public final static int WORM_HOLE_SEND_MSG = 73001;

    }
    /**
     * 机器人相关的消息类型
     */
    public class Robot {

        //机器人接收的消息
        public final static int ROBOT_RECV_MSG_V2 = 71000;
        //机器人发送的消息
        public final static int ROBOT_SEND_MSG_V2 = 71001;
        //接收的拟真消息
        public final static int ROBOT_RECV_MSG_V3 = 72002;
        //发送的拟真消息
        public final static int ROBOT_SEND_MSG_V3 = 72003;
        //拟真的医生消息（V3）
        public final static int ROBOT_DOCTOR_V3 = 19000;
        //接收的问诊机器人消息
        public final static int ROBOT_RECV_MSG_V4 = 75000;
        //发送问诊机器人消息
        public final static int ROBOT_SEND_MSG_V4 = 75001;
        //接收的添加过预约拟真的用户进行咨询的消息
        public final static int ROBOT_RECV_MSG_V5 = 75002;
        //发送添加过预约拟真的用户进行咨询的消息
        public final static int ROBOT_SEND_MSG_V5 = 75003;
    }

    /**
     * 控制类消息的类型
     */
    public class Control {

        //未分类的消息走这个逻辑
        public final static int SPECIAL = 99000;

        //医生对咨询进行受理
        public final static int JOIN_CONSULTING = 10015;
        //医生将消息进行转诊
        public final static int TRANSFERING = 10031;
        /**
         * In source this sits between JOIN_CONSULTING and DONOT_TRUST_ME, but its value, 10024,
         * keeps no order with them; the Control block is not sorted by number.
         */
        public final static int WAITTING_FOR_USER_CONFIRM_TIMEOUT = 10024;
        //医生对咨询进行退诊
        public final static int DONOT_TRUST_ME = 10011;
        //用户请求提交续约信息或者请求退诊
        public final static int USER_CONSULT_INFO = 10051;
        /**
         * 用户请求提交续约信息
         */
        public final static int OUT_USER_CONSULT_INFO = 10052;
        //用户续约同意，重新开始咨询
        public final static int USER_RENEWAL_AGREE = 10008;
        //用户对拒绝关闭进行申诉
        public final static int REJECT_CLOSE_TREATMENT = 10007;
        //主动重新开始咨询
        public final static int ENTRANCE_DOCTOR_CHAT = 10005;
        //是否关闭咨询，医生点击 '退诊'，弹框提示
        public final static int CLOSE_TREATMENT = 10002;
        //咨询闲置时间过长
        public final static int CONSULT_TIME_OVER = 10013;
        //咨询所在的群被解散
        public final static int DIALOG_NOTIFICATION = 10071;

        /**
         * Its value must not clash with its numeric neighbours, TRANSFERING at 10031 and
         * CARD_HEALTH_PLAN at 10033.
         */
        public final static int PUSH_FAMOUS_DOCTOR_CARD = 10032;

        //--------------------rich text or card-----------------------
        //医生开具的处方单
        public final static int CARD_PRESCRIPTION = 20000;
        //自己发送的处方单
        public final static int CARD_USER_SEND_PRESCRIPTION = 10067;
        //自己发送的用户咨询评估
        public final static int CARD_EVALUATION = 65005;
        //自己发送的健康方案
        public final static int CARD_HEALTH_PLAN = 10033;
        //小程序卡片
        public final static int CARD_MINI_PROGRAM = 65021;
        //购买成功后的sticker
        public final static int CARD_VIDEO_BUY_SUCCESS = 10059;
        //视频结束讨论的卡片消息
        public final static int CARD_VIDEO_DESCRIPTION = 10062;
        //医生长时间不在线
        public final static int CARD_VIDEO_DOCTOR_OFFLINE = 10058;
        //用户主动挂断
        public final static int CARD_VIDEO_HANGUP_NORMAL = 10063;
        //网络原因导致视频挂断
        public final static int CARD_VIDEO_HANGUP_UNEXPECTED = 10061;
        //视频未接听
        public final static int CARD_VIDEO_NO_ANSWER = 10066;
        //视频拒绝
        public final static int CARD_VIDEO_REJECT = 10064;
        //医生的咨询服务时长
        public final static int CARD_VIDEO_SERVICE_DOCTOR = 10056;
        //平台的咨询服务时长
        public final static int CARD_VIDEO_SERVICE_SERVER = 10057;
        //互动检测发送涂鸦
        public final static int CARD_VISITING_DETECTION = 10060;
        //普通IM卡片
        public final static int COMMON_IM_CARD = 65000;//普通卡片消息
        /**
         * Paired with COMMON_IM_CARD at 65000; the 650xx range here also holds CARD_EVALUATION at
         * 65005 and CARD_MINI_PROGRAM at 65021.
         */
        public final static int COMMON_IM_TIP = 65001;
        //图文消息
        public final static int IMG_TEXT = 11001;
        //医生患者聊天消息
        public final static int TEXT_DOCTOR_BEGIN_CONSULT = 90001;
        //陪诊业务返回，视频开关、机器人开关和转接等信息
        public final static int COMMON_IM_TIP_CONSULT_BIZ_PASS = 90002;
        //无标题的消息
        public final static int TEXT_NO_TITLE = 11002;
        //百科消息
        public final static int TEXT_WIKI = 10045;

        //--------------------机器人问诊-----------------------------
        //关键词高亮
        public final static int ROBOT_KEYWORD_HIGHLIGHT = 80001;
        //关键词高亮文案
        public final static int ROBOT_KEYWORD_HIGHLIGHT_TIP = 80002;

        //推荐药品
        public final static int MEDICINE_RECOMMEND = 80003;

        /**
         * Declared after the robot block yet numbered with the 100xx codes, so search by value
         * rather than by position when looking for a free number.
         */
        public final static int CARD_VIDEO_LENGTH = 10047;

        /*
        ---------------------------------------------------------------------------------------------------------------
                这下面的是针对外联业务方的消息类型
        ---------------------------------------------------------------------------------------------------------------
         */

        //用于通知外联业务方，医生或者服务的信息状态
        public final static int OUT_HIDDEN_CONTROL_MSG = 90006;

        //展示文本为控制IM卡片，IM卡片若包含跳转，点击跳转其他页面功能
        public final static int OUT_SHOW_CONTROL_MSG = 90007;
        //展示文本支持富文本使用
        public final static int OUT_COMMON_CARD = 90008;

        /**
         * 连接视频或者语音
         */
        public final static int CONNECT_VIDEO_AUDIO = 90010;

        //业务方申请取消医生推荐
        public final static int OUT_DOCTOR_TIP = 18002;
    }
}
