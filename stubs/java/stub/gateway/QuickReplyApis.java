// Stand-in gateway (see GatewayStandIn): the doctor's quick replies (常用语), kept per user in the
// order of their sortFactor: listed, added at the end, edited, deleted and reordered.
package stub.gateway;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stub.gateway.Apis.map;

/**
 * Keeps each user's quick replies in one list per uid, made on first use, and locks that list
 * around every read and change. add gives a reply the last entry's sortFactor plus one, so a last
 * value of 2 gives 3. Only update re-sorts the list by sortFactor. modify and update throw
 * NOT_FOUND for an unknown id, while delete answers value false.
 */
final class QuickReplyApis {
    private final Store store;
    /** Each user's quick replies (Api_DOCPLATFORM_QuickReply fields and sortFactor), by uid. */
    private final Map<Long, List<Map<String, Object>>> replies = new ConcurrentHashMap<>();

    QuickReplyApis(Store store) {
        this.store = store;
    }

    void register(Map<String, Apis.Handler> handlers) {
        handlers.put("docplatform.queryQuickReply", this::query);
        handlers.put("docplatform.addQuickReply", this::add);
        handlers.put("docplatform.modifyQuickReply", this::modify);
        handlers.put("docplatform.deleteQuickReply", c -> {
            List<Map<String, Object>> list = of(c);
            synchronized (list) {
                return map("value", list.removeIf(r -> r.get("id").equals(Store.number(c.p("id")))));
            }
        });
        handlers.put("docplatform.updateQuickReply", this::update);
    }

    private List<Map<String, Object>> of(Apis.Call c) {
        return replies.computeIfAbsent(c.user.uid, uid -> new ArrayList<>());
    }

    /** The Api_DOCPLATFORM_QuickReplyResult: the replies as QuickReplyDTOs, by sortFactor. */
    private Object query(Apis.Call c) {
        List<Map<String, Object>> list = of(c);
        List<Object> data = new ArrayList<>();
        synchronized (list) {
            for (Map<String, Object> r : list) {
                data.add(map("quickReplyId", r.get("id"), "content", r.get("content"), "sortFactor", r.get("sortFactor")));
            }
        }
        return map("baseResult", map("isSuccess", true, "errorCode", 0, "errorMessage", ""), "data", data, "total", data.size());
    }

    private Object add(Apis.Call c) {
        String content = c.p("content");
        List<Map<String, Object>> list = of(c);
        synchronized (list) {
            long last = list.isEmpty() ? 0 : Store.number(list.get(list.size() - 1).get("sortFactor"));
            Map<String, Object> r = map("id", store.newId(), "content", content, "doctorId", c.user.uid,
                    "bizType", (int) Store.number(c.p("bizType")), "sortFactor", last + 1);
            list.add(r);
            return reply(r);
        }
    }

    private Object modify(Apis.Call c) {
        String content = c.p("content");
        List<Map<String, Object>> list = of(c);
        synchronized (list) {
            Map<String, Object> r = find(list, Store.number(c.p("id")));
            r.put("content", content);
            return reply(r);
        }
    }

    /** Sets the content and sortFactor of each reply the params list names, then orders by sortFactor. */
    private Object update(Apis.Call c) {
        Object params = c.p("params") == null ? null : Json.parse(c.p("params"));
        List<Map<String, Object>> list = of(c);
        synchronized (list) {
            if (params instanceof List) {
                for (Object o : (List<?>) params) {
                    Map<?, ?> p = (Map<?, ?>) o;
                    Map<String, Object> r = find(list, Store.number(p.get("quickReplyId")));
                    if (p.get("content") != null) {
                        r.put("content", p.get("content"));
                    }
                    r.put("sortFactor", Store.number(p.get("sortFactor")));
                }
            }
            list.sort(Comparator.comparingLong(r -> Store.number(r.get("sortFactor"))));
        }
        return map("baseResult", map("isSuccess", true, "errorCode", 0, "errorMessage", ""));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, long id) {
        for (Map<String, Object> r : list) {
            if (Store.number(r.get("id")) == id) {
                return r;
            }
        }
        throw new Apis.ApiError(Apis.NOT_FOUND, "快捷回复不存在");
    }

    private static Map<String, Object> reply(Map<String, Object> r) {
        return map("id", r.get("id"), "content", r.get("content"), "doctorId", r.get("doctorId"), "bizType", r.get("bizType"));
    }
}
