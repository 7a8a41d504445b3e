/*
 * Serializable holder of a chat name and a numeric user id.
 */
package com.pingan.papd.scheme.entiry;

import java.io.Serializable;

public class ImChatParams implements Serializable {
    public String chatName;
    public long userId;
}
