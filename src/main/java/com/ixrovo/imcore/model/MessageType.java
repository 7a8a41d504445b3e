package com.ixrovo.imcore.model;

/**
 * 消息类型
 */

public class MessageType {
    /**
     * System
     */
    public static final int SYSTEM = 0;
    /**
     * Notify
     */
    public static final int NOTIFICATION = 1;
    /**
     * 单聊
     */
    public static final int CHAT = 2;
    /**
     * 群聊
     */
    public static final int GROUP = 3;
    /**
     * Board
     */
    public static final int BOARD = 4;
    /**
     * 单个用户控制消息
     */
    public static final int CONTROL = 5;
    /**
     * 群控制消息
     */
    public static final int CONTROL_GROUP = 6;
    /**
     * 私信
     */
    public static final int PRIVATE_MSG = 7;

    /**
     * 机器人私人信息
     */
    public static final int ROBOT_USER_MSG = 8;

    /**
     * 看板控制消息
     */
    public static final int BOARD_CONTROL = 9;

}
