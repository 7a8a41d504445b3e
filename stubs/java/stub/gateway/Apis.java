// Stand-in gateway (see GatewayStandIn): the APIs the app calls, each answering from what earlier
// calls sent and the Store keeps. API error codes are the ones the app's screens test for.
package stub.gateway;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Apis {
    static final int SMS_CODE_WRONG = -260;
    static final int USER_NOT_REGISTERED = -250;
    static final int USER_EXISTS = 1003040;
    static final int DEVICE_KEY_INVALID = -183;
    static final int NOT_FOUND = 1004004;
    /** The certification's answer for a doctor without a service price (AuthInfoFragment opens the price screen). */
    static final int PRICE_MISSING = 16000083;
    /** Seconds a user token lives. */
    static final long TOKEN_LIFETIME = 30L * 24 * 3600;

    /** APIs answered without a logged-in user. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "device.registerKey", "device.renewDtk", "user.requestSmsPassword", "user.register",
            "user.smsPasswordLogin", "user.resetPassword", "snatch.queryGroupConfig", "snatch.getConfigInfoByGroup",
            "snatch.checkAppUpgrade", "doctor.getAppVersion", "healthcenter.getTimestamp",
            "archerytoken.invalidPushToken"));

    static final class Call {
        final Map<String, String> params;
        final Store.User user;
        final String dtk;
        final String tk;

        Call(Map<String, String> params, Store.User user, String dtk, String tk) {
            this.params = params;
            this.user = user;
            this.dtk = dtk;
            this.tk = tk;
        }

        String p(String key) {
            return params.get(key);
        }

        Map<String, Object> json(String key) {
            return Json.object(params.get(key));
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;
        final Object content;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Object content) {
            super(message);
            this.code = code;
            this.content = content;
        }
    }

    interface Handler {
        Object handle(Call c);
    }

    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    final TabsApis tabs;
    final VideoApis video;

    Apis(Store store) {
        this.store = store;
        handlers.put("device.registerKey", this::registerKey);
        handlers.put("device.renewDtk", this::renewDtk);
        handlers.put("user.requestSmsPassword", this::requestSmsPassword);
        handlers.put("user.register", this::register);
        handlers.put("user.smsPasswordLogin", this::smsPasswordLogin);
        handlers.put("user.resetPassword", this::resetPassword);
        handlers.put("user.changePassword", this::changePassword);
        handlers.put("user.renewToken", this::renewToken);
        handlers.put("user.getUserTag", this::getUserTag);
        handlers.put("user.tagUser", this::tagUser);
        handlers.put("papaver.userDelete", this::userDelete);
        handlers.put("healthcenter.getTimestamp", c -> map("value", System.currentTimeMillis()));
        handlers.put("docplatform.getDoctorInfoV2", this::doctorResp);
        handlers.put("docplatform.updateDoctorBasicInfoV2", c -> { mergeForm(c.user, c.json("registryForm")); return doctorResp(c); });
        handlers.put("docplatform.registerDoctorInfo", c -> {
            // A doctor without a service price is sent to set one first (认证信息 opens the price
            // screen on this answer); a new doctor's guide (UN_COMMITTED, PAUSE) has no price
            // screen, so it is not asked there.
            Object status = c.user.profile.getOrDefault("status", "UN_COMMITTED");
            if (!"UN_COMMITTED".equals(status) && !"PAUSE".equals(status)
                    && (!(c.user.profile.get("prices") instanceof List) || ((List<?>) c.user.profile.get("prices")).isEmpty())) {
                throw new ApiError(PRICE_MISSING, "您还未设置服务价格，请先设置");
            }
            mergeForm(c.user, c.json("registryForm"));
            // Submitted for review; no reviewer here decides on it.
            c.user.profile.put("status", "COMMITTED");
            return doctorResp(c);
        });
        handlers.put("docplatform.modifyDoctorInfo", this::modifyDoctorInfo);
        handlers.put("doctor.listModification", c -> map("value", new ArrayList<>(c.user.modifications)));
        handlers.put("docplatform.saveContractType", this::saveContractType);
        handlers.put("snatch.queryGroupConfig", this::queryGroupConfig);
        handlers.put("snatch.getConfigInfoByGroup", this::queryGroupConfig);
        handlers.put("doctor.getConfigInfo", this::getConfigInfo);
        handlers.put("docplatform.getHospitalListByCond", this::getHospitalListByCond);
        handlers.put("docplatform.getDepartmentList", this::getDepartmentList);
        handlers.put("snatch.checkAppUpgrade", this::checkAppUpgrade);
        handlers.put("doctor.getAppVersion", this::getAppVersion);
        handlers.put("doctor.addSchedulePlus", this::addSchedulePlus);
        handlers.put("doctor.getPlusHospital", c -> map("value", new ArrayList<>(c.user.schedules.values())));
        handlers.put("doctor.deletePlusHospital", c -> map("value", c.user.schedules.remove(c.p("hospital")) != null));
        handlers.put("docplatform.getMessageFriendWithStarFlag", c -> map("value", TabsApis.starred(c.user)));
        handlers.put("docplatform.getMessageFriendByUserId", c -> TabsApis.friend(patient(c.user, Store.number(c.p("userId")))));
        handlers.put("docplatform.addStarTag", this::addStarTag);
        handlers.put("docplatform.delByDoctorIdAndUserId", this::delStarTag);
        handlers.put("docplatform.updatePatientMemo", this::updatePatientMemo);
        handlers.put("docplatform.getConsultStatus", c -> map("baseResult", success(), "services", catalog("doctor.services")));
        handlers.put("docplatform.openFreeConsultByConsultServiceType", c -> freeConsult(c, true));
        handlers.put("docplatform.closeFreeConsultByConsultServiceType", c -> freeConsult(c, false));
        handlers.put("archery.getPushConfig", this::getPushConfig);
        handlers.put("archery.setPushConfig", this::setPushConfig);
        // The token APIs answer code 200 when done (push/Model counts a save only then).
        // The app drops a device's token as its login ends (logout, account deleted), when the
        // session may already be gone: the token is found by the device, not by the user.
        handlers.put("archerytoken.invalidPushToken", c -> {
            String token = c.dtk == null ? null : store.devicePushTokens.remove(c.dtk);
            if (token != null) {
                store.usersByUid.values().forEach(u -> u.pushTokens.remove(token));
            }
            return map("code", 200);
        });
        handlers.put("archery.clearBadge", c -> { c.user.badge = (int) Store.number(c.p("badgeNum")); return map("value", true); });
        handlers.put("docplatform.getIndexInfo", c -> map("baseResult", success(), "services", catalog("doctor.services"),
                "banners", catalog("doctor.banners")));
        handlers.put("archerytoken.savePushToken", c -> {
            c.user.pushTokens.put(c.p("pushToken"), c.p("tokenType"));
            if (c.dtk != null) {
                store.devicePushTokens.put(c.dtk, c.p("pushToken"));
            }
            return map("code", 200);
        });
        new CallApis(store).register(handlers);
        tabs = new TabsApis(store, handlers);
        new QuickReplyApis(store).register(handlers);
        AccountApis.register(store, this, handlers);
        video = new VideoApis(store);
        video.register(handlers);
        ChatApis.register(store, handlers);
    }

    boolean has(String api) {
        return handlers.containsKey(api);
    }

    Object call(String api, Call c) {
        return handlers.get(api).handle(c);
    }

    // ---- device and session ----

    private Object registerKey(Call c) {
        String dtk = store.newToken();
        String seedKey = store.newToken();
        store.seedKeys.put(dtk, seedKey);
        store.deviceIds.put(dtk, String.valueOf(c.p("deviceId")));
        return map("dtk", dtk, "seedKey", seedKey);
    }

    private Object renewDtk(Call c) {
        if (c.dtk == null || store.seedKeys.remove(c.dtk) == null) {
            throw new ApiError(DEVICE_KEY_INVALID, "设备密钥无效");
        }
        String deviceId = store.deviceIds.remove(c.dtk);
        String dtk = store.newToken();
        String seedKey = store.newToken();
        store.seedKeys.put(dtk, seedKey);
        store.deviceIds.put(dtk, deviceId);
        return map("dtk", dtk, "seedKey", seedKey);
    }

    private Object requestSmsPassword(Call c) {
        String mobile = c.p("mobile");
        String code = store.newSmsCode();
        store.smsCodes.put(mobile, code);
        System.out.println("gateway stand-in: SMS to " + mobile + " (" + c.p("scenario") + "): " + code);
        // Upstream SMS (the user texting a code to the service) is not offered.
        return map("upstreamSmsPhoneNumber", "", "smsContent", "");
    }

    private void checkSmsCode(String mobile, String code) {
        String sent = mobile == null ? null : store.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(SMS_CODE_WRONG, "验证码错误");
        }
        store.smsCodes.remove(mobile);
    }

    private Object register(Call c) {
        String mobile = c.p("_pn");
        Store.User user = store.usersByMobile.get(mobile);
        if (user != null && !"true".equals(c.p("force"))) {
            throw new ApiError(USER_EXISTS, "该手机号已注册");
        }
        checkSmsCode(mobile, c.p("_dyn"));
        if (user == null) {
            user = store.createUser(mobile);
        }
        return openSession(user);
    }

    private Object smsPasswordLogin(Call c) {
        String mobile = c.p("_pn");
        Store.User user = store.usersByMobile.get(mobile);
        if (user == null) {
            throw new ApiError(USER_NOT_REGISTERED, "该手机号未注册");
        }
        checkSmsCode(mobile, c.p("_dyn"));
        return openSession(user);
    }

    private Map<String, Object> openSession(Store.User user) {
        String token = store.newToken();
        String webToken = store.newToken();
        store.sessions.put(token, user.uid);
        store.webSessions.put(webToken, user.uid);
        return map("uid", user.uid, "token", token, "expire", TOKEN_LIFETIME, "webToken", webToken);
    }

    private Object renewToken(Call c) {
        store.sessions.remove(c.tk);
        String token = store.newToken();
        store.sessions.put(token, c.user.uid);
        return map("token", token, "expire", TOKEN_LIFETIME);
    }

    private Object resetPassword(Call c) {
        Store.User user = store.usersByMobile.get(c.p("_pn"));
        if (user == null) {
            throw new ApiError(USER_NOT_REGISTERED, "该手机号未注册");
        }
        checkSmsCode(c.p("_pn"), c.p("_dyn"));
        user.passwordHash = c.p("newPass");
        return map("value", true);
    }

    private Object changePassword(Call c) {
        c.user.passwordHash = c.p("newPass");
        return map("value", true);
    }

    /** Deletes the account: the user, its profile and data, and all its sessions. */
    private Object userDelete(Call c) {
        store.usersByMobile.remove(c.user.mobile);
        store.usersByUid.remove(c.user.uid);
        store.sessions.values().removeIf(uid -> uid == c.user.uid);
        store.webSessions.values().removeIf(uid -> uid == c.user.uid);
        return map("baseResult", success());
    }

    private Object getUserTag(Call c) {
        String name = c.p("tagName");
        return map("userId", c.user.uid, "domainId", 0, "tagKey", name, "tagValue", c.user.tags.get(name));
    }

    private Object tagUser(Call c) {
        c.user.tags.put(c.p("tagName"), c.p("tagValue"));
        return map("value", true);
    }

    // ---- doctor profile ----

    /** Registry-form keys that are named differently in the profile. */
    private static final Map<String, String> FORM_TO_PROFILE = new HashMap<>();

    static {
        FORM_TO_PROFILE.put("provCode", "provinceCode");
    }

    private static final Set<String> FORM_ONLY = new HashSet<>(Arrays.asList(
            "registryFormId", "cmdaDoctorId", "usserId", "reviewStatus", "price", "priceType", "modificationFormId"));

    private void mergeForm(Store.User user, Map<String, Object> form) {
        withoutUnsetIds(form);
        for (Map.Entry<String, Object> e : form.entrySet()) {
            if (e.getValue() == null || FORM_ONLY.contains(e.getKey())) continue;
            String key = FORM_TO_PROFILE.getOrDefault(e.getKey(), e.getKey());
            user.profile.put(key, e.getValue());
        }
        // A form's price (-2: unchanged) is the profile's first price, named by its duration in
        // the catalog the duration chooser lists (doctor.famousItems).
        if (form.get("price") != null && Store.number(form.get("price")) != -2) {
            Object desc = null;
            for (Object o : catalog("doctor.famousItems")) {
                Map<?, ?> item = (Map<?, ?>) o;
                if (String.valueOf(item.get("itemCode")).equals(String.valueOf(form.get("priceType")))) desc = item.get("itemDesc");
            }
            user.profile.put("prices", List.of(map("doctorId", user.uid, "price", form.get("price"),
                    "priceType", form.get("priceType"), "priceTypeDesc", desc)));
        }
        user.profile.put("userId", user.uid);
        user.profile.put("mobile", user.mobile);
    }

    /**
     * A form the app fills in part writes its unset ids as 0, and no hospital or department has
     * the id 0: such an id is not sent, as a null one is.
     */
    private static Map<String, Object> withoutUnsetIds(Map<String, Object> form) {
        for (String key : List.of("hospitalId", "departmentId")) {
            if (form.get(key) != null && Store.number(form.get(key)) == 0) form.remove(key);
        }
        return form;
    }

    /**
     * Records each changed field as a modification and applies it; with no reviewer here every
     * modification is approved at once.
     */
    private Object modifyDoctorInfo(Call c) {
        Map<String, Object> form = withoutUnsetIds(c.json("modificationForm"));
        // The form names the hospital and department by id only: a changed one takes its name
        // from the hospital catalog.
        boolean newHospital = !String.valueOf(form.get("hospitalId")).equals(String.valueOf(c.user.profile.get("hospitalId")));
        boolean newDepartment = !String.valueOf(form.get("departmentId")).equals(String.valueOf(c.user.profile.get("departmentId")));
        for (Map<String, Object> h : hospitals()) {
            if (!String.valueOf(h.get("hospitalId")).equals(String.valueOf(form.get("hospitalId")))) continue;
            if (newHospital) form.put("hospitalName", h.get("hospitalName"));
            for (Map<String, Object> department : departments(h)) {
                if (newDepartment && String.valueOf(department.get("id")).equals(String.valueOf(form.get("departmentId")))) {
                    form.put("departmentName", department.get("name"));
                }
            }
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            if (e.getValue() == null || FORM_ONLY.contains(e.getKey())) continue;
            Object old = c.user.profile.get(e.getKey());
            if (String.valueOf(e.getValue()).equals(String.valueOf(old))) continue;
            c.user.modifications.add(map("id", store.newId(), "field", e.getKey(), "fieldName", e.getKey(),
                    "oldValue", old == null ? null : String.valueOf(old), "newValue", String.valueOf(e.getValue()),
                    "status", "审核通过", "doctorName", c.user.profile.get("name"),
                    "doctorCode", c.user.profile.get("doctorCode"), "doctorId", c.user.uid, "gmtCreated", now,
                    "gmtModify", now, "identityCode", c.user.profile.get("identityCode")));
        }
        mergeForm(c.user, form);
        return map("baseResult", success());
    }

    /** The profile; a doctor who has submitted nothing yet is UN_COMMITTED. */
    private Object doctorResp(Call c) {
        // The doctor's card: the address a patient's scan of the QR code opens.
        c.user.profile.putIfAbsent("scanUrl", List.of(map("key", "ZK_APP", "url", "/card?doctorId=" + c.user.uid)));
        c.user.profile.putIfAbsent("status", "UN_COMMITTED");
        // The profile names the doctor it acts under (entranceDoctorInfo below): the doctor themself.
        c.user.profile.putIfAbsent("entranceDoctorId", c.user.uid);
        return map("baseResult", success(), "doctorInfo", c.user.profile, "entranceDoctorInfo", entranceDoctor(c.user));
    }

    /** The doctor the session acts under: the doctor themself. */
    Map<String, Object> entranceDoctor(Store.User user) {
        return map("identityCode", user.profile.get("identityCode"), "doctorId", user.uid,
                "name", user.profile.get("name"), "avatar", user.profile.get("avatar"));
    }

    private Object saveContractType(Call c) {
        Object type = c.json("param").get("officeType");
        c.user.contractType = type == null ? null : type.toString();
        c.user.profile.put("doctorType", c.user.contractType);
        return map("baseResult", success());
    }

    static Map<String, Object> success() {
        return map("isSuccess", true, "errorCode", 0, "errorMessage", "");
    }

    // ---- config and upgrade ----

    private Object queryGroupConfig(Call c) {
        Map<String, Object> group = store.configGroups.get(String.valueOf(c.p("groupName")));
        return group != null ? group : map("configInfo", null, "lastModifyTime", 0);
    }

    /** Request flags and the config sections they select. */
    private static final String[][] CONFIG_SECTIONS = {
            {"banks", "banks"}, {"department", "department"}, {"jobTitle", "jobTitles"}, {"serviceTel", "serviceTel"}};

    /** The doctor app config (group "doctor.config"), without the sections whose flag is "false". */
    private Object getConfigInfo(Call c) {
        Map<String, Object> group = store.configGroups.get("doctor.config");
        Map<String, Object> config = group == null ? null : Json.object((String) group.get("configInfo"));
        if (config == null || config.isEmpty()) {
            throw new ApiError(NOT_FOUND, "配置不存在");
        }
        for (String[] section : CONFIG_SECTIONS) {
            if ("false".equals(c.p(section[0]))) {
                config.remove(section[1]);
            }
        }
        return config;
    }

    /**
     * The hospital catalog (config group "hospitals"): {hospitalId, hospitalName, provCode,
     * cityCode, departments: [{id, name, ...}]} entries.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> hospitals() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : catalog("hospitals")) {
            if (o instanceof Map) out.add((Map<String, Object>) o);
        }
        return out;
    }

    /** A hospital's departments ({id, name, ...}), none when it lists none. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> departments(Map<String, Object> hospital) {
        return hospital.get("departments") instanceof List ? (List<Map<String, Object>>) hospital.get("departments") : List.of();
    }

    private static boolean matches(Object value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    private Object getHospitalListByCond(Call c) {
        List<Object> profiles = new ArrayList<>();
        for (Map<String, Object> h : hospitals()) {
            if (matches(h.get("provCode"), c.p("provCode")) && matches(h.get("cityCode"), c.p("cityCode"))) {
                profiles.add(map("hospitalId", h.get("hospitalId"), "hospitalName", h.get("hospitalName")));
            }
        }
        return map("baseResult", success(), "hospitalList", map("hospitalProfiles", profiles));
    }

    private Object getDepartmentList(Call c) {
        List<Object> departments = new ArrayList<>();
        for (Map<String, Object> h : hospitals()) {
            if (String.valueOf(h.get("hospitalId")).equals(c.p("hospitalId"))) {
                for (Map<String, Object> d : departments(h)) {
                    Map<String, Object> department = new LinkedHashMap<>(d);
                    department.put("hospitalId", h.get("hospitalId"));
                    department.put("hospitalName", h.get("hospitalName"));
                    departments.add(department);
                }
            }
        }
        return map("baseResult", success(), "departmentList", map("departments", departments), "total", departments.size());
    }

    /**
     * The department page (the app's env setting departmentUrl, /h5/regensburg/#/departments?hospitalId=):
     * each hospital's departments, a link each that hands the chosen one (Department's fields,
     * with a callback that closes the page) back to the web screen as pajk://webview/department.
     * The hospital is named after the #, which only the page sees: its script shows that list.
     */
    String departmentPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>选择科室</title></head><body>");
        for (Map<String, Object> h : hospitals()) {
            html.append("<ul id=\"h").append(h.get("hospitalId")).append("\" hidden>");
            for (Map<String, Object> department : departments(h)) {
                String content = Json.write(map("depID", department.get("id"), "depName", department.get("name"), "callback", "window.close()"));
                html.append("<li><a href=\"pajk://webview/department?content=")
                        .append(URLEncoder.encode(content, StandardCharsets.UTF_8).replace("+", "%20"))
                        .append("\">").append(department.get("name")).append("</a></li>");
            }
            html.append("</ul>");
        }
        return html.append("<script>var m = /hospitalId=(\\d+)/.exec(location.hash), list = m && document.getElementById('h' + m[1]);")
                .append(" if (list) list.hidden = false;</script></body></html>").toString();
    }

    private Object checkAppUpgrade(Call c) {
        Map<String, Object> r = store.latestRelease();
        if (r == null) {
            return new LinkedHashMap<>();
        }
        return map("version", Store.number(r.get("version")), "versionName", r.get("versionName"),
                "downloadUrl", r.get("downloadUrl"), "appId", Store.number(r.get("appId")), "desc", r.get("desc"),
                "ext", r.get("ext"), "forceUpgrade", Boolean.TRUE.equals(r.get("forceUpgrade")),
                "forceDesc", r.get("forceDesc"), "installationPackageMd5", r.get("installationPackageMd5"));
    }

    /** The latest release when it is newer than the sent versionCode; else the sent version back. */
    private Object getAppVersion(Call c) {
        Map<String, Object> r = store.latestRelease();
        long current = Store.number(c.p("versionCode"));
        if (r == null || Store.number(r.get("version")) <= current) {
            return map("versionCode", String.valueOf(current), "forceUpdate", false);
        }
        return map("versionCode", String.valueOf(Store.number(r.get("version"))), "versionName", r.get("versionName"),
                "url", r.get("downloadUrl"), "size", r.get("size"), "forceUpdate", Boolean.TRUE.equals(r.get("forceUpgrade")),
                "updates", r.get("desc"), "updateDate", r.get("updateDate"));
    }

    /** A config group holding a JSON array, as a list (empty when unset). */
    @SuppressWarnings("unchecked")
    List<Object> catalog(String name) {
        Map<String, Object> group = store.configGroups.get(name);
        Object parsed = group == null || group.get("configInfo") == null ? null : Json.parse((String) group.get("configInfo"));
        return parsed instanceof List ? (List<Object>) parsed : new ArrayList<>();
    }

    /** Opens or closes free consultation of one service type for a patient (kept on the patient). */
    private Object freeConsult(Call c, boolean open) {
        Map<String, Object> param = c.json("param");
        Map<String, Object> p = patient(c.user, Store.number(param.get("userId")));
        p.put("freeConsult" + param.get("consultServiceType"), open);
        return map("baseResult", success());
    }

    // ---- push switches ----

    /**
     * The switch catalog (config group "push.switches": a JSON array of {groupCode, groupName,
     * groupDesc, sort, switchItems: [{code, name, desc, sort, status, actions}]}), each item's
     * status being what the doctor set (1 on, 0 off), else the catalog's.
     */
    @SuppressWarnings("unchecked")
    private Object getPushConfig(Call c) {
        List<Object> groups = new ArrayList<>();
        for (Object g : catalog("push.switches")) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) g);
            List<Object> items = new ArrayList<>();
            Object list = copy.get("switchItems");
            if (list instanceof List) {
                for (Object i : (List<Object>) list) {
                    Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) i);
                    Boolean on = c.user.pushSwitches.get(String.valueOf(item.get("code")));
                    if (on != null) {
                        item.put("status", on ? 1 : 0);
                    }
                    items.add(item);
                }
            }
            copy.put("switchItems", items);
            groups.add(copy);
        }
        return map("switchGroups", groups);
    }

    private Object setPushConfig(Call c) {
        boolean on = "true".equals(c.p("on"));
        for (String id : String.valueOf(c.p("switchIds")).split(",")) {
            if (!id.trim().isEmpty()) {
                c.user.pushSwitches.put(id.trim(), on);
            }
        }
        return map("value", true);
    }

    // ---- schedules ----

    @SuppressWarnings("unchecked")
    private Object addSchedulePlus(Call c) {
        Map<String, Object> schedule = c.json("schedulePlus");
        schedule.put("doctorId", c.user.uid);
        Object hospital = schedule.get("hospital");
        c.user.schedules.put(hospital == null ? "" : hospital.toString(), schedule);
        long id = store.newId();
        c.user.appointments.add(map("id", id, "patientId", Store.number(c.p("patientId")), "hospital", hospital,
                "skuRecordId", c.p("skuRecordId"), "note", c.p("note")));
        // The answer is the notice the app sends the patient: the hospital and the half-days chosen.
        List<String> halfDays = new ArrayList<>();
        for (Object o : schedule.get("weekDays") instanceof List ? (List<Object>) schedule.get("weekDays") : List.of()) {
            Map<?, ?> day = (Map<?, ?>) o;
            String name = WEEK_NAMES.getOrDefault(String.valueOf(day.get("week")), String.valueOf(day.get("week")));
            if (Boolean.TRUE.equals(day.get("morningFree"))) {
                halfDays.add(name + "上午");
            }
            if (Boolean.TRUE.equals(day.get("afternoonFree"))) {
                halfDays.add(name + "下午");
            }
        }
        return map("value", "已为您加号：" + (hospital == null ? "" : hospital)
                + (halfDays.isEmpty() ? "" : "，" + String.join("、", halfDays)));
    }

    /** The app's week codes (RegisterMoreFragment) as the screen names them. */
    private static final Map<String, String> WEEK_NAMES = Map.of("MON", "周一", "TUE", "周二", "WED", "周三",
            "THURS", "周四", "FRI", "周五", "SAT", "周六", "SUN", "周日");

    // ---- patients ----

    /** Adds a patient to a doctor's list, as a consultation would (see /stub/patient). */
    Map<String, Object> addPatient(long doctorUid, Map<String, Object> patient) {
        Store.User doctor = store.usersByUid.get(doctorUid);
        if (doctor == null) {
            throw new ApiError(USER_NOT_REGISTERED, "医生不存在");
        }
        long friendId = Store.number(patient.get("friendId"));
        patient.put("friendId", friendId);
        patient.put("doctorId", doctorUid);
        patient.putIfAbsent("isStaredFriend", false);
        patient.putIfAbsent("createdRelation", System.currentTimeMillis());
        doctor.patients.put(friendId, patient);
        return patient;
    }

    private static Map<String, Object> patient(Store.User doctor, long userId) {
        Map<String, Object> p = doctor.patients.get(userId);
        if (p == null) {
            throw new ApiError(NOT_FOUND, "患者不存在");
        }
        return p;
    }

    private Object addStarTag(Call c) {
        Map<String, Object> p = patient(c.user, Store.number(c.p("userId")));
        p.put("isStaredFriend", true);
        return map("id", store.newId(), "userId", p.get("friendId"), "doctorId", c.user.uid);
    }

    private Object delStarTag(Call c) {
        Map<String, Object> p = patient(c.user, Store.number(c.p("userId")));
        boolean was = Boolean.TRUE.equals(p.get("isStaredFriend"));
        p.put("isStaredFriend", false);
        return map("value", was);
    }

    private Object updatePatientMemo(Call c) {
        Map<String, Object> param = c.json("param");
        Map<String, Object> p = patient(c.user, Store.number(param.get("patientId")));
        p.put("memoDescription", param.get("memoDescription"));
        if (param.get("memoName") != null) {
            p.put("memo", param.get("memoName"));
        }
        return map("baseResult", success());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }
}
