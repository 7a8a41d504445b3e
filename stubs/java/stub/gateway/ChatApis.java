// Stand-in gateway (see GatewayStandIn): the consultation chat's APIs. A patient's consultation is
// the "consult" object of the patient record (POST /stub/patient: consulId, consultServiceType,
// consultStatus, remainingTime...); a patient without one has no open consultation.
package stub.gateway;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatApis {
    private ChatApis() {
    }

    static void register(Store store, Map<String, Apis.Handler> handlers) {
        handlers.put("docplatform.getLatestConsultStatus", ChatApis::latestConsultStatus);
        handlers.put("docplatform.finishConsult", c -> {
            Map<String, Object> consult = consultByOrder(c.user, Store.number(c.p("consultOrderId")));
            consult.put("consultStatus", 0);
            return Apis.map("baseResult", Apis.success());
        });
        // userPrivacyStatus: 1 private, 2 public.
        handlers.put("docplatform.publicInquiryRecord", c -> privacy(c, 2));
        handlers.put("docplatform.unPublicInquiryRecord", c -> privacy(c, 1));
        // A chat's history, paged through what the IM server archived (offline sync).
        handlers.put("kangaroo.findByUId1AndUId2AndMentorId", c -> history(store, c, Store.number(c.p("mentorId"))));
        handlers.put("kangaroo.findByUId1AndUId2", c -> history(store, c, 0));
    }

    /**
     * Keeps a chat message the IM server routed: its JSON body {action, data: {fromId, toId, subType,
     * content, feature}} with the id and time the consult server gave it (properties messageId,
     * gmtCreate, msgType). Messages without a server id are not kept.
     */
    @SuppressWarnings("unchecked")
    static void archive(Store store, String body, Map<String, String> properties) {
        Object parsed = body == null || !body.startsWith("{") ? null : Json.parse(body);
        Object data = parsed instanceof Map ? ((Map<String, Object>) parsed).get("data") : null;
        if (!(data instanceof Map) || properties.get("messageId") == null) {
            return;
        }
        Map<String, Object> d = (Map<String, Object>) data;
        Object feature = d.get("feature");
        Object mentor = feature instanceof String && ((String) feature).startsWith("{")
                ? Json.object((String) feature).get("entranceDoctorId") : null;
        store.chatArchive.add(Apis.map("id", properties.get("messageId"), "fromId", Store.number(d.get("fromId")),
                "toId", Store.number(d.get("toId")), "type", Store.number(properties.get("msgType")),
                "subType", Store.number(d.get("subType")), "content", d.get("content"), "feature", feature,
                "mentorId", Store.number(mentor), "gmtCreate", Store.number(properties.get("gmtCreate"))));
    }

    /**
     * The archived messages between uid1 and uid2 (one of them the caller), under the mentor when one
     * is given. query (Api_KANGAROO_QueryDTO): lastMsgId with direction 1 for the newer ones, else the
     * older ones; sort -1 newest first; limit.
     */
    private static Object history(Store store, Apis.Call c, long mentorId) {
        long uid1 = Store.number(c.p("uid1")), uid2 = Store.number(c.p("uid2"));
        if (c.user.uid != uid1 && c.user.uid != uid2) {
            throw new Apis.ApiError(1, "无权查看该会话");
        }
        Map<String, Object> query = c.json("query");
        long lastId = Store.number(query.get("lastMsgId"));
        boolean newer = Store.number(query.get("direction")) == 1;
        long limit = query.get("limit") == null ? 20 : Store.number(query.get("limit"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.chatArchive) {
            long from = (Long) m.get("fromId"), to = (Long) m.get("toId"), id = Store.number(m.get("id"));
            boolean pair = from == uid1 && to == uid2 || from == uid2 && to == uid1;
            if (pair && (mentorId <= 0 || (Long) m.get("mentorId") == mentorId)
                    && (lastId <= 0 || (newer ? id > lastId : id < lastId))) {
                found.add(m);
            }
        }
        Comparator<Map<String, Object>> byId = Comparator.comparingLong(m -> Store.number(m.get("id")));
        found.sort(Store.number(query.get("sort")) < 0 ? byId.reversed() : byId);
        return Apis.map("value", found.subList(0, (int) Math.min(limit, found.size())));
    }

    private static Object privacy(Apis.Call c, int status) {
        Map<String, Object> patient = c.user.patients.get(Store.number(c.p("userId")));
        if (patient == null) {
            throw new Apis.ApiError(1, "患者不存在");
        }
        consult(patient).put("userPrivacyStatus", status);
        return Apis.map("baseResult", Apis.success());
    }

    /** The doctor's consultation with this order id. */
    private static Map<String, Object> consultByOrder(Store.User doctor, long consultOrderId) {
        for (Map<String, Object> patient : doctor.patients.values()) {
            Map<String, Object> consult = consult(patient);
            if (Store.number(consult.get("consulId")) == consultOrderId) {
                return consult;
            }
        }
        throw new Apis.ApiError(1, "问诊不存在");
    }

    /** The patient's current consultation (Api_DOCPLATFORM_ConsultImStatusResult). */
    private static Object latestConsultStatus(Apis.Call c) {
        long userId = Store.number(c.json("param").get("userId"));
        Map<String, Object> patient = c.user.patients.get(userId);
        if (patient == null) {
            throw new Apis.ApiError(1, "患者不存在");
        }
        Map<String, Object> consult = consult(patient);
        Map<String, Object> info = Apis.map("consultOrderId", consult.get("consulId"), "userId", userId, "patientId", userId,
                "doctorId", c.user.uid, "patientName", patient.get("name"), "age", patient.get("age"),
                "mainSuit", consult.get("mainSuit"), "serveState", consult.get("consultStatus"));
        return Apis.map("userId", userId, "baseResult", Apis.success(), "consultDataInfo", consult, "consultInfo", info);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> consult(Map<String, Object> patient) {
        Object consult = patient.get("consult");
        if (!(consult instanceof Map)) {
            consult = new LinkedHashMap<String, Object>(Apis.map("consultStatus", 0, "consultServiceType", 0));
            patient.put("consult", consult);
        }
        return (Map<String, Object>) consult;
    }
}
