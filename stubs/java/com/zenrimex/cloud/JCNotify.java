package com.zenrimex.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTC SDK's engine notification (the SDK is not available here): the typed
 * holders the Java layer reads. type: 0 client, 1 conference, 2 storage, 3 call center,
 * 4 message, 5 group. create() reads the group refresh notifications, the only ones the Java
 * layer builds itself (MtcWrapOperation).
 */
class JCNotify {
    /**
     * Every holder is allocated up front, so readers never find a null holder, whatever the type.
     */
    int type;
    int cookie;
    Cli cliNotify = new Cli();
    Conf confNotify = new Conf();
    Storage storageNotify = new Storage();
    CallCenter callCenterNotify = new CallCenter();
    Message messageNotify = new Message();
    Group groupNotify = new Group();

    /**
     * A null or malformed info is read as an empty object, so the opt fields become empty strings
     * and 0; any other name gives type -1 with every holder left at its defaults.
     */
    static JCNotify create(String name, int cookie, String info) {
        JCNotify notify = new JCNotify();
        notify.cookie = cookie;
        JSONObject json;
        try {
            json = new JSONObject(info == null ? "{}" : info);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        if ("MtcGroupRefreshOkNotification".equals(name)) {
            notify.type = 5;
            // Inner type 6 marks a refresh success and 7 a failure; info {"Rid":"g1"} gives
            // groupId g1, an empty name and updateTime 0.
            notify.groupNotify.type = 6;
            Group.FetchGroupInfoOk ok = notify.groupNotify.fetchGroupInfoOk;
            ok.groupId = json.optString("Rid");
            ok.name = json.optString("DisplayName");
            ok.updateTime = json.optLong("UpdateTime");
            // The members list stays empty here, and fullUpdate is true for every refresh success.
            ok.fullUpdate = true;
        } else if ("MtcGroupRefreshDidFailNotification".equals(name)) {
            notify.type = 5;
            notify.groupNotify.type = 7;
        } else {
            notify.type = -1;
        }
        return notify;
    }

    static class Cli {
        int type;
    }

    static class Conf {
        int type;
        InviteReceived inviteReceived = new InviteReceived();
        InviteCancelReceived inviteCancelReceived = new InviteCancelReceived();
        InviteFail inviteFail = new InviteFail();
        QueryOk queryOk = new QueryOk();

        static class Inviter {
            String displayName;
            String userId;
            String uri;
            int role;
        }

        static class InviteReceived {
            int confNum;
            String confUri;
            String serialNumber;
            String jsmId;
            String extraStr;
            Inviter inviter = new Inviter();
        }

        static class InviteCancelReceived {
            String jsmId;
        }

        static class InviteFail {
            String userId;
            String declineReason;
        }

        static class QueryOk {
            String confUri;
        }
    }

    static class Storage {
        int type;
        StorageProgress storageProgress = new StorageProgress();
        SendOk sendOk = new SendOk();

        static class StorageProgress {
            int progress;
        }

        static class SendOk {
            String uri;
        }
    }

    static class CallCenter {
        int type;
        QueryWaitCountOk queryWaitCountOk = new QueryWaitCountOk();
        CheckinOk checkinOk = new CheckinOk();
        CheckOutFail checkOutFail = new CheckOutFail();
        CreateOk createOk = new CreateOk();
        Succ offLineResult = new Succ();
        Succ urgentApplyResult = new Succ();
        Succ urgentResultRecive = new Succ();
        UrgentRequestRecive urgentRequestRecive = new UrgentRequestRecive();
        QueryAvaliableOpsResult queryAvaliableOpsResult = new QueryAvaliableOpsResult();
        JCCallCenterGetAllGroups getAllGroups = new JCCallCenterGetAllGroups();
        CallerWaitTimeReceived callerWaitTimeReceived = new CallerWaitTimeReceived();
        CheckResultReceived checkResultReceived = new CheckResultReceived();

        static class Succ {
            boolean succ;
        }

        static class QueryWaitCountOk {
            int count;
            int time;
        }

        static class CheckinOk {
            int opOnlineTime;
            int opBreakTime;
            int opCallTimes;
        }

        static class CheckOutFail {
            int error;
        }

        static class CreateOk {
            String serialNumber;
            String uri;
        }

        static class UrgentRequestRecive {
            String serialNumber;
            String caller;
        }

        static class JCCallCenterOPPartp {
            String stuffId;
        }

        static class QueryAvaliableOpsResult {
            boolean succ;
            List<JCCallCenterOPPartp> partps = new ArrayList<>();
        }

        static class JCCallCenterGetAllGroups {
            boolean succ;
            JSONArray groups;
        }

        static class CallerWaitTimeReceived {
            int time;
        }

        static class CheckResultReceived {
            boolean pass;
            String error;
        }
    }

    static class Message {
        int type;
        Recv recvMessage = new Recv();

        static class Recv {
            String userId;
            String displayName;
            String groupId;
            String messageType;
            String messageContent;
            String messageInfo;
            int category;
            long time;
        }
    }

    static class Group {
        int type;
        CreateOk createOk = new CreateOk();
        FetchGroupOk fetchGroupOk = new FetchGroupOk();
        FetchGroupInfoOk fetchGroupInfoOk = new FetchGroupInfoOk();
        GroupId dissolveOk = new GroupId();
        GroupId dissolveFail = new GroupId();
        GroupId groupInfoChange = new GroupId();
        GroupId changeGroupPropOk = new GroupId();
        GroupId changeGroupPropFail = new GroupId();

        static class GroupId {
            String groupId;
        }

        static class CreateOk {
            String groupId;
            String name;
        }

        static class NotifyItem {
            String groupId;
            String name;
            int changeType;
        }

        static class NotifyMember {
            String groupId;
            String userId;
            String uid;
            String displayName;
            String tag;
            int memberType;
            int changeType;
            int changeState;
        }

        static class FetchGroupOk {
            long updateTime;
            boolean fullUpdate;
            List<NotifyItem> groupItems = new ArrayList<>();
        }

        static class FetchGroupInfoOk {
            String groupId;
            String name;
            long updateTime;
            boolean fullUpdate;
            List<NotifyMember> members = new ArrayList<>();
        }
    }
}
