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
