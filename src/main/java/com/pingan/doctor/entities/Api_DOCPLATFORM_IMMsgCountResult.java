/*
 * Message count result: a status, three long arrays of badge counts, unread counts and sender ids,
 * a hasNext flag and a list of last-message records.
 */
package com.pingan.doctor.entities;

import java.util.List;

public class Api_DOCPLATFORM_IMMsgCountResult {

    public Api_DOCPLATFORM_Result baseResult;
    public long[] badgeCounts;
    public long[] unreadCounts;
    public long[] fromIds;
    public boolean hasNext;
    public List<Api_DOCPLATFORM_ConsultLastChatMsgDTO> chatMsgList;
}
