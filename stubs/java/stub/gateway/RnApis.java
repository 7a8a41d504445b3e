// Stand-in gateway (see GatewayStandIn): the React Native plug-in update server, the analytics
// collector and the APM log collector, on the same loopback server.
//   GET  /h5/RNPacketUpdateServer (the app's RNPacketUpdateServer address): the plug-ins held here,
//        a JSON array of {pluginId, version, url, isPartialBundle}; url is GET /rn/plugin/<id>/<version>.zip
//   POST /stub/rnplugin?pluginId=&version=[&isPartialBundle=] (body: the plug-in's bundle zip), for
//        tests and operators: holds that version of the plug-in, replacing an older one.
//   POST /dc (the env config's dcUrl): analytics uploads, the form field s= (click and page events)
//        or the bare payload (exposure events), each URL-encoded base64 of a gzipped JSON message;
//        GET /stub/dc gives the messages received, oldest first.
//   POST /applogs/a.gif (the env config's apmUrl): the APM agent's log uploads, each the bare payload
//        as for /dc; GET /stub/applogs gives the uploads received, oldest first.
package stub.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class RnApis {
    /** Plug-in id to {pluginId, version, isPartialBundle}; the zips under "<id>/<version>". */
    private final Map<String, Map<String, Object>> plugins = new LinkedHashMap<>();
    private final Map<String, byte[]> zips = new LinkedHashMap<>();
    private final List<Object> messages = new ArrayList<>();
    private final List<Object> apmLogs = new ArrayList<>();

    void attach(HttpServer server) {
        server.createContext("/h5/RNPacketUpdateServer", ex -> answer(ex, this::list));
        server.createContext("/rn/plugin/", ex -> answer(ex, this::zip));
        server.createContext("/stub/rnplugin", ex -> answer(ex, this::hold));
        server.createContext("/dc", ex -> answer(ex, e -> collect(e, messages)));
        server.createContext("/stub/dc", ex -> answer(ex, e -> GatewayStandIn.send(e, 200, "application/json;charset=utf-8", json(messages))));
        server.createContext("/applogs/a.gif", ex -> answer(ex, e -> collect(e, apmLogs)));
        server.createContext("/stub/applogs", ex -> answer(ex, e -> GatewayStandIn.send(e, 200, "application/json;charset=utf-8", json(apmLogs))));
    }

    private interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    private static void answer(HttpExchange ex, Handler handler) throws IOException {
        try {
            handler.handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
            GatewayStandIn.send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private synchronized String json(Object value) {
        return Json.write(value);
    }

    private void list(HttpExchange ex) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/rn/plugin/";
        List<Object> out = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> plugin : plugins.values()) {
                Map<String, Object> entry = new LinkedHashMap<>(plugin);
                entry.put("url", base + plugin.get("pluginId") + "/" + plugin.get("version") + ".zip");
                out.add(entry);
            }
        }
        GatewayStandIn.send(ex, 200, "application/json;charset=utf-8", json(out));
    }

    private void zip(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/rn/plugin/".length());
        byte[] zip;
        synchronized (this) {
            zip = name.endsWith(".zip") ? zips.get(name.substring(0, name.length() - 4)) : null;
        }
        if (zip == null) {
            GatewayStandIn.send(ex, 404, "text/plain", "");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, zip.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(zip);
        }
    }

    private void hold(HttpExchange ex) throws IOException {
        Map<String, String> query = GatewayStandIn.parseForm(ex.getRequestURI().getRawQuery());
        String id = query.get("pluginId");
        String version = query.get("version");
        byte[] zip = GatewayStandIn.readAll(ex.getRequestBody());
        if (!"POST".equals(ex.getRequestMethod()) || id == null || version == null || zip.length == 0) {
            GatewayStandIn.send(ex, 400, "text/plain", "POST a zip with pluginId and version");
            return;
        }
        Map<String, Object> plugin = new LinkedHashMap<>();
        plugin.put("pluginId", id);
        plugin.put("version", version);
        plugin.put("isPartialBundle", query.getOrDefault("isPartialBundle", "0"));
        synchronized (this) {
            Map<String, Object> old = plugins.put(id, plugin);
            if (old != null) {
                zips.remove(id + "/" + old.get("version"));
            }
            zips.put(id + "/" + version, zip);
        }
        GatewayStandIn.send(ex, 200, "text/plain", "ok");
    }

    private void collect(HttpExchange ex, List<Object> into) throws IOException {
        String body = new String(GatewayStandIn.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (!"POST".equals(ex.getRequestMethod()) || body.isEmpty()) {
            GatewayStandIn.send(ex, 400, "text/plain", "POST an upload");
            return;
        }
        String encoded = URLDecoder.decode(body.startsWith("s=") ? body.substring(2) : body, StandardCharsets.UTF_8);
        byte[] gzipped = Base64.getMimeDecoder().decode(encoded);
        String message;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            message = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Object parsed = Json.parse(message);
        synchronized (this) {
            into.add(parsed);
        }
        GatewayStandIn.send(ex, 200, "text/plain", "ok");
    }
}
