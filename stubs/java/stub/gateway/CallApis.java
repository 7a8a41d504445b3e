// Stand-in gateway (see GatewayStandIn): the audio/video call APIs. A doctor's applyCreateRoom opens
// a meeting with its own room for one of the doctor's open consultations; the other meeting APIs act
// on a meeting the user opened, by its id. The media of a consultation (stopMedia) and the control
// codes of its calls (magina.doControlAction) are kept on the consultation (see ChatApis).
package stub.gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static stub.gateway.Apis.map;

final class CallApis {
    /**
     * Told of each meeting applyCreateRoom opens (its fields, as the call message's bizData names
     * them), where the IM server would send the call message; unset, nothing is sent.
     */
    static volatile Consumer<Map<String, Object>> onRoomCreated;

    private final Store store;

    CallApis(Store store) {
        this.store = store;
    }

    void register(Map<String, Apis.Handler> handlers) {
        handlers.put("docplatform.applyCreateRoom", this::applyCreateRoom);
        handlers.put("docplatform.startMeeting", c -> result(meeting(c) != null && set(meeting(c), "state", "STARTED")));
        handlers.put("docplatform.endMeeting", c -> result(meeting(c) != null && set(meeting(c), "state", "ENDED")));
        handlers.put("docplatform.recordMeetingEvent", c -> {
            Map<String, Object> m = meeting(c);
            return result(m != null && events(m).add(String.valueOf(c.json("param").get("eventType"))));
        });
        // stopType as the app sends it: 1 the consultation goes on (or the other side dropped out),
        // 2 the doctor ends it, 3 a member joined the call while it was a floating window.
        handlers.put("docplatform.stopMedia", c -> {
            Map<String, Object> consult = consult(c.user, c.json("param").get("consultId"));
            return result(consult != null && set(consult, "mediaStopType", Store.number(c.json("param").get("stopType"))));
        });
        handlers.put("magina.doControlAction", c -> {
            Map<String, Object> req = c.json("param");
            Map<String, Object> consult = consult(c.user, req.get("consultOrderId"));
            return result(consult != null && req.get("controlCode") != null
                    && controls(consult).add(req.get("roomId") + ":" + Store.number(req.get("controlCode"))));
        });
    }

    private Object applyCreateRoom(Apis.Call c) {
        Map<String, Object> req = c.json("param");
        Map<String, Object> consult = consult(c.user, req.get("consultId"));
        if (consult == null || Store.number(consult.get("consultStatus")) == 0) {
            return result(false);
        }
        Map<String, Object> m = map("sessionId", store.newToken(), "roomId", store.newToken(),
                "consultId", Store.number(req.get("consultId")), "callType", (int) Store.number(req.get("mediaType")),
                "promoerInfo", map("id", c.user.uid, "displayName", c.user.profile.getOrDefault("name", ""), "displayIcon", ""),
                "responseStrategy", 1, "skipCheckRoom", true, "pending", 60, "callTime", System.currentTimeMillis(), "imMsgType", 10069,
                "state", "CREATED", "events", new ArrayList<String>());
        c.user.meetings.put((String) m.get("sessionId"), m);
        Consumer<Map<String, Object>> im = onRoomCreated;
        if (im != null) {
            im.accept(m);
        }
        return result(true);
    }

    /** The caller's meeting the request's param.meetingId names, or null. */
    private static Map<String, Object> meeting(Apis.Call c) {
        return c.user.meetings.get(String.valueOf(c.json("param").get("meetingId")));
    }

    private static boolean set(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return true;
    }

    /** The caller's consultation with this order id, or null. */
    private static Map<String, Object> consult(Store.User doctor, Object consultId) {
        try {
            return ChatApis.consultByOrder(doctor, Store.number(consultId));
        } catch (Apis.ApiError none) {
            return null;
        }
    }

    /** The control codes of the consultation's calls, as roomId:controlCode, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<String> controls(Map<String, Object> consult) {
        return (List<String>) consult.computeIfAbsent("callControls", k -> new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    private static List<String> events(Map<String, Object> m) {
        return (List<String>) m.get("events");
    }

    /** The reply JpApiService's BaseResult reads: baseResult.isSuccess and errorCode. */
    private static Object result(boolean ok) {
        return map("baseResult", map("isSuccess", ok, "errorCode", ok ? 0 : Apis.NOT_FOUND, "errorMessage", ok ? "" : "会议不存在"));
    }
}
