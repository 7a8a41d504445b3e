// Stand-in gateway (see GatewayStandIn): the live and video APIs (webcast.*, infox.*, headline.*, adRouter.receiveCoupon,
// hlinteract.*, liveSaleApi.*, promotion.*, freetalk.*). The shows come from the config group "webcast.broadcasts"
// (a JSON array of BroadcastVO fields, set with
// /stub/config?group=webcast.broadcasts); what viewers do there (who watches, questions asked,
// vouchers bought, follows, likes, comments, quiz answers) is kept here and answered from. A quiz show's
// questions and answers go into its room chat (the room-chat stand-in) from /stub/quiz and /stub/quiz/answer.
package stub.gateway;

import static stub.gateway.Apis.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VideoApis {
    private final Store store;
    /** Users watching each room. */
    private final Map<Long, Set<Long>> watchers = new LinkedHashMap<>();
    /** Questions by room (PreviewQuestionVO fields). */
    private final Map<Long, List<Map<String, Object>>> questions = new LinkedHashMap<>();
    /** Unused consult vouchers by user and room, and each user's balances (from "webcast.wallet"). */
    private final Map<String, Integer> vouchers = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> wallets = new LinkedHashMap<>();
    /** Anchors each user follows. */
    private final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    /** Interaction totals by show and kind, and by show, kind and user. */
    private final Map<String, Long> interactions = new LinkedHashMap<>();
    private final Map<String, Long> interactionsByUser = new LinkedHashMap<>();

    VideoApis(Store store) {
        this.store = store;
    }

    void register(Map<String, Apis.Handler> h) {
        h.put("webcast.getBroadcast", this::getBroadcast);
        h.put("webcast.leaveRoom", c -> map("value", watching(c).remove(c.user.uid)));
        h.put("webcast.getRoomWatchCount", c -> map("value", String.valueOf(watching(c).size())));
        h.put("webcast.getAvailableVoucherNum", c -> voucherNum(c, Store.number(c.p("roomId"))));
        h.put("webcast.bindVoucher", this::bindVoucher);
        h.put("webcast.askQuestion", this::askQuestion);
        h.put("webcast.getQuestionList", this::getQuestionList);
        h.put("webcast.voteQuestion", this::voteQuestion);
        h.put("webcast.followAnchor", this::followAnchor);
        h.put("webcast.getLiveEndRecommend", this::getLiveEndRecommend);
        h.put("webcast.refreshBroadcast", this::refreshBroadcast);
        h.put("hlinteract.doInteract", this::doInteract);
        h.put("webcast.getInviteRankList", this::getInviteRankList);
        h.put("infox.getInfoDetail", this::getInfoDetail);
        h.put("infox.getInfoShare", c -> {
            Map<String, Object> info = info(Store.number(c.p("infoId")));
            return map("title", info.get("title"), "content", info.get("summary"), "pic", info.get("pic"),
                    "url", "pajk://headline/contentVideo?content={\"id\":" + info.get("id") + "}");
        });
        h.put("headline.doInteract", this::headlineInteract);
        h.put("headline.subscribe", this::subscribe);
        h.put("liveSaleApi.getLiveGoodsListV2", this::getLiveGoodsList);
        h.put("liveSaleApi.getLiveGoods", c -> map("liveGoods", goods(0, Store.number(c.p("videoId")))));
        h.put("freetalk.addComment", this::addComment);
        h.put("freetalk.addReply", this::addReply);
        h.put("freetalk.getCommentNum", c -> map("commentNum", comments(Store.number(c.p("infoId"))).size(), "errorCode", 0));
        h.put("freetalk.getCommentList", this::getCommentList);
        h.put("freetalk.getCommentDetail", this::getCommentDetail);
        h.put("freetalk.praiseToComment", c -> praise(c, "commentId"));
        h.put("freetalk.praiseToReply", c -> praise(c, "replyId"));
        h.put("webcast.getVideoInfo", this::getVideoInfo);
        h.put("webcast.getRelatedVideoPage", this::getRelatedVideoPage);
        h.put("webcast.voteVideo", c -> {
            Set<Long> who = votes(Store.number(c.p("videoId")));
            return map("value", who.add(c.user.uid) || who.remove(c.user.uid));
        });
        h.put("webcast.reportPlayEvent", c -> map("value", true));
        h.put("webcast.reportPlayProgress", c -> map("value", true));
        h.put("webcast.getQrCode", this::getQrCode);
        h.put("webcast.getUserPopup", this::getUserPopup);
        h.put("webcast.getQaBroadcast", this::getQaBroadcast);
        h.put("webcast.submitQaAnswer", this::submitQaAnswer);
        h.put("webcast.postComment", this::postComment);
        h.put("webcast.getComments", c -> map("commentVOList", videoComments(Store.number(c.p("liveId")))));
        h.put("webcast.getShareInfo", this::getShareInfo);
        h.put("adRouter.receiveCoupon", this::receiveCoupon);
        h.put("promotion.queryTaskList", this::queryTaskList);
        h.put("promotion.doTask", this::doTask);
    }

    /**
     * A quiz show: opening it enters its room like any show; the quiz runs while the show is on
     * air (status 10), and who entered it counts as signed up.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object getQaBroadcast(Apis.Call c) {
        Map<String, Object> b = (Map<String, Object>) getBroadcast(c);
        boolean onAir = Store.number(b.get("status")) == 10;
        List<Map<String, Object>> asked = quizQuestions(String.valueOf(b.get("timesCode")));
        Map<Integer, Integer> mine = quizAnswers(String.valueOf(b.get("timesCode")), c.user.uid);
        return map("broadcast", b, "totalItem", watching(c).size(), "gameStatus", map("qaStatus", onAir ? 1 : 0,
                "totalQNum", Store.number(b.get("totalQNum")), "serverSequence", asked.size(), "eventSeq", asked.size(),
                "submitSequence", mine.isEmpty() ? 0 : java.util.Collections.max(mine.keySet()),
                "passStatus", mine.isEmpty() ? 0 : stillIn(asked, mine, asked.size() + 1) ? 2 : 1));
    }

    // ---- the quiz: questions sent into a show's room chat (msgType 20013, as the anchor), the viewers' answers ----

    /** The room-chat stand-in, at the address the app's room chat uses (env config defaultDomain, RoomChatService's port). */
    private static final String ROOM_CHAT = "http://127.0.0.1:8080/roomchat";
    /** Each quiz session's (timesCode) questions in the order sent: {q, os: [option texts], right: 1-4, closed}. */
    private final Map<String, List<Map<String, Object>>> quizQuestions = new LinkedHashMap<>();
    /** Each viewer's answers by session and user: question seq to option (1-4). */
    private final Map<String, Map<Integer, Integer>> quizAnswers = new LinkedHashMap<>();

    private List<Map<String, Object>> quizQuestions(String timesCode) {
        return quizQuestions.computeIfAbsent(timesCode, k -> new ArrayList<>());
    }

    private Map<Integer, Integer> quizAnswers(String timesCode, long uid) {
        return quizAnswers.computeIfAbsent(timesCode + "/" + uid, k -> new LinkedHashMap<>());
    }

    /** Whether a viewer is still in the game at question seq: every question answered before it was answered right. */
    private static boolean stillIn(List<Map<String, Object>> asked, Map<Integer, Integer> answers, int seq) {
        for (int i = 1; i < seq && i <= asked.size(); i++) {
            if (Boolean.TRUE.equals(asked.get(i - 1).get("closed")) && Store.number(asked.get(i - 1).get("right")) != answers.getOrDefault(i, 0)) {
                return false;
            }
        }
        return true;
    }

    /** A viewer's choice for the question open in a session; one per question, from a viewer still in. */
    private synchronized Object submitQaAnswer(Apis.Call c) {
        List<Map<String, Object>> asked = quizQuestions(c.p("timesCode"));
        int seq = (int) Store.number(c.p("seq"));
        long option = Store.number(c.p("option"));
        if (seq < 1 || seq > asked.size() || Boolean.TRUE.equals(asked.get(seq - 1).get("closed"))) {
            throw new Apis.ApiError(Apis.NOT_FOUND, "本题已结束");
        }
        Map<Integer, Integer> mine = quizAnswers(c.p("timesCode"), c.user.uid);
        if (option < 1 || option > ((List<?>) asked.get(seq - 1).get("os")).size() || mine.containsKey(seq) || !stillIn(asked, mine, seq)) {
            throw new Apis.ApiError(Apis.NOT_FOUND, "不能作答");
        }
        mine.put(seq, (int) option);
        return map("value", true);
    }

    /** Sends a question ({q, os, right}) into a quiz show's room chat; answers its event. */
    @SuppressWarnings("unchecked")
    synchronized Object sendQuestion(long roomId, Map<String, Object> question) {
        Map<String, Object> b = broadcast(roomId);
        List<Map<String, Object>> asked = quizQuestions(String.valueOf(b.get("timesCode")));
        asked.add(question);
        List<Object> options = new ArrayList<>();
        for (Object text : (List<Object>) question.get("os")) {
            options.add(map("d", text));
        }
        return sendQuizEvent(b, map("t", 1, "s", asked.size(), "q", map("q", question.get("q"), "os", options, "s", asked.size())));
    }

    /** Closes the open question of a quiz show and sends its answer: the right option and how many chose each one. */
    @SuppressWarnings("unchecked")
    synchronized Object sendAnswer(long roomId) {
        Map<String, Object> b = broadcast(roomId);
        String timesCode = String.valueOf(b.get("timesCode"));
        List<Map<String, Object>> asked = quizQuestions(timesCode);
        Map<String, Object> question = asked.get(asked.size() - 1);
        question.put("closed", true);
        List<Object> options = new ArrayList<>();
        List<Object> texts = (List<Object>) question.get("os");
        for (int i = 1; i <= texts.size(); i++) {
            long chose = 0;
            for (Map.Entry<String, Map<Integer, Integer>> a : quizAnswers.entrySet()) {
                chose += a.getKey().startsWith(timesCode + "/") && a.getValue().getOrDefault(asked.size(), 0) == i ? 1 : 0;
            }
            options.add(map("d", texts.get(i - 1), "n", chose));
        }
        return sendQuizEvent(b, map("t", 2, "s", asked.size(), "a", map("q", map("q", question.get("q"), "os", options, "s", asked.size()),
                "s", question.get("right"), "rn", 0)));
    }

    /** A quiz event (RicherEventContentVO) of a show, sent into its room chat by the anchor. */
    private Map<String, Object> sendQuizEvent(Map<String, Object> b, Map<String, Object> event) {
        long now = System.currentTimeMillis();
        event.put("d", b.get("timesCode"));
        event.put("et", now);
        event.put("ct", now);
        Object room = b.getOrDefault("mucId", b.get("roomId"));
        Object anchor = b.get("anchorUserId");
        roomChat("/join?room=" + room + "&user=" + anchor, "");
        roomChat("/send?room=" + room, Json.write(map("chatId", room, "fromId", anchor, "type", 1, "msgType", 20013, "msgText", Json.write(event))));
        return event;
    }

    private static void roomChat(String path, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ROOM_CHAT + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("room chat " + path + ": " + c.getResponseCode());
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Comments of each video (replay or feed), newest first. */
    private final Map<Long, List<Map<String, Object>>> videoComments = new LinkedHashMap<>();

    private synchronized List<Map<String, Object>> videoComments(long videoId) {
        return new ArrayList<>(videoComments.getOrDefault(videoId, new ArrayList<>()));
    }

    /** A viewer's comment of a video (liveId): its text (type TEXT_COMMENT) kept with who wrote it. */
    private synchronized Object postComment(Apis.Call c) {
        long videoId = Store.number(c.p("liveId"));
        Map<String, Object> v = video(videoId);
        String text = c.p("content") == null ? "" : c.p("content").trim();
        if (text.isEmpty()) {
            throw new Apis.ApiError(Apis.NOT_FOUND, "评论内容不能为空");
        }
        Map<String, Object> comment = map("id", store.newId(), "userId", c.user.uid, "userNick", c.user.profile.get("name"),
                "userAvatar", c.user.profile.get("avatar"), "commentType", c.p("type"), "comment", text, "date", System.currentTimeMillis(),
                "timesCode", v.get("timesCode"), "videoId", videoId, "voteNum", 0, "voteStatus", 0, "replyNum", 0);
        videoComments.computeIfAbsent(videoId, k -> new ArrayList<>()).add(0, comment);
        return comment;
    }

    /** The QR code of a link, as an image address (a data: URL of the PNG zxing draws). */
    private Object getQrCode(Apis.Call c) {
        String link = c.p("linkUrl");
        if (link == null || link.isEmpty()) {
            throw new Apis.ApiError(Apis.NOT_FOUND, "链接为空");
        }
        com.google.zxing.common.BitMatrix m;
        try {
            m = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(e);
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return map("QrCode", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray()), "wxParam", link);
    }

    /** A user's card in a room: the anchor's name and picture from the shows, follows and fans kept here. */
    private synchronized Object getUserPopup(Apis.Call c) {
        long uid = Store.number(c.p("userId"));
        Map<String, Object> card = null;
        List<Map<String, Object>> shows = broadcasts();
        shows.addAll(videos());
        for (Map<String, Object> b : shows) {
            if (Store.number(b.get("anchorUserId")) == uid) {
                card = map("nick", b.get("anchorUserNick"), "avatar", b.get("anchorUserAvatar"), "notice", b.get("notice"));
                break;
            }
        }
        Store.User u = store.usersByUid.get(uid);
        if (card == null && u == null) {
            throw new Apis.ApiError(Apis.NOT_FOUND, "用户不存在");
        }
        if (card == null) {
            card = map("nick", u.profile.get("name"), "avatar", u.profile.get("avatar"));
        }
        long fans = 0;
        for (Set<Long> f : follows.values()) {
            fans += f.contains(uid) ? 1 : 0;
        }
        card.put("userId", uid);
        card.put("followNum", following(uid).size());
        card.put("fansNum", fans);
        card.put("followStatus", following(c.user.uid).contains(uid) ? "FOLLOW" : "UNFOLLOW");
        return card;
    }

    /** The share of a replay or show (timesCode): the link its poster's QR code opens. */
    private Object getShareInfo(Apis.Call c) {
        String link = null;
        for (Map<String, Object> v : videos()) {
            if (String.valueOf(v.get("timesCode")).equals(c.p("timesCode"))) {
                link = "{\"videotype\":\"REPLAY\",\"targetid\":\"" + v.get("id") + "\"}";
            }
        }
        for (Map<String, Object> b : broadcasts()) {
            if (link == null && String.valueOf(b.get("timesCode")).equals(c.p("timesCode"))) {
                link = "{\"videotype\":\"BROADCAST\",\"targetid\":\"" + b.get("roomId") + "\"}";
            }
        }
        if (link == null) {
            throw new Apis.ApiError(Apis.NOT_FOUND, "直播不存在");
        }
        Map<String, Object> share = share(link);
        share.put("miniProgramType", 0);
        return share;
    }

    /**
     * A show's share as the app reads it (Api_WEBCAST_AppShareInfo): a plain link, no mini program
     * (no wxAppId), and wxParam the link that the poster's QR code opens.
     */
    private static Map<String, Object> share(String content) {
        return map("shareLinkType", 0, "style", 0,
                "wxParam", "pajk://live_show_home?content=" + java.net.URLEncoder.encode(content, java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- the rooms' reward tasks (config group "promotion.tasks": {title, tasks: [Api_PROMOTION_RewardTaskVO fields with code]}) ----

    /** Tasks done, by user and task code. */
    private final Set<String> tasksDone = new LinkedHashSet<>();

    @SuppressWarnings("unchecked")
    private Map<String, Object> taskFloor() {
        Map<String, Object> group = store.configGroups.get("promotion.tasks");
        Map<String, Object> floor = group == null ? null : Json.object((String) group.get("configInfo"));
        return floor == null ? map("tasks", new ArrayList<>()) : floor;
    }

    /** The task floor as this user sees it: each task's status (1 done), and how many are done. */
    @SuppressWarnings("unchecked")
    private synchronized Object queryTaskList(Apis.Call c) {
        Map<String, Object> floor = taskFloor();
        List<Object> tasks = new ArrayList<>();
        int done = 0;
        for (Object o : (List<Object>) floor.get("tasks")) {
            Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) o);
            boolean finished = tasksDone.contains(c.user.uid + "/" + t.get("code"));
            t.put("status", finished ? 1 : 0);
            done += finished ? 1 : 0;
            tasks.add(t);
        }
        return map("title", floor.get("title"), "taskFinishNum", done, "taskTotalNum", tasks.size(), "taskList", tasks);
    }

    /** A task of the floor done by this user; a code the floor has not is refused. */
    @SuppressWarnings("unchecked")
    private synchronized Object doTask(Apis.Call c) {
        for (Object o : (List<Object>) taskFloor().get("tasks")) {
            if (String.valueOf(((Map<String, Object>) o).get("code")).equals(c.p("code"))) {
                tasksDone.add(c.user.uid + "/" + c.p("code"));
                return map("isSuccess", true);
            }
        }
        return map("isSuccess", false);
    }

    /** Coupons received, by user and coupon id. */
    private final Set<String> received = new LinkedHashSet<>();

    /** A coupon of a show's goods sheet (config group "adRouter.coupons"), once per user. */
    private synchronized Object receiveCoupon(Apis.Call c) {
        String id = c.p("couponId");
        if (coupons(0, 0, id).isEmpty()) {
            return map("code", "1", "msg", "优惠券不存在");
        }
        return received.add(c.user.uid + "/" + id) ? map("code", "0", "msg", "") : map("code", "2", "msg", "已领取过");
    }

    /** Coupons as this user sees them: status 0 received, 1 not yet. */
    @SuppressWarnings("unchecked")
    private synchronized List<Object> couponsFor(long uid, List<Object> all) {
        List<Object> out = new ArrayList<>();
        for (Object o : all) {
            Map<String, Object> k = new LinkedHashMap<>((Map<String, Object>) o);
            k.put("status", received.contains(uid + "/" + k.get("id")) ? 0 : 1);
            out.add(k);
        }
        return out;
    }

    /** The coupons (Api_ADROUTER_Coupon fields, each with the broadcastId or videoId of its show) of a show, or the one with this id. */
    @SuppressWarnings("unchecked")
    private List<Object> coupons(long broadcastId, long videoId, String id) {
        Map<String, Object> group = store.configGroups.get("adRouter.coupons");
        Object parsed = group == null ? null : Json.parse((String) group.get("configInfo"));
        List<Object> out = new ArrayList<>();
        for (Object o : parsed instanceof List ? (List<Object>) parsed : new ArrayList<>()) {
            Map<String, Object> k = (Map<String, Object>) o;
            if (id != null ? id.equals(String.valueOf(k.get("id")))
                    : (broadcastId > 0 && Store.number(k.get("broadcastId")) == broadcastId) || (videoId > 0 && Store.number(k.get("videoId")) == videoId)) {
                out.add(k);
            }
        }
        return out;
    }

    /** The shows, as the catalog holds them. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> broadcasts() {
        Map<String, Object> group = store.configGroups.get("webcast.broadcasts");
        Object parsed = group == null ? null : Json.parse((String) group.get("configInfo"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (parsed instanceof List) {
            for (Object o : (List<Object>) parsed) {
                out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    private Map<String, Object> broadcast(long roomId) {
        for (Map<String, Object> b : broadcasts()) {
            if (Store.number(b.get("roomId")) == roomId) {
                return b;
            }
        }
        throw new Apis.ApiError(Apis.NOT_FOUND, "直播间不存在");
    }

    private synchronized Set<Long> watching(Apis.Call c) {
        return watchers.computeIfAbsent(Store.number(c.p("roomId")), k -> new LinkedHashSet<>());
    }

    /** Opening a show enters its room: the watcher count and the viewer's follow state come from here. */
    private synchronized Object getBroadcast(Apis.Call c) {
        long roomId = Store.number(c.p("roomId"));
        Map<String, Object> b = new LinkedHashMap<>(broadcast(roomId));
        Set<Long> in = watching(c);
        in.add(c.user.uid);
        b.put("watcherNum", in.size());
        b.put("watcherNumStr", String.valueOf(in.size()));
        b.put("currentUserFollowStatus", following(c.user.uid).contains(Store.number(b.get("anchorUserId"))) ? "FOLLOW" : "UNFOLLOW");
        b.putIfAbsent("mucId", roomId);
        b.putIfAbsent("appShareInfo", share("{\"videotype\":\"BROADCAST\",\"targetid\":\"" + roomId + "\"}"));
        return b;
    }

    private Set<Long> following(long uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private synchronized Object followAnchor(Apis.Call c) {
        long anchor = Store.number(c.p("targetId"));
        // followType is the viewer's current status (PhoneLiveActivity.followStatusToType: 1 not following,
        // 2 following); it is switched.
        boolean follow = Store.number(c.p("followType")) == 1;
        if (follow) {
            following(c.user.uid).add(anchor);
        } else {
            following(c.user.uid).remove(anchor);
        }
        long fans = 0;
        for (Set<Long> f : follows.values()) {
            fans += f.contains(anchor) ? 1 : 0;
        }
        return map("isSuccess", true, "targetId", anchor, "currentUserFollowStatus", follow ? "FOLLOW" : "UNFOLLOW", "followNumber", fans);
    }

    /** The viewer's balances: first taken from the config group "webcast.wallet" ({heathGoldBalance, diamondBalance}). */
    private Map<String, Object> wallet(long uid) {
        return wallets.computeIfAbsent(uid, k -> {
            Map<String, Object> group = store.configGroups.get("webcast.wallet");
            Map<String, Object> w = group == null ? null : Json.object((String) group.get("configInfo"));
            return w == null ? map("heathGoldBalance", 0L, "diamondBalance", 0L) : new LinkedHashMap<>(w);
        });
    }

    private synchronized Map<String, Object> voucherNum(Apis.Call c, long roomId) {
        Map<String, Object> w = wallet(c.user.uid);
        return map("availableVoucherNum", vouchers.getOrDefault(c.user.uid + "/" + roomId, 0),
                "heathGoldBalance", Store.number(w.get("heathGoldBalance")), "diamondBalance", Store.number(w.get("diamondBalance")));
    }

    /** One voucher of the room for its voucherPrice, paid in health gold (payType 1) or diamonds (2). */
    private synchronized Object bindVoucher(Apis.Call c) {
        long roomId = Store.number(c.p("roomId"));
        long price = Store.number(broadcast(roomId).get("voucherPrice"));
        String key = Store.number(c.p("payType")) == 2 ? "diamondBalance" : "heathGoldBalance";
        Map<String, Object> w = wallet(c.user.uid);
        long balance = Store.number(w.get(key));
        if (balance < price) {
            return map("isSuccess", false, "errorMsg", "余额不足", "availableVoucherNum", voucherNum(c, roomId).get("availableVoucherNum"));
        }
        w.put(key, balance - price);
        int n = vouchers.merge(c.user.uid + "/" + roomId, 1, Integer::sum);
        return map("isSuccess", true, "availableVoucherNum", n,
                "voucherVO", map("id", store.newId(), "userId", c.user.uid, "payType", Store.number(c.p("payType")), "status", 1, "payment", price));
    }

    /** A question takes one of the asker's vouchers of the room. */
    private synchronized Object askQuestion(Apis.Call c) {
        long roomId = Store.number(c.p("roomId"));
        String key = c.user.uid + "/" + roomId;
        if (vouchers.getOrDefault(key, 0) <= 0) {
            return map("value", false);
        }
        vouchers.merge(key, -1, Integer::sum);
        Map<String, Object> b = broadcast(roomId);
        questions.computeIfAbsent(roomId, k -> new ArrayList<>()).add(0, map("questionId", store.newId(), "userId", c.user.uid,
                "userNick", c.user.profile.get("name"), "content", c.p("content"), "broadcastId", Store.number(c.p("broadcastId")),
                "broadcastTitle", b.get("title"), "voteNum", 0, "gmtCreated", System.currentTimeMillis(), "replyStatus", 0,
                "voters", new LinkedHashSet<Long>()));
        return map("value", true);
    }

    /** status 0 all, 1 the viewer's own, 2 the ones the viewer follows, 3 replied; sortType 1 by follows. */
    private synchronized Object getQuestionList(Apis.Call c) {
        long roomId = Store.number(c.p("roomId"));
        int status = (int) Store.number(c.p("status"));
        List<Map<String, Object>> all = new ArrayList<>();
        int replied = 0;
        for (Map<String, Object> q : questions.getOrDefault(roomId, new ArrayList<>())) {
            Set<?> voters = (Set<?>) q.get("voters");
            boolean take = status == 0 || (status == 1 && Store.number(q.get("userId")) == c.user.uid)
                    || (status == 2 && voters.contains(c.user.uid)) || (status == 3 && Store.number(q.get("replyStatus")) == 1);
            replied += Store.number(q.get("replyStatus")) == 1 ? 1 : 0;
            if (take) {
                Map<String, Object> vo = new LinkedHashMap<>(q);
                vo.remove("voters");
                vo.put("voteStatus", voters.contains(c.user.uid) ? 1 : 0);
                all.add(vo);
            }
        }
        if (Store.number(c.p("sortType")) == 1) {
            all.sort((a, b) -> Long.compare(Store.number(b.get("voteNum")), Store.number(a.get("voteNum"))));
        }
        int size = Math.max(1, (int) Store.number(c.p("pageSize")));
        int from = Math.min(all.size(), (int) Math.max(0, (Store.number(c.p("pageNo")) - 1) * size));
        int to = Math.min(all.size(), from + size);
        return map("questionList", all.subList(from, to), "total", all.size(), "totalQuestion", questions.getOrDefault(roomId, new ArrayList<>()).size(),
                "totalReply", replied, "hasNext", to < all.size(), "pageNo", Store.number(c.p("pageNo")), "pageSize", size,
                "timeStamp", System.currentTimeMillis());
    }

    /** action 1 follows a question, 0 unfollows. */
    @SuppressWarnings("unchecked")
    private synchronized Object voteQuestion(Apis.Call c) {
        long id = Store.number(c.p("questionId"));
        for (List<Map<String, Object>> list : questions.values()) {
            for (Map<String, Object> q : list) {
                if (Store.number(q.get("questionId")) == id) {
                    Set<Long> voters = (Set<Long>) q.get("voters");
                    if (Store.number(c.p("action")) == 1) {
                        voters.add(c.user.uid);
                    } else {
                        voters.remove(c.user.uid);
                    }
                    q.put("voteNum", voters.size());
                    return map("isSuccess", true, "targetId", id, "voteNumber", voters.size(), "voteStatus", voters.contains(c.user.uid) ? 1 : 0);
                }
            }
        }
        throw new Apis.ApiError(Apis.NOT_FOUND, "问题不存在");
    }

    /**
     * The phone room's refresh: who watches, the anchor's fans. The room asks it as it opens, beside
     * getBroadcast, so the viewer asking is in the room whichever of the two comes first.
     */
    private synchronized Object refreshBroadcast(Apis.Call c) {
        watching(c).add(c.user.uid);
        long anchor = Store.number(broadcast(Store.number(c.p("roomId"))).get("anchorUserId"));
        long fans = 0;
        for (Set<Long> f : follows.values()) {
            fans += f.contains(anchor) ? 1 : 0;
        }
        return map("hostAnchorId", anchor, "onlineNum", String.valueOf(watching(c).size()), "fansNum", String.valueOf(fans),
                "guestAnchorId", Store.number(c.p("guestAnchorId")));
    }

    /** Likes, shares and other interactions with a show (bizId): actionNum is the total of that kind. */
    private synchronized Object doInteract(Apis.Call c) {
        String key = c.p("bizId") + "/" + c.p("interactType");
        long n = Math.max(0, Store.number(c.p("count")));
        long total = interactions.merge(key, n, Long::sum);
        interactionsByUser.merge(key + "/" + c.user.uid, n, Long::sum);
        return map("isSuccess", true, "effective", n > 0, "actionNum", total);
    }

    /**
     * Who brought the most viewers to a show (timesCode; all shows when empty): each user's
     * share-invites (interactType 30) of its room, highest first; the caller's own row too.
     */
    private synchronized Object getInviteRankList(Apis.Call c) {
        String timesCode = c.p("timesCode") == null ? "" : c.p("timesCode");
        Map<Long, Long> invites = new LinkedHashMap<>();
        for (Map<String, Object> b : broadcasts()) {
            if (!timesCode.isEmpty() && !timesCode.equals(String.valueOf(b.get("timesCode")))) {
                continue;
            }
            String prefix = Store.number(b.get("roomId")) + "/30/";
            for (Map.Entry<String, Long> e : interactionsByUser.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    invites.merge(Long.parseLong(e.getKey().substring(prefix.length())), e.getValue(), Long::sum);
                }
            }
        }
        List<Map.Entry<Long, Long>> order = new ArrayList<>(invites.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> ranks = new ArrayList<>();
        Object mine = null;
        for (Map.Entry<Long, Long> e : order) {
            Store.User u = store.usersByUid.get(e.getKey());
            Map<String, Object> row = map("rank", ranks.size() + 1, "inviteNum", e.getValue(), "userId", e.getKey(),
                    "name", u == null ? null : u.profile.get("name"), "avatar", u == null ? null : u.profile.get("avatar"));
            ranks.add(row);
            if (e.getKey() == c.user.uid) {
                mine = row;
            }
        }
        return map("inviteLiveRanks", ranks, "currentInviteLiveRank", mine);
    }

    // ---- content videos (config group "infox.infos": a JSON array of {info, publisherDTO, videoInfo}) ----

    /** Users who liked (interactType 14) or kept (1) each content, and who follow each publisher. */
    private final Map<String, Set<Long>> contentActions = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> subscribers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private Map<String, Object> content(long infoId) {
        Map<String, Object> group = store.configGroups.get("infox.infos");
        Object parsed = group == null ? null : Json.parse((String) group.get("configInfo"));
        if (parsed instanceof List) {
            for (Object o : (List<Object>) parsed) {
                Map<String, Object> c = (Map<String, Object>) o;
                if (Store.number(((Map<String, Object>) c.get("info")).get("id")) == infoId) {
                    return c;
                }
            }
        }
        throw new Apis.ApiError(Apis.NOT_FOUND, "内容不存在");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> info(long infoId) {
        return (Map<String, Object>) content(infoId).get("info");
    }

    private Set<Long> actions(long infoId, int type) {
        return contentActions.computeIfAbsent(infoId + "/" + type, k -> new LinkedHashSet<>());
    }

    @SuppressWarnings("unchecked")
    private synchronized Object getInfoDetail(Apis.Call c) {
        long id = Store.number(c.p("infoId"));
        Map<String, Object> detail = new LinkedHashMap<>(content(id));
        Map<String, Object> publisher = new LinkedHashMap<>((Map<String, Object>) detail.get("publisherDTO"));
        Set<Long> fans = subscribers.computeIfAbsent(Store.number(publisher.get("publisherId")), k -> new LinkedHashSet<>());
        publisher.put("fans", fans.size());
        publisher.put("isFollow", fans.contains(c.user.uid));
        detail.put("publisherDTO", publisher);
        detail.put("interact", map("favoriteNumber", actions(id, 1).size(), "praiseNum", actions(id, 14).size(),
                "isFvorite", actions(id, 1).contains(c.user.uid), "isPraised", actions(id, 14).contains(c.user.uid)));
        return detail;
    }

    /** action 1 adds, 2 removes the viewer's like (14) or keep (1) of a content. */
    private synchronized Object headlineInteract(Apis.Call c) {
        long id = Store.number(c.p("contentId"));
        info(id);
        Set<Long> users = actions(id, (int) Store.number(c.p("interactType")));
        boolean changed = Store.number(c.p("action")) == 1 ? users.add(c.user.uid) : users.remove(c.user.uid);
        return map("success", true, "firstAction", changed && users.contains(c.user.uid));
    }

    /** action 1 follows a publisher, 2 unfollows. */
    private synchronized Object subscribe(Apis.Call c) {
        long target = Store.number(c.p("targetId"));
        Set<Long> fans = subscribers.computeIfAbsent(target, k -> new LinkedHashSet<>());
        boolean follow = Store.number(c.p("action")) == 1;
        if (follow) {
            fans.add(c.user.uid);
        } else {
            fans.remove(c.user.uid);
        }
        return map("isSuccess", true, "currentSubscribeStatus", follow ? "FOLLOW" : "UNFOLLOW", "subscribeNumber", fans.size(), "targetId", target);
    }

    /**
     * One page of a show's goods (config group "liveSaleApi.goods": a JSON array of
     * Api_LiveSaleApi_Good fields, each with the broadcastId or videoId it is sold in).
     */
    @SuppressWarnings("unchecked")
    private Object getLiveGoodsList(Apis.Call c) {
        Map<String, Object> q = c.json("liveGoodsListRequest");
        long broadcastId = Store.number(q.get("broadcastId"));
        long videoId = Store.number(q.get("videoId"));
        List<Object> goods = goods(broadcastId, videoId);
        int pageNo = (int) Math.max(1, Store.number(q.get("pageNo")));
        int size = (int) Math.max(1, Store.number(q.get("pageSize")));
        int from = Math.min(goods.size(), (pageNo - 1) * size);
        int to = Math.min(goods.size(), from + size);
        return map("pageNo", pageNo, "pageSize", size, "total", goods.size(), "hasNext", to < goods.size(),
                "liveGoods", goods.subList(from, to), "coupons", couponsFor(c.user.uid, coupons(broadcastId, videoId, null)));
    }

    /** The goods sold in a show (broadcastId) or a replay (videoId). */
    @SuppressWarnings("unchecked")
    private List<Object> goods(long broadcastId, long videoId) {
        Map<String, Object> group = store.configGroups.get("liveSaleApi.goods");
        Object parsed = group == null ? null : Json.parse((String) group.get("configInfo"));
        List<Object> goods = new ArrayList<>();
        for (Object o : parsed instanceof List ? (List<Object>) parsed : new ArrayList<>()) {
            Map<String, Object> g = (Map<String, Object>) o;
            if ((broadcastId > 0 && Store.number(g.get("broadcastId")) == broadcastId)
                    || (videoId > 0 && Store.number(g.get("videoId")) == videoId)) {
                goods.add(g);
            }
        }
        return goods;
    }

    // ---- comments of a content (freetalk) ----

    /** Comments by content, newest first; replies by comment; who praised each comment or reply (by id). */
    private final Map<Long, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    private final Map<Long, List<Map<String, Object>>> replies = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> praises = new LinkedHashMap<>();

    private synchronized List<Map<String, Object>> comments(long infoId) {
        return comments.computeIfAbsent(infoId, k -> new ArrayList<>());
    }

    private Map<String, Object> withPraise(Map<String, Object> item, String countKey, long uid) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        Set<Long> who = praises.getOrDefault(Store.number(item.get("id")), new LinkedHashSet<>());
        out.put(countKey, who.size());
        out.put("praised", who.contains(uid));
        return out;
    }

    private synchronized Object addComment(Apis.Call c) {
        Map<String, Object> p = c.json("param");
        String text = p.get("textContent") == null ? "" : p.get("textContent").toString().trim();
        if (text.isEmpty()) {
            return map("errorCode", 1, "resultMsg", "评论内容不能为空");
        }
        Map<String, Object> comment = map("id", store.newId(), "infoId", Store.number(p.get("infoId")), "createUserId", c.user.uid,
                "gmtCreated", System.currentTimeMillis(), "textContent", text, "nick", c.user.profile.get("name"),
                "avatar", c.user.profile.get("avatar"), "errorCode", 0);
        comments(Store.number(p.get("infoId"))).add(0, comment);
        return withPraise(comment, "praiseNum", c.user.uid);
    }

    private synchronized Object addReply(Apis.Call c) {
        Map<String, Object> p = c.json("param");
        long commentId = Store.number(p.get("commentId"));
        Map<String, Object> reply = map("id", store.newId(), "commentId", commentId, "infoId", Store.number(p.get("infoId")),
                "createUserId", c.user.uid, "textContent", p.get("textContent"), "parentId", Store.number(p.get("parentId")),
                "replyUserId", Store.number(p.get("replyUserId")), "replyUserNick", p.get("replyUserNick"),
                "nick", c.user.profile.get("name"), "avatar", c.user.profile.get("avatar"), "gmtCreated", System.currentTimeMillis());
        replies.computeIfAbsent(commentId, k -> new ArrayList<>()).add(reply);
        return withPraise(reply, "replyPraiseNum", c.user.uid);
    }

    private static <T> List<T> page(List<T> all, Object pageNo, Object pageSize) {
        int size = (int) Math.max(1, Store.number(pageSize));
        int from = (int) Math.min(all.size(), Math.max(0, (Store.number(pageNo) - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private synchronized Object getCommentList(Apis.Call c) {
        Map<String, Object> p = c.json("param");
        List<Map<String, Object>> all = comments(Store.number(p.get("infoId")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : page(all, p.get("pageNo"), p.get("pageSize"))) {
            Map<String, Object> vo = withPraise(m, "praiseNum", c.user.uid);
            List<Object> rs = new ArrayList<>();
            for (Map<String, Object> r : replies.getOrDefault(Store.number(m.get("id")), new ArrayList<>())) {
                rs.add(withPraise(r, "replyPraiseNum", c.user.uid));
            }
            vo.put("replyCommentInfoList", rs);
            vo.put("commentNum", rs.size());
            out.add(vo);
        }
        long pageNo = Math.max(1, Store.number(p.get("pageNo")));
        return map("pageNo", pageNo, "totalNum", all.size(), "hasNext", pageNo * Math.max(1, Store.number(p.get("pageSize"))) < all.size(),
                "commentInfoList", out, "errorCode", 0, "startTime", Store.number(p.get("startTime")));
    }

    private synchronized Object getCommentDetail(Apis.Call c) {
        Map<String, Object> p = c.json("param");
        List<Map<String, Object>> all = replies.getOrDefault(Store.number(p.get("commentId")), new ArrayList<>());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : page(all, p.get("pageNo"), p.get("pageSize"))) {
            out.add(withPraise(r, "replyPraiseNum", c.user.uid));
        }
        long pageNo = Math.max(1, Store.number(p.get("pageNo")));
        return map("pageNo", pageNo, "totalNum", all.size(), "hasNext", pageNo * Math.max(1, Store.number(p.get("pageSize"))) < all.size(),
                "replyCommentInfoList", out, "errorCode", 0);
    }

    /** A praise of a comment or reply; praising again takes it back. */
    private synchronized Object praise(Apis.Call c, String idKey) {
        Set<Long> who = praises.computeIfAbsent(Store.number(c.p(idKey)), k -> new LinkedHashSet<>());
        if (!who.add(c.user.uid)) {
            who.remove(c.user.uid);
        }
        return map("value", true);
    }

    // ---- replays and the feed (config group "webcast.videos": a JSON array of VideoVO fields) ----

    /** Who watched and who liked each video. */
    private final Map<Long, Set<Long>> viewers = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> videoVotes = new LinkedHashMap<>();

    private synchronized Set<Long> votes(long videoId) {
        video(videoId);
        return videoVotes.computeIfAbsent(videoId, k -> new LinkedHashSet<>());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> videos() {
        Map<String, Object> group = store.configGroups.get("webcast.videos");
        Object parsed = group == null ? null : Json.parse((String) group.get("configInfo"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : parsed instanceof List ? (List<Object>) parsed : new ArrayList<>()) {
            out.add((Map<String, Object>) o);
        }
        return out;
    }

    private Map<String, Object> video(long id) {
        for (Map<String, Object> v : videos()) {
            if (Store.number(v.get("id")) == id) {
                return v;
            }
        }
        throw new Apis.ApiError(Apis.NOT_FOUND, "视频不存在");
    }

    /** A video as this viewer sees it: views, likes and the follow state of its anchor. */
    private Map<String, Object> videoFor(Map<String, Object> v, long uid) {
        Map<String, Object> out = new LinkedHashMap<>(v);
        long id = Store.number(v.get("id"));
        Set<Long> seen = viewers.computeIfAbsent(id, k -> new LinkedHashSet<>());
        Set<Long> liked = videoVotes.computeIfAbsent(id, k -> new LinkedHashSet<>());
        out.put("viewerNum", seen.size());
        out.put("viewerNumStr", String.valueOf(seen.size()));
        out.put("voteCount", liked.size());
        out.put("voteStatus", liked.contains(uid) ? 1 : 0);
        out.put("currentUserFollowStatus", following(uid).contains(Store.number(v.get("anchorUserId"))) ? "FOLLOW" : "UNFOLLOW");
        return out;
    }

    /** Opening a video counts its viewer. */
    private synchronized Object getVideoInfo(Apis.Call c) {
        long id = Store.number(c.p("videoId"));
        Map<String, Object> v = video(id);
        viewers.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(c.user.uid);
        return videoFor(v, c.user.uid);
    }

    /** The feed after a video: the other videos, in catalog order. */
    private synchronized Object getRelatedVideoPage(Apis.Call c) {
        long id = Store.number(c.p("videoId"));
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> v : videos()) {
            if (Store.number(v.get("id")) != id) {
                others.add(videoFor(v, c.user.uid));
            }
        }
        List<Object> page = page(others, c.p("pageNo"), c.p("pageSize"));
        long pageNo = Math.max(1, Store.number(c.p("pageNo")));
        return map("pageNo", pageNo, "pageSize", Store.number(c.p("pageSize")), "total", others.size(),
                "hasNext", pageNo * Math.max(1, Store.number(c.p("pageSize"))) < others.size(), "datas", page);
    }

    /** After a show ends: the shows still on air (mediaType 1). */
    private Object getLiveEndRecommend(Apis.Call c) {
        List<Object> live = new ArrayList<>();
        for (Map<String, Object> b : broadcasts()) {
            if (Store.number(b.get("status")) == 10) {
                live.add(map("mediaType", 1, "broadcastVO", b));
            }
        }
        return map("categoryMediaInfoVO", live);
    }
}
