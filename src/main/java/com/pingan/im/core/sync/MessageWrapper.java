/*
 * Carries one history fetch: converted MessageIm items, the raw server records and the raw item
 * count.
 */
package com.pingan.im.core.sync;

import com.ixrovo.hm.sdk.android.entity.kangaroo.response.Api_KANGAROO_ChatMsgDO;
import com.pingan.im.core.model.MessageIm;

import java.util.List;

public class MessageWrapper {
    public List<MessageIm> originList;
    public List<Api_KANGAROO_ChatMsgDO> value;
    public int originListSize;
}
