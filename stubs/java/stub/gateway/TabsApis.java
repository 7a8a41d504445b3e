// Stand-in gateway (see GatewayStandIn): the APIs of the main tabs (home, studio, patients), the
// doctor's files and the notifications, each answering from what the Store keeps.
package stub.gateway;

import static stub.gateway.Apis.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers, at construction, handlers that answer the tab, file-token and notification calls from
 * the Store's per-user data. Patients are paged 20 at a time in the order they were added. A
 * pageNo below 1 counts as page 1, and a page past the end comes back empty with isLastPage true.
 * The waiting counts and pageQueryPatient take only patients whose consultStatus is WAITING. Each
 * added notification gets a mid from the store's shared id counter. A query lists one action's
 * notifications after startMid in rising order (NEXT), or before it newest first (PREV, where a
 * startMid of 0 or less starts from the newest), cut to the limit, with a negative limit giving
 * none.
 */
final class TabsApis {
    /** Patients listed per page of docplatform.getMessageFriendV2. */
    static final int PAGE_SIZE = 20;

    private final Store store;

    TabsApis(Store store, Map<String, Apis.Handler> handlers) {
        this.store = store;
        handlers.put("docplatform.getMessageFriendV2", this::friendPage);
        handlers.put("docplatform.getMessageFriendWithStarFlagV2", c -> map("baseResult", success(),
                "messageFriendList", map("messageFriends", starred(c.user))));
        handlers.put("docplatform.pageQueryPatient", this::pageQueryPatient);
        handlers.put("docplatform.getDoctorWeiXinQrcode", c -> map("baseResult", success(),
                "weiXinQrcodeUrl", c.user.profile.get("weiXinQrcodeUrl")));
        handlers.put("docplatform.getWaitingConsultCount", c -> map("baseResult", success(),
                "waitingConsultCount", waiting(c.user).size()));
        handlers.put("docplatform.getUnfinishedCount", c -> map("result", String.valueOf(waiting(c.user).size())));
        handlers.put("docplatform.getBalance", c -> map("baseResult", success(),
                "balanceInfo", map("balance", Store.number(c.user.profile.get("balance")))));
        handlers.put("docplatform.listFamousItems", c -> map("value", catalog("doctor.famousItems")));
        // The advertisement page (config group "doctor.advertisement": its address), shown when it
        // was set after the last time the app showed one.
        handlers.put("docplatform.showAdvertisement", c -> {
            Map<String, Object> ad = store.configGroups.get("doctor.advertisement");
            boolean show = ad != null && Store.number(c.p("lastShowTime")) < Store.number(ad.get("lastModifyTime"));
            return map("jsonResponse", Json.write(map("isShowAdPage", String.valueOf(show), "url", show ? ad.get("configInfo") : null)));
        });
        handlers.put("filegw.requestFileToken", c -> fileToken(c, c.p("fileKey")));
        handlers.put("doctor.getUserFileToken", c -> fileToken(c, c.p("fileKey")));
        handlers.put("archery.getNotificationsByActions", this::notificationsByActions);
        handlers.put("archery.batchQueryRedDot", this::batchQueryRedDot);
    }

    private static Map<String, Object> success() {
        return map("isSuccess", true, "errorCode", 0, "errorMessage", "");
    }

    @SuppressWarnings("unchecked")
    private List<Object> catalog(String name) {
        Map<String, Object> group = store.configGroups.get(name);
        Object parsed = group == null || group.get("configInfo") == null ? null : Json.parse((String) group.get("configInfo"));
        return parsed instanceof List ? (List<Object>) parsed : new ArrayList<>();
    }

    /**
     * A stored patient as the app's MessageFriend reads it: the stored fields, and the same
     * patient under the names the patient records read (domain, title, imgurl, is_star...).
     */
    static Map<String, Object> friend(Map<String, Object> p) {
        Map<String, Object> f = new LinkedHashMap<>(p);
        long sex = Store.number(p.get("sex"));
        f.putIfAbsent("domain", String.valueOf(Store.number(p.get("friendId"))));
        f.putIfAbsent("title", p.get("name"));
        f.putIfAbsent("imgurl", p.get("avatar"));
        f.putIfAbsent("gender", sex == 1 ? "MALE" : sex == 2 ? "FEMALE" : null);
        f.put("is_star", Boolean.TRUE.equals(p.get("isStaredFriend")));
        f.put("is_system_user", Boolean.TRUE.equals(p.get("isSystemUser")));
        return f;
    }

