/*
 * Int codes for a message's main type; MessageIm.msgType defaults to SYSTEM, and no constant uses
 * 3 or 6 to 99.
 */
package com.pingan.im.core.model;

public class MessageType {
	/**
     * 系统消息
     */
    public static final int SYSTEM = 0;
    /**
     * 消息通知
     */
    public static final int NOTIFICATION = 1;
    /**
     * 聊天消息
     */
    public static final int CHAT = 2;   
    
    
    /**
     * 画板消息
     */

    public static final int BOARD = 4;
    /**
     * 保留类型，预留
     */
  
   public static final int CONTROL = 5;

   /**
    * 私密群消息
    */
  public static final int PRIVATE_GROUP = 100;
}
