/*
 * Field holders only, with no constructors or checks, so a field left unset stays null, 0 or
 * false.
 */
package com.zenrimex.cloud;

import java.util.Set;

/**
 * Stand-in for the RTC SDK's engine request parameters (the SDK is not available here): plain
 * holders for the fields the Java layer fills in.
 */
class JCParam {

    static class KeepAliveParam {
        int iRole;
        int iState;
        String pcGroupId;
        String pcStaffId;
    }

    static class ApplyParam {
        int type;
    }

    static class ApplyUrgentParam {
        String serialNumber;
        String callerNumber;
        boolean agree;
    }

    static class SetVerifyResultParam {
        String serialNumber;
        boolean pass;
        String reason;
    }

    static class ChenckInParam {
        String groupId;
        String userId;
        int roleType;
        boolean busy;
    }

    static class InsertStorageRecordParam {
        int expireTime;
        String serialNumber;
        String storagePath;
        int fileType;
        int fileSize;
    }

    static class InviteParam {
        String serialNumber;
        String staffId;
    }

    static class ConfDecline {
        String confUri;
        String userUri;
        String reason;
    }

    static class QueryAgentsParam {
        String groupId;
    }

    static class QueryWaitCountParam {
        String serialNumber;
    }

    static class RequestUrgentParam {
        String serialNumber;
    }

    static class TagParam {
        String serialNumber;
        int tagType;
    }

    static class TransferParam {
        String jsmId;
        String toUserId;
        int type;
    }

    static class JCGuestExtraParam {
        String callNumber;
        String serialNumber;
        String displayName;
        String token;
        String extraInfo;
        String svcResolution;
        int maxResolution;
        int securityType;
        int hbTimeOut;
        int hbTime;
        int maxFrameRate;
        float wholeRatio;
        int cdFrameRate;
        int cdIBitrate;
        int cdRecordResolution;
        int cdIntellegenceMergeMode;
        int cdVideoMergeMode;
        int cdVideoHeight;
        int cdVideoWidth;
        int guestType;
        boolean oneToOne;
        boolean secondCall;
        String secondCallNumber;
        int secondCallTime;
        int tagType;
        String protocol;
        String storage;
    }

    static class GroupFetch {
        String groupId;
        long updateTime;
    }

    static class GroupCreateMember {
        String userId;
        String displayName;
        int memberType;
        String tag;
    }

    static class GroupCreate {
        String groupName;
        /**
         * GroupCreateMember defines no equals or hashCode, so this Set, like dealMembers below,
         * keeps members that are equal by content.
         */
        Set<GroupCreateMember> members;
    }

    static class GroupUpdate {
        String groupId;
        String groupName;
    }

    static class GroupDissolve {
        String groupId;
    }

    static class GroupLeave {
        String groupId;
        String userId;
    }

    static class GroupUpdateSelf {
        String groupId;
        String userId;
        String displayName;
        int memberType;
        String tag;
    }

    static class GroupDealMember {
        String userId;
        int dealType;
        String displayName;
        int memberType;
        String tag;
    }

    static class GroupDealMembers {
        String groupId;
        Set<GroupDealMember> dealMembers;
    }

    static class FileDeal {
        int type;
        int sessId;
        String uri;
        String path;
        int expireTime;
    }

    static class Message {
        String userId;
        String messageType;
        String messageContent;
        String displayName;
        String groupId;
        String messageInfo;
    }

    static class MessageFetch {
    }
}
