/*
 * A ranked list of invite entries plus one separate entry, all of the same nested type; either may
 * be null.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

public class InviteLiveRankListVO {

    public List<InviteLiveRankVO> inviteLiveRanks;
    public InviteLiveRankVO currentInviteLiveRank;


    /**
     * Static, so entries can be created without an enclosing list instance.
     */
    public static class InviteLiveRankVO {

        public int rank;
        public long inviteNum;
        public long userId;
        public String name;
        public String avatar;

    }

}
