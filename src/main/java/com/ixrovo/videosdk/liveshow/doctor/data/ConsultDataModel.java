package com.ixrovo.videosdk.liveshow.doctor.data;

import com.ixrovo.videosdk.entities.BroadcastVO;

/**
 * State of the consult page's question list: the room's broadcast, the last page loaded and
 * whether more follow, and the room's question and reply totals.
 */
public class ConsultDataModel {
    public BroadcastVO broadcast;
    public int pageNo;
    public boolean hasNext = true;
    public int totalQuestion;
    public int totalReply;
}
