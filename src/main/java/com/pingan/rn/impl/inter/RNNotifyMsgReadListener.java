/*
 * Callback receiving read-receipt data that RNIMServiceImpl forwards from the IM client without
 * changes.
 */
package com.pingan.rn.impl.inter;

import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;

public interface RNNotifyMsgReadListener {
    void onNotifyMsgReadStatus(long sendId, int msgCount, ReadAckPropertyExtInfo extInfo, long recId, boolean sendType);

}
