// Stand-in for the live rooms' chat server (the app's RoomChatHttpServiceImpl talks to it): a
// JDK-only HTTP server on 127.0.0.1 that keeps rooms with their members and messages in memory.
// POST /roomchat/join?room=&user= and /roomchat/leave?room=&user= change a room's members;
// POST /roomchat/send?room= (a message's JSON) numbers the message (msgId) and keeps it, from a
// member only; GET /roomchat/receive?room=&user=&after= answers the room's messages numbered
// above `after` that others sent, as a JSON array, waiting up to 10 s for one. Start: java stub.roomchat.RoomChatStandIn 8080
package stub.roomchat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class RoomChatStandIn {
    private static final class Room {
        final Set<String> members = new HashSet<>();
        /** Each message's JSON with its msgId set, in order. */
        final List<String> messages = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new RoomChatStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/roomchat/", this::handle);
        server.start();
    }

    public void stop() {
        HttpServer s = server;
        synchronized (this) {
            server = null;
            notifyAll();
        }
        s.stop(0);
    }

    /** The messages a room holds (for a look from outside, as the server's log would give). */
    public synchronized List<String> messages(String room) {
        return new ArrayList<>(room(room).messages);
    }

    private Room room(String id) {
        return rooms.computeIfAbsent(id, k -> new Room());
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        String room = q.getOrDefault("room", "");
        int code = 200;
        String out = "{}";
        try {
            synchronized (this) {
                switch (path) {
                    case "/roomchat/join":
                        room(room).members.add(q.get("user"));
                        break;
                    case "/roomchat/leave":
                        room(room).members.remove(q.get("user"));
                        break;
                    case "/roomchat/send": {
                        Room r = room(room);
                        String from = field(body, "fromId");
                        if (!r.members.contains(from)) {
                            code = 403;
                            out = "{\"error\":\"not in the room\"}";
                            break;
                        }
                        int id = r.messages.size() + 1;
                        // A message sent without a msgId gets one too (it has its fromId, so it is no empty object).
                        r.messages.add(field(body, "msgId").isEmpty() ? body.replaceFirst("\\{", "{\"msgId\":" + id + ",")
                                : body.replaceFirst("\"msgId\"\\s*:\\s*-?\\d+", "\"msgId\":" + id));
                        notifyAll();
                        break;
                    }
                    case "/roomchat/receive": {
                        Room r = room(room);
                        int after = (int) Math.max(0, Long.parseLong(q.getOrDefault("after", "0")));
                        long end = System.currentTimeMillis() + 10_000;
                        List<String> news = new ArrayList<>();
                        while (news.isEmpty() && System.currentTimeMillis() < end && server != null) {
                            for (String m : r.messages.subList(Math.min(after, r.messages.size()), r.messages.size())) {
                                if (!field(m, "fromId").equals(q.get("user"))) {
                                    news.add(m);
                                }
                            }
                            after = Math.max(after, r.messages.size());
                            if (news.isEmpty()) {
                                wait(Math.max(1, end - System.currentTimeMillis()));
                            }
                        }
                        out = "[" + String.join(",", news) + "]";
                        break;
                    }
                    default:
                        code = 404;
                }
            }
        } catch (InterruptedException e) {
            code = 503;
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A number field's text in a flat JSON object. */
    private static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
