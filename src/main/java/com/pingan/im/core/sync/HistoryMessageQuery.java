package com.pingan.im.core.sync;

import java.io.Serializable;

/**
 * A paging query in which lastMessageId is an inclusive bound and pageSize is the limit.
 */
public class HistoryMessageQuery implements Serializable {
    public long patientId;
    public long doctorId;
    public long mentorId;
    public boolean isVillageDoctor;
    // <= lastMessageId
    public long lastMessageId;
    public int pageSize;
    // > 1 : DESC ORDER < 0 : ASC ORDER
    // order by `id` DESC  LIMIT NUM
    public int sort;
    // < 0 查询lastTimeSendId之前（包含） > 0 之后
    public int direction;
}
