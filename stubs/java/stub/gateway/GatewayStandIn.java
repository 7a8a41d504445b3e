// A STAND-IN for the mobile API gateway, for runs and tests on this machine only. It is not the
// real service: it keeps everything in memory for the life of the process.
//
// Wire format (the same as the app's client, ASyncApiRequest + TTSignature):
//   request:  POST (any path) form body: the API's params plus _mt (API name), _ct (counter, the
//             client's gateway time in ms), _aid, _dtk (device token), _tk (user token), _ver,
//             _sm and _sig. _sm "sha256" (device.registerKey and the other methods TTSignature
//             lists, or a request with securityType 2): _sig = base64(sha256(sortedParams +
//             "api.example")); _sm "tp" (all others):
//             _sig = base64(md5(sortedParams + base64(HmacSHA1(seedKey, 32 zero bytes + _ct)))),
//             seedKey being the one device.registerKey gave to _dtk. sortedParams = key=value of
//             every non-empty param but _sig, sorted by key, joined with nothing.
//   reply:    {"stat":{"code","systime","cid","stateList":[{"code","msg","length"}]},
//              "content":["<the API's reply as JSON text>"]}
//             stat.code is the gateway's verdict (-4 device unknown, -180 token unknown, -260 bad
//             signature, -360 not logged in, -120 no such API); stateList[0].code the API's.
// The file gateway: POST /upload... (multipart; _tk in the address) stores the files and answers
// {"code","content":{fileName:key},fileName:key}; GET /image/...token=<key> or /image/.../<key> gives a file.
// GET /h5/regensburg/ is the department page (Apis.departmentPage) at the app's departmentUrl.
// Also answers HEAD (the client's reachability probe) and, for tests and operators, GET
// /stub/sms?mobile=... (the last SMS code sent to that number, as the phone would show it),
// POST /stub/config?group=... (body: the group's config text; groups read by APIs: "doctor.config"
// (doctor.getConfigInfo, e.g. the app's assets/configInfo.json), "hospitals" (a JSON array of
// {hospitalId, hospitalName, provCode, cityCode, departments:[{id, name}]}), "push.switches" (a
// JSON array of switch groups with switchItems), "doctor.services" (a JSON array of the services
// docplatform.getConsultStatus lists: serviceName, serviceCode, serviceStatus, linkUrl...),
// "httpdns", "cmda.doctors" (the physician registry), "safety.questions" and "safety.answers" (see AccountApis), and any group snatch.queryGroupConfig asks for), POST /stub/release (body: JSON of
// a published app release: version, versionName, downloadUrl, desc, size, forceUpgrade) and
// POST /stub/patient?doctor=<uid> (body: JSON of a patient who consulted that doctor: friendId,
// name, sex, age, avatar...) and POST /stub/notification?user=<uid> (body: JSON of a notification
// to that user: action, tit, content...; it gets the next mid), POST /stub/quiz?roomId=<room> (body: a quiz
// question {q, os: [option texts], right: 1-4}, sent into the quiz show's room chat) and
// POST /stub/quiz/answer?roomId=<room> (its answer, with how many chose each option, sent the same way).
//
// Start: java -cp <classes> stub.gateway.GatewayStandIn [port]   (default 18080, loopback only)
package stub.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GatewayStandIn {
    static final int DEVICE_NOT_REGISTERED = -4;
    static final int NO_SUCH_API = -120;
    static final int TOKEN_INVALID = -180;
    static final int SIGNATURE_ERROR = -260;
    static final int NEED_LOGIN = -360;

    final Store store = new Store();
    final Apis apis = new Apis(store);
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start(port);
        System.out.println("gateway stand-in listening on http://127.0.0.1:" + gateway.port());
    }

    /** Starts on loopback; port 0 picks a free one (see port()). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        new RnApis().attach(server);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("HEAD".equals(method)) {
                ex.sendResponseHeaders(200, -1);
            } else if (path.startsWith("/stub/")) {
                admin(ex, path);
            } else if (path.startsWith("/upload") && "POST".equals(method)) {
                upload(ex);
            } else if (path.startsWith("/image/") && "GET".equals(method)) {
                download(ex);
            } else if ("/h5/regensburg/".equals(path) && "GET".equals(method)) {
                send(ex, 200, "text/html;charset=utf-8", apis.departmentPage());
            } else if ("POST".equals(method)) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                send(ex, 200, "application/json;charset=utf-8", call(parseForm(body)));
            } else {
                send(ex, 405, "text/plain", "POST only");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void admin(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        switch (path) {
            case "/stub/sms": {
                String code = store.smsCodes.get(query.get("mobile"));
                send(ex, code == null ? 404 : 200, "text/plain", code == null ? "" : code);
                return;
            }
            case "/stub/config":
                store.putConfigGroup(query.get("group"), body);
                send(ex, 200, "text/plain", "ok");
                return;
            case "/stub/patient":
                send(ex, 200, "application/json;charset=utf-8",
                        Json.write(apis.addPatient(Store.number(query.get("doctor")), Json.object(body))));
                return;
            case "/stub/notification":
                send(ex, 200, "application/json;charset=utf-8",
                        Json.write(apis.tabs.addNotification(Store.number(query.get("user")), Json.object(body))));
                return;
            case "/stub/quiz":
                send(ex, 200, "application/json;charset=utf-8",
                        Json.write(apis.video.sendQuestion(Store.number(query.get("roomId")), Json.object(body))));
                return;
            case "/stub/quiz/answer":
                send(ex, 200, "application/json;charset=utf-8", Json.write(apis.video.sendAnswer(Store.number(query.get("roomId")))));
                return;
            case "/stub/release":
                store.publishRelease(Json.object(body));
                send(ex, 200, "text/plain", "ok");
                return;
            default:
                send(ex, 404, "text/plain", "");
        }
    }

    /**
     * File gateway: stores the multipart body's file parts for the user whose token (_tk) the
     * address carries; replies {"code", "content": {fileName: key}, fileName: key}.
     */
    private void upload(HttpExchange ex) throws IOException {
        String address = URLDecoder.decode(ex.getRequestURI().getRawPath() + "&"
                + ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        String tk = addressParam(address, "_tk");
        Map<String, Object> out = new LinkedHashMap<>();
        if (tk == null || store.userByToken(tk) == null) {
            out.put("code", tk == null || tk.isEmpty() ? NEED_LOGIN : TOKEN_INVALID);
            send(ex, 200, "application/json;charset=utf-8", Json.write(out));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, Object> keys = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> file : Multipart.files(type, body).entrySet()) {
            String key = store.newToken();
            store.files.put(key, file.getValue());
            keys.put(file.getKey(), key);
        }
        out.put("code", 0);
        out.put("content", keys);
        // The image uploads read each file's key at the top level, the IM upload reads "content".
        out.putAll(keys);
        send(ex, 200, "application/json;charset=utf-8", Json.write(out));
    }

    /** A stored file by key: the token= parameter of the address, else its last path segment. */
    private void download(HttpExchange ex) throws IOException {
        String address = URLDecoder.decode(ex.getRequestURI().getRawPath() + "&"
                + ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        String key = addressParam(address, "token");
        if (key == null) {
            String path = ex.getRequestURI().getPath();
            key = path.substring(path.lastIndexOf('/') + 1);
        }
        byte[] file = store.files.get(key);
        if (file == null && key.matches(".*_\\d+x\\d+(\\.\\w+)?")) {
            // An image asked for at a size (<key>_<w>x<h>, maybe with an extension) is served as stored.
            file = store.files.get(key.substring(0, key.lastIndexOf('_')));
        }
        if (file == null) {
            send(ex, 404, "text/plain", "");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, file.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file);
        }
    }

    /** name=value in an address whose parameters may follow "?", "&" or "/". */
    private static String addressParam(String address, String name) {
        for (String part : address.split("[?&/]")) {
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** One gateway call: checks device, signature and session, runs the API, builds the reply. */
    String call(Map<String, String> params) {
        String api = params.get("_mt");
        String dtk = params.get("_dtk");
        long now = System.currentTimeMillis();
        if (api == null || params.get("_sig") == null) {
            return reply(DEVICE_NOT_REGISTERED, now, params, 0, null, null);
        }
        // The client signs by API name (TTSignature's list) or in the mode the request asks for.
        String expected;
        if ("sha256".equals(params.get("_sm"))) {
            expected = sha256Base64(sortedParams(params) + "api.example");
        } else {
            String seedKey = dtk == null ? null : store.seedKeys.get(dtk);
            if (seedKey == null) {
                return reply(DEVICE_NOT_REGISTERED, now, params, 0, null, null);
            }
            long counter = Long.parseLong(params.get("_ct"));
            expected = md5Base64(sortedParams(params) + base64(jkta(seedKey.getBytes(StandardCharsets.UTF_8), counter)));
        }
        if (!expected.equals(params.get("_sig"))) {
            return reply(SIGNATURE_ERROR, now, params, 0, null, null);
        }
        String tk = params.get("_tk");
        Store.User user = tk == null ? null : store.userByToken(tk);
        if (tk != null && user == null) {
            return reply(TOKEN_INVALID, now, params, 0, null, null);
        }
        if (user == null && !Apis.PUBLIC.contains(api)) {
            return reply(NEED_LOGIN, now, params, 0, null, null);
        }
        if (!apis.has(api)) {
            System.out.println("gateway stand-in: no API " + api + " " + params);
            return reply(NO_SUCH_API, now, params, 0, null, null);
        }
        try {
            Object content = apis.call(api, new Apis.Call(params, user, dtk, tk));
            return reply(0, now, params, 0, "", Json.write(content));
        } catch (Apis.ApiError e) {
            return reply(0, now, params, e.code, e.getMessage(), e.content == null ? null : Json.write(e.content));
        }
    }

    private static String reply(int gatewayCode, long now, Map<String, String> params, int apiCode, String msg, String content) {
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("code", gatewayCode);
        stat.put("systime", now);
        stat.put("cid", params.get("_ct"));
        List<Object> states = new ArrayList<>();
        if (gatewayCode == 0) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("code", apiCode);
            state.put("msg", msg);
            state.put("length", content == null ? 0 : content.length());
            states.add(state);
        }
        stat.put("stateList", states);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("stat", stat);
        out.put("content", gatewayCode != 0 ? Collections.emptyList() : Collections.singletonList(content));
        return Json.write(out);
    }

    static String sortedParams(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            String v = params.get(k);
            if (!"_sig".equals(k) && v != null && !v.isEmpty()) {
                b.append(k).append('=').append(v);
            }
        }
        return b.toString();
    }

    /** TTSignature.JKTA with its magic numbers unset (the app never sets them). */
    static byte[] jkta(byte[] key, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(ByteBuffer.allocate(40).putLong(32, counter).array());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Base64(String text) {
        return base64(digest("MD5", text));
    }

    static String sha256Base64(String text) {
        return base64(digest("SHA-256", text));
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null) {
            return out;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
