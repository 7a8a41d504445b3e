/*
 * Tracks one pending engine operation by cookie and, for group info fetches, chains a group
 * refresh with a properties query into a single notification. deal ignores events for other
 * cookies or types; otherwise it stores in finish whether the operation is done. The refresh
 * result is kept in info between the two steps, then merged with the group name as DisplayName.
 * Finished steps leave their outcome in notify, except unrecognised event names.
 */
package com.zenrimex.cloud;

import com.cyvabex.cloud.lemon.Mtc;
import com.cyvabex.cloud.lemon.MtcGroup;

import org.json.JSONException;
import org.json.JSONObject;

class MtcWrapOperation {

    static final int OPERATION_TYPE_GROUP_INFO = 0;

    int type;
    int cookie;
    boolean finish;
    JCParam.GroupFetch groupFetchParms;
    String info;
    JCNotify notify;

    /**
     * Returns true when the event matched this operation's cookie and a known type; finish then
     * says whether more events are expected.
     */
    boolean deal(int cookie, String name, String info) {
        if (this.cookie != cookie) {
            return false;
        }
        switch (type) {
            case OPERATION_TYPE_GROUP_INFO:
                finish = dealGroupInfo(name, info);
                return true;

            default:
                return false;
        }
    }

    // Returns whether the operation has finished
    private boolean dealGroupInfo(String name, String info) {
        // A refresh success starts the properties query on the same cookie and returns false so
        // the operation waits for its result. If the query can't start, a failure with reason 2002
        // is built instead.
        if ("MtcGroupRefreshOkNotification".equals(name)) {
            int ret = MtcGroup
                    .Mtc_GroupGetProperties(cookie, groupFetchParms.groupId);
            if (ret != Mtc.ZOK) {
                notifyRefreshFail(2002);
                return true;
            } else {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("MtcGroupRefreshOkNotification", info);
                    this.info = jsonObj.toString();
                    return false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                notifyRefreshFail(2002);
                return true;
            }
        } else if ("MtcGroupRefreshDidFailNotification".equals(name)) {
            notify = JCNotify.create(name, cookie, info);
            return true;
        } else if ("MtcGroupGetPropertiesOkNotification".equals(name)) {
            try {
                // The stored refresh payload gains DisplayName from Properties.Name and is
                // re-emitted as a refresh success, so callers see one event for both steps.
                JSONObject originJson = new JSONObject(this.info);
                JSONObject refreshJson = new JSONObject(originJson.optString("MtcGroupRefreshOkNotification"));
                JSONObject getPropertiesJson = new JSONObject(info);
                JSONObject properTies = getPropertiesJson.optJSONObject("Properties");
                refreshJson.put("DisplayName", properTies.optString("Name"));
                notify = JCNotify.create("MtcGroupRefreshOkNotification", cookie, refreshJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                notifyRefreshFail(2002);
            }
            return true;
        } else if ("MtcGroupGetPropertiesDidFailNotification".equals(name)) {
            // A properties failure is reported under the refresh-failure name with the original
            // info.
            notify = JCNotify.create("MtcGroupRefreshDidFailNotification", cookie, info);
            return true;
        }
        // Unrecognised names end the operation without setting notify.
        return true;
    }

    /**
     * A JSONException here leaves a partly filled object, which is still sent as the failure
     * payload.
     */
    private void notifyRefreshFail(int reason) {
        JSONObject failJson = new JSONObject();
        try {
            failJson.put("RidType", 0);
            failJson.put("Rid", groupFetchParms.groupId);
            failJson.put("ReasonCode", reason);
            failJson.put("ReasonDetail", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notify = JCNotify.create("MtcGroupRefreshDidFailNotification", cookie, failJson.toString());
    }
}