    static List<Object> starred(Store.User user) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : user.patients.values()) {
            if (Boolean.TRUE.equals(p.get("isStaredFriend"))) out.add(friend(p));
        }
        return out;
    }

    /** Patients with a consultation waiting for the doctor (consultStatus "WAITING"). */
    private static List<Map<String, Object>> waiting(Store.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : user.patients.values()) {
            if ("WAITING".equals(p.get("consultStatus"))) out.add(p);
        }
        return out;
    }

    private Object friendPage(Apis.Call c) {
        List<Map<String, Object>> all = new ArrayList<>(c.user.patients.values());
        int page = (int) Math.max(1, Store.number(c.p("pageNo")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<Object> elements = new ArrayList<>();
        for (Map<String, Object> p : all.subList(from, to)) elements.add(friend(p));
        boolean more = to < all.size();
        return map("baseResult", success(), "messageFriendPaging", map("isFirstPage", page == 1, "isLastPage", !more,
                "hasPrevPage", page > 1, "hasNextPage", more, "pageNumber", page, "nextPageNumber", more ? page + 1 : page,
                "pageSize", PAGE_SIZE, "elementCount", all.size(), "messageFriendPageElements", elements));
    }

    /** Patients with a waiting consultation of the asked service type (all of them without one). */
    private Object pageQueryPatient(Apis.Call c) {
        Object type = c.json("param").get("serviceType");
        List<Object> patients = new ArrayList<>();
        for (Map<String, Object> p : waiting(c.user)) {
            if (type == null || p.get("serviceType") == null || type.equals(p.get("serviceType"))) {
                patients.add(map("doctorId", c.user.uid, "patientId", p.get("friendId"), "name", p.get("name"),
                        "avatar", p.get("avatar"), "age", p.get("age"), "sex", p.get("sex")));
            }
        }
        return map("baseResult", success(), "patients", patients, "totalCount", patients.size());
    }

    /** A token for a stored file of this user: the files the file gateway holds. */
    private Object fileToken(Apis.Call c, String key) {
        if (key == null || !store.files.containsKey(key)) {
            throw new Apis.ApiError(Apis.NOT_FOUND, "文件不存在");
        }
        String token = store.newToken();
        c.user.fileTokens.put(token, key);
        return map("value", token);
    }

    // ---- notifications (kept per user; see GatewayStandIn's /stub/notification) ----

    Map<String, Object> addNotification(long uid, Map<String, Object> n) {
        Store.User user = store.usersByUid.get(uid);
        if (user == null) {
            throw new Apis.ApiError(Apis.USER_NOT_REGISTERED, "用户不存在");
        }
        synchronized (user.notifications) {
            n.put("mid", store.newId());
            n.putIfAbsent("gmtCreated", System.currentTimeMillis());
            user.notifications.add(n);
        }
        return n;
    }

    /** Up to limit notifications of an action after startMid (NEXT), or before it (PREV, 0: the newest). */
    private static List<Map<String, Object>> notifications(Store.User user, long action, long startMid, long limit, boolean next) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (user.notifications) {
            for (Map<String, Object> n : user.notifications) {
                long mid = Store.number(n.get("mid"));
                if (Store.number(n.get("action")) == action && (next ? mid > startMid : startMid <= 0 || mid < startMid)) {
                    out.add(n);
                }
            }
        }
        if (!next) Collections.reverse(out);
        return out.subList(0, (int) Math.min(out.size(), Math.max(0, limit)));
    }

    @SuppressWarnings("unchecked")
    private Object notificationsByActions(Apis.Call c) {
        List<Object> actions = (List<Object>) Json.parse(c.p("actions"));
        Object limits = Json.parse(c.p("limit"));
        Object starts = Json.parse(c.p("startMid"));
        boolean next = !"PREV".equals(c.p("directionEnum"));
        List<Object> out = new ArrayList<>();
        for (int i = 0; actions != null && i < actions.size(); i++) {
            out.addAll(notifications(c.user, Store.number(actions.get(i)), Store.number(at(starts, i)), Store.number(at(limits, i)), next));
        }
        return map("value", out);
    }

    private static Object at(Object list, int i) {
        return list instanceof List && i < ((List<?>) list).size() ? ((List<?>) list).get(i) : null;
    }

    private Object batchQueryRedDot(Apis.Call c) {
        List<Object> counts = new ArrayList<>();
        Object requests = Json.parse(c.p("requests"));
        if (requests instanceof List) {
            for (Object r : (List<?>) requests) {
                Map<?, ?> q = (Map<?, ?>) r;
                // A request without a limit counts every matching notification.
                long limit = q.get("limit") == null ? Long.MAX_VALUE : Store.number(q.get("limit"));
                counts.add(map("action", q.get("action"), "count",
                        notifications(c.user, Store.number(q.get("action")), Store.number(q.get("startMid")), limit, true).size()));
            }
        }
        return map("value", counts);
    }
}
