// Stand-in gateway (see GatewayStandIn): the account APIs (device trust for a password reset, the
// security questions a login on an unchecked device is asked, the user's roles, the doctor summary
// the session keeps, the CMDA physician lookup), answered from what the Store keeps.
package stub.gateway;

import static stub.gateway.Apis.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class AccountApis {
    /** device.checkSecurity: the device may set a new password at once (NetManager.getResetPwdLevel 0). */
    static final int RESET_PASSWORD_DIRECTLY = 0x1000;
    /** device.checkSecurity: the device must answer the number's security questions first (level 1). */
    static final int RESET_PASSWORD_AFTER_QUESTIONS = 0x800;

    /** DoctorInfo fields the summary copies from the profile as they are. */
    private static final String[] SUMMARY_FIELDS = {"identityCode", "name", "mobile", "avatar", "provinceCode",
            "provName", "cityCode", "cityName", "areaName", "areaCode", "hospitalId", "hospitalName", "departmentId",
            "departmentName", "introduction", "expertIn", "doctorCode", "identityCardNo", "doctorType", "prescriptionPermission",
            "vipServeAuthority"};

    /** user.smsPasswordLogin: the device must answer the account's security questions first. */
    static final int SAFETY_QUESTIONS_NEEDED = -320;
    static final int SAFETY_ANSWERS_WRONG = -330;

    private final Store store;
    private final Apis apis;
    /** The devices (device tokens) that have answered a number's security questions. */
    private final Map<String, Set<String>> checkedDevices = new ConcurrentHashMap<>();

    private AccountApis(Store store, Apis apis) {
        this.store = store;
        this.apis = apis;
    }

    static void register(Store store, Apis apis, Map<String, Apis.Handler> handlers) {
        AccountApis a = new AccountApis(store, apis);
        Apis.PUBLIC.add("device.checkSecurity");
        handlers.put("device.checkSecurity", a::checkSecurity);
        Apis.PUBLIC.add("user.getSafetyQuestions");
        handlers.put("user.getSafetyQuestions", a::safetyQuestions);
        Apis.PUBLIC.add("user.verifySafetyQuestions");
        handlers.put("user.verifySafetyQuestions", a::verifySafetyQuestions);
        Apis.Handler login = handlers.get("user.smsPasswordLogin");
        handlers.put("user.smsPasswordLogin", c -> {
            if (a.questionsNeeded(c.p("_pn"), c.dtk)) {
                a.checkSmsCode(c.p("_pn"), c.p("_dyn"));
                throw new Apis.ApiError(SAFETY_QUESTIONS_NEEDED, "请回答安全问题");
            }
            return login.handle(c);
        });
        handlers.put("user.getUserInfo", c -> map("domainId", 0, "bitmap", c.user.roleBitmap));
        handlers.put("docplatform.getDoctorInfoAbstract", a::doctorInfoAbstract);
        handlers.put("docplatform.getDoctorInfoFromCMDA", a::doctorInfoFromCmda);
    }

    /**
     * Checks the SMS code sent for a password reset (it stays valid for user.resetPassword); a device
     * that has not answered the number's security questions is to answer them first, as at login.
     */
    private Object checkSecurity(Apis.Call c) {
        checkSmsCode(c.p("phoneNumber"), c.p("dynamic"));
        return map("value", questionsNeeded(c.p("phoneNumber"), c.dtk) ? RESET_PASSWORD_AFTER_QUESTIONS : RESET_PASSWORD_DIRECTLY);
    }

    /** Whether the number has security answers that this device (its device token) has not given. */
    private boolean questionsNeeded(String mobile, String dtk) {
        return !answers(mobile).isEmpty() && !checkedDevices.getOrDefault(mobile, Set.of()).contains(dtk);
    }

    private void checkSmsCode(String mobile, String code) {
        if (store.usersByMobile.get(mobile) == null) {
            throw new Apis.ApiError(Apis.USER_NOT_REGISTERED, "该手机号未注册");
        }
        String sent = store.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Apis.ApiError(Apis.SMS_CODE_WRONG, "验证码错误");
        }
    }

    /**
     * A number's security answers (config group "safety.answers": a JSON object of mobile number to
     * {templeteId: the code of the option that answers it}); none for a number that set none.
     */
    private Map<String, Object> answers(String mobile) {
        Map<String, Object> group = store.configGroups.get("safety.answers");
        Object answers = group == null ? null : Json.object((String) group.get("configInfo")).get(mobile);
        @SuppressWarnings("unchecked")
        Map<String, Object> byQuestion = answers instanceof Map ? (Map<String, Object>) answers : Map.of();
        return byQuestion;
    }

    /**
     * The security questions a number is asked, after its SMS code: those of the question bank
     * (config group "safety.questions", a JSON array of {templeteId, question, questionType,
     * options: [{code, name}]}) that the number has answers for.
     */
    private Object safetyQuestions(Apis.Call c) {
        checkSmsCode(c.p("phoneNumber"), c.p("dynamic"));
        List<Object> asked = new ArrayList<>();
        for (Object q : apis.catalog("safety.questions")) {
            if (answers(c.p("phoneNumber")).containsKey(String.valueOf(((Map<?, ?>) q).get("templeteId")))) asked.add(q);
        }
        return map("questionUID", store.newToken(), "questions", asked);
    }

    /**
     * Checks the answers ("answers": [{templeteId, result: [code]}]) against the number's; when
     * each is right, the device may log in with the SMS code.
     */
    private Object verifySafetyQuestions(Apis.Call c) {
        String mobile = c.p("phoneNumber");
        checkSmsCode(mobile, c.p("dynamic"));
        Map<String, Object> right = new HashMap<>(answers(mobile));
        for (Object o : (List<?>) Json.parse(c.p("answers"))) {
            Map<?, ?> answer = (Map<?, ?>) o;
            List<?> result = (List<?>) answer.get("result");
            right.remove(String.valueOf(answer.get("templeteId")), result.size() == 1 ? result.get(0) : null);
        }
        if (!right.isEmpty()) {
            throw new Apis.ApiError(SAFETY_ANSWERS_WRONG, "安全问题回答错误");
        }
        checkedDevices.computeIfAbsent(mobile, m -> ConcurrentHashMap.newKeySet()).add(c.dtk);
        return map("value", true);
    }

    /**
     * The doctor summary (DoctorInfoResult): the profile with gender and title as codes (gender 1
     * male, 2 female; title the 1-based place in the config's jobTitles, with its name), the doctor
     * acting for themself, and the contract: a doctor who has chosen no office type is sent to choose.
     */
    private Object doctorInfoAbstract(Apis.Call c) {
        Map<String, Object> p = c.user.profile;
        Map<String, Object> info = map("doctorId", c.user.uid);
        for (String field : SUMMARY_FIELDS) {
            if (p.get(field) != null) info.put(field, p.get(field));
        }
        Object gender = p.get("gender");
        info.put("gender", "MALE".equals(gender) ? 1 : "FEMALE".equals(gender) ? 2 : 0);
        String title = p.get("jobTitle") == null ? "" : p.get("jobTitle").toString();
        info.put("jobTitle", 0);
        info.put("jobTitleName", title);
        List<Object> titles = jobTitles();
        for (int i = 0; i < titles.size(); i++) {
            Map<?, ?> t = (Map<?, ?>) titles.get(i);
            if (title.equals(t.get("name")) || title.equals(t.get("desc"))) {
                info.put("jobTitle", i + 1);
                info.put("jobTitleName", t.get("desc"));
            }
        }
        String type = c.user.contractType;
        return map("baseResult", Apis.success(), "doctorInfo", info,
                "entranceDoctorInfo", apis.entranceDoctor(c.user),
                "contractInfo", map("status", type == null ? 0 : 1, "officeType", Store.number(type),
                        "jumpContractType", type == null, "showContract", 0));
    }

    @SuppressWarnings("unchecked")
    private List<Object> jobTitles() {
        Map<String, Object> group = store.configGroups.get("doctor.config");
        Object titles = group == null ? null : Json.object((String) group.get("configInfo")).get("jobTitles");
        return titles instanceof List ? (List<Object>) titles : new ArrayList<>();
    }

    /**
     * The physician registry (config group "cmda.doctors": a JSON array of {idCard, name,
     * cmdaDoctorId, and the DoctorInfo fields the registry holds}); a doctor not in it gets
     * cmdaDoctorId 0.
     */
    private Object doctorInfoFromCmda(Apis.Call c) {
        for (Object o : apis.catalog("cmda.doctors")) {
            Map<?, ?> d = (Map<?, ?>) o;
            if (String.valueOf(d.get("idCard")).equals(c.p("idCard")) && String.valueOf(d.get("name")).equals(c.p("name"))) {
                return map("baseResult", Apis.success(), "dpmCmdaDoctor", d, "doctorInfo", d);
            }
        }
        return map("baseResult", Apis.success(), "dpmCmdaDoctor", map("cmdaDoctorId", 0));
    }
}
