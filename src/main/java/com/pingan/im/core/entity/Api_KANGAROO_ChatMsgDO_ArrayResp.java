/*
 * Serializable wrapper holding a list of Api_KANGAROO_ChatMsgDO chat messages in its value field.
 */
package com.pingan.im.core.entity;

import java.io.Serializable;
import java.util.List;

public class Api_KANGAROO_ChatMsgDO_ArrayResp implements Serializable {
    public List<Api_KANGAROO_ChatMsgDO> value;
}
