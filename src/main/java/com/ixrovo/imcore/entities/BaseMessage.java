/*
 * Empty common supertype, so ImMsgListener can deliver either GroupChatMessage or RoomChatEvent.
 */
package com.ixrovo.imcore.entities;

public class BaseMessage {
}
