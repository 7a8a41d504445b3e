/*
 * Holds one message list row: avatar, name, time, content, type and praise and new-message flags.
 */
package com.pingan.doctor.entities;

public class MessageItem {
     public String avatar;
     public String name;
     public long time;
     public String content;
     public  long type;
     public boolean hasPraise;
     public  boolean hasNewMsg;
     public  long friendId;
}
