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
        // A consultation card's record: the order, then its chat page by page.
        handlers.put("docplatform.getConsultDetail", ChatApis::consultDetail);
        handlers.put("docplatform.pageQueryChatData", c -> chatRecord(store, c));
        handlers.put("docplatform.getMedicalImageDetail", ChatApis::medicalImages);
        handlers.put("docplatform.authMedicalImage", ChatApis::authMedicalImage);
        // Prescribing in a consultation: the profile's prescriptionPermission (0 none; the doctor's
        // summary carries it too) and the prescription page of the consult record (prescribeUrl).
        handlers.put("docplatform.getDoctorPrescribeAuthority", c -> {
            Map<String, Object> consult = consultByOrder(c.user, Store.number(c.p("consultOrderId")));
            long permission = Store.number(c.user.profile.get("prescriptionPermission"));
            return Apis.map("baseResult", Apis.success(), "prescribeFlag", permission,
                    "authorityList", permission == 0 ? List.of() : List.of(permission), "jumpUrl", consult.get("prescribeUrl"));
        });
    }

    /**
     * Keeps a chat message the IM server routed: its JSON body {action, data: {fromId, toId, subType,
     * content, feature}} with the id and time the consult server gave it (properties messageId,
     * gmtCreate, msgType). A message the app sent (property cid) gets its id from the server's ack
     * (body "messageack", properties cid, messageId, gmtCreate); until then it has none.
     */
    @SuppressWarnings("unchecked")
    static void archive(Store store, String body, Map<String, String> properties) {
        Object parsed = body == null || !body.startsWith("{") ? null : Json.parse(body);
        Object data = parsed instanceof Map ? ((Map<String, Object>) parsed).get("data") : null;
        String id = properties.get("messageId"), cid = properties.get("cid");
        if (!(data instanceof Map)) {
            for (Map<String, Object> m : store.chatArchive) {
                if (cid != null && id != null && "messageack".equals(body) && cid.equals(m.get("cid")) && m.get("id") == null) {
                    m.put("gmtCreate", Store.number(properties.get("gmtCreate")));
                    m.put("id", id);
                }
            }
            return;
        }
        if (id == null && cid == null) {
            return;
        }
        Map<String, Object> d = (Map<String, Object>) data;
        Object feature = d.get("feature");
        Object mentor = feature instanceof String && ((String) feature).startsWith("{")
                ? Json.object((String) feature).get("entranceDoctorId") : null;
        store.chatArchive.add(Apis.map("id", id, "cid", cid, "fromId", Store.number(d.get("fromId")),
                "toId", Store.number(d.get("toId")), "type", Store.number(properties.getOrDefault("msgType", String.valueOf(d.get("type")))),
                "subType", Store.number(d.get("subType")), "content", d.get("content"), "feature", feature,
                "mentorId", Store.number(mentor), "gmtCreate", Store.number(properties.get("gmtCreate"))));
    }

    /** The archived messages between the two, numbered by the server, oldest first. */
    private static List<Map<String, Object>> conversation(Store store, long uid1, long uid2) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.chatArchive) {
            long from = (Long) m.get("fromId"), to = (Long) m.get("toId");
            if (m.get("id") != null && (from == uid1 && to == uid2 || from == uid2 && to == uid1)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong(m -> Store.number(m.get("id"))));
        return found;
    }

    /** A consultation's detail (Api_DOCPLATFORM_ConsultDetailResult): the order and its patient. */
    private static Object consultDetail(Apis.Call c) {
        Map<String, Object> patient = patientByOrder(c.user, Store.number(c.p("consultOrderId")));
        Map<String, Object> consult = consult(patient);
        long userId = Store.number(patient.get("friendId"));
        return Apis.map("baseResult", Apis.success(), "consultInfo", Apis.map("consultOrderId", consult.get("consulId"),
                "patientId", userId, "userId", userId, "doctorId", c.user.uid, "patientName", patient.get("name"),
                "age", patient.get("age"), "gender", patient.get("gender"), "mainSuit", consult.get("mainSuit"),
                "description", consult.get("description"), "serveState", consult.get("consultStatus"),
                "patientIdentityNo", patient.get("identityNo"), "imageList", consult.get("imageList")));
    }

    /**
     * A consultation's medical images (Api_DOCPLATFORM_MedicalImageResult): the report its consult
     * record holds under "medicalImages" {reportId, images [{imageId, type, thumbnails}], viewerUrl}.
     * The caller reads consultInfo.userId as the doctor's id.
     */
    private static Object medicalImages(Apis.Call c) {
        Map<String, Object> patient = patientByOrder(c.user, Store.number(c.p("consultId")));
        Map<String, Object> consult = consult(patient), report = report(consult);
        return Apis.map("baseResult", Apis.success(), "reportId", report.get("reportId"), "images", report.get("images"),
                "consultInfo", Apis.map("consultOrderId", consult.get("consulId"), "userId", c.user.uid,
                        "patientId", Store.number(patient.get("friendId")), "patientName", patient.get("name"), "age", patient.get("age"),
                        "description", consult.get("description"), "patientIdentityNo", patient.get("identityNo")));
    }

    /** Opens a report to the patient's doctor who gives the patient's ID number: the report's viewer address. */
    private static Object authMedicalImage(Apis.Call c) {
        Map<String, Object> patient = c.user.patients.get(Store.number(c.p("patientId")));
        Map<String, Object> report = patient == null || Store.number(c.p("doctorId")) != c.user.uid ? null : report(consult(patient));
        if (report == null || !String.valueOf(report.get("reportId")).equals(c.p("reportId"))) {
            throw new Apis.ApiError(1, "影像报告不存在");
        }
        if (patient.get("identityNo") == null || !patient.get("identityNo").equals(c.p("idCard"))) {
            return Apis.map("baseResult", Apis.map("isSuccess", false, "errorCode", 1, "errorMessage", "身份证号与患者不符"));
        }
        return Apis.map("baseResult", Apis.success(), "imageUrl", report.get("viewerUrl"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> report(Map<String, Object> consult) {
        Object report = consult.get("medicalImages");
        if (!(report instanceof Map)) {
            throw new Apis.ApiError(1, "影像报告不存在");
        }
        return (Map<String, Object>) report;
    }

    /**
     * A page (pageNo from 1, pageSize) of a consultation's chat record (Api_DOCPLATFORM_ConsultChatResult):
     * the archived messages between the doctor and its patient, oldest first, an image by its key.
     */
    private static Object chatRecord(Store store, Apis.Call c) {
        Map<String, Object> patient = patientByOrder(c.user, Store.number(c.json("param").get("consultOrderId")));
        long userId = Store.number(patient.get("friendId"));
        int pageNo = (int) Math.max(1, Store.number(c.p("pageNo"))), pageSize = (int) Math.max(1, Store.number(c.p("pageSize")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : conversation(store, c.user.uid, userId)) {
            if (Store.number(m.get("type")) == 2) { // chat messages; cards, calls and notices are control (5)
                all.add(m);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> m : all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize))) {
            boolean image = Store.number(m.get("subType")) == 3;
            page.add(Apis.map("messageFrom", (Long) m.get("fromId") == userId ? "USER" : "DOCTOR",
                    "content", image ? null : m.get("content"), "image", image ? m.get("content") : null,
                    // The image key of the sender's avatar; "" for one who has none.
                    "avatar", java.util.Objects.toString((Long) m.get("fromId") == userId ? patient.get("avatar") : c.user.profile.get("avatar"), "")));
        }
        Object first = all.isEmpty() ? null : all.get(0).get("gmtCreate");
        return Apis.map("baseResult", Apis.success(), "total", all.size(), "chatData", page,
                "consultDate", first == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Store.number(first))));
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
        for (Map<String, Object> m : conversation(store, uid1, uid2)) {
            long id = Store.number(m.get("id"));
            if ((mentorId <= 0 || (Long) m.get("mentorId") == mentorId) && (lastId <= 0 || (newer ? id > lastId : id < lastId))) {
                found.add(m);
            }
        }
        if (Store.number(query.get("sort")) < 0) {
            java.util.Collections.reverse(found);
        }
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
    static Map<String, Object> consultByOrder(Store.User doctor, long consultOrderId) {
        return consult(patientByOrder(doctor, consultOrderId));
    }

    /** The doctor's patient whose consultation has this order id. */
    private static Map<String, Object> patientByOrder(Store.User doctor, long consultOrderId) {
        for (Map<String, Object> patient : doctor.patients.values()) {
            if (Store.number(consult(patient).get("consulId")) == consultOrderId) {
                return patient;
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
