/*
 * Holds a list of chat message records in its one field, value.
 */
package com.ixrovo.hm.sdk.android.entity.kangaroo.response;

import java.util.List;

public class Api_KANGAROO_ChatMsgDO_ArrayResp {
    public List<Api_KANGAROO_ChatMsgDO> value;
}
