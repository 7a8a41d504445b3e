/*
 * Maps the integer protocolType found in robot messages to named constants, each holding a numeric
 * id and a descriptive label. Two lookups scan values() in declaration order and differ only on a
 * miss: getEnumCode falls back to ROBOT_NODE, while of returns null.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

public enum ProtocolType {

    /** 错误界面等错误手段 */
    ERROR(-1, "错误界面等错误手段"),

    /** 聊天协议：机器人一问一答 */
    ROBOT_NODE(0, "聊天协议：机器人一问一答的这个模式下的协议"),

    OPERATION(1, "操作协议描述进一步的操作调用api等"),

    ANIMATION(2, "动画"),

    /** 3:聊天消息 */
    CHAT(3, "聊天消息"),

    /** 4:图片消息 */
    PIC(4, "图片消息"),

    /** 5:卡片消息 */
    CARD(5, "卡片消息"),

    /** 6:控制渲染 */
    CONTROL(6, "控制渲染"),

    /** 7:客户端回复数据 */
    RESPONSE(7, "客户端回复数据"),

    /** 8:通用信息素消息 */
    INFO(8, "通用信息素消息"),

    TOP_BANNER(9, "\u00a0压顶消息"),

    CONTROL_RD(10, "\u00a0CONTROL"),

    OPERATE_RD(11,"OPERATE"),

    /** 10005: AI引导语 */
    AI_RECOMMEND(10005, "AI引导语"),

    /** 21: 中医四诊合参的通用信息素 **/
    VOICETIP(21, "中医四诊合参的通用信息素"),

    /**
     * 20：动作节点: funtionType=1的为拍照功能
     */
    EVOKE_FUNCTION_VIEW(20, "动作节点: funtionType=1的为拍照功能");

    private int mId;
    private String mType;

    ProtocolType(int id, String type) {
        mId = id;
        mType = type;
    }

    /**
     * @functional:服务端返回的消息数据中protocolType：的映射枚举，未匹配时返回ROBOT_NODE
     * @param id 枚举ID
     * @return 消息类型枚举段
     */
    public static ProtocolType getEnumCode(int id) {
        // Ids are unique across all constants (-1 to 11, then 20, 21 and 10005), so the first
        // match is the only match.
        for (ProtocolType value : values()) {
            if (value.mId == id) {
                return value;
            }
        }
        // An unlisted id such as 12 ends up here, so this lookup never returns null.
        return ROBOT_NODE;
    }

    /** 未匹配时返回null */
    public static ProtocolType of(int id) {
        for (ProtocolType value : values()) {
            if (value.getId() == id) {
                return value;
            }
        }
        // RobotProtocol.parse uses this lookup, so its protocolType can be null for an id that is
        // not listed.
        return null;
    }

    public int getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }
}
