// Stand-in gateway (see GatewayStandIn): the consultation chat's APIs. A patient's consultation is
// the "consult" object of the patient record (POST /stub/patient: consulId, consultServiceType,
// consultStatus, remainingTime...); a patient without one has no open consultation.
package stub.gateway;

import java.util.LinkedHashMap;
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
