/*
 * Reads the update server URL from EnvConfigManager, requests it with 15-second connect and read
 * timeouts, and reads the whole body as UTF-8 text. A missing server, a non-200 status or an
 * exception goes to onError with a short message. A 200 body goes to onSuccess after toArrayText
 * reduces it to the plugin array text that PluginTaskManager searches.
 */
package lib.base.plugin.update;

import android.text.TextUtils;

import com.ixrovo.component.cofing.EnvConfigKeys;
import com.ixrovo.component.cofing.EnvConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.base.plugin.PluginLogger;

/**
 * Fetches the plugin update list (a JSON array of plugin entries) from the packet update server
 * named in the env config. Runs on the calling thread.
 */
public class PluginUpdater {
    private static final PluginUpdater INSTANCE = new PluginUpdater();

    public interface UpdateCallback {
        void onError(String msg);

        void onSuccess(String msg);
    }

    public static PluginUpdater getInstance() {
        return INSTANCE;
    }

    public void requestUpdateInfo(UpdateCallback callback) {
        String server = EnvConfigManager.INSTANCE.getConfig(EnvConfigKeys.RNPacketUpdateServer);
        if (TextUtils.isEmpty(server)) {
            callback.onError("no update server");
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(server).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // getResponseCode sends the request and blocks until the reply; on Android's main
            // thread network calls like this throw.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError("http " + code);
                return;
            }
            String body;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // Trimmed so a body with leading whitespace still starts with "{" when toArrayText
                // checks it.
                body = out.toString("UTF-8").trim();
            }
            callback.onSuccess(toArrayText(body));
        } catch (Exception e) {
            PluginLogger.log("requestUpdateInfo error " + e);
            callback.onError(String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The plugin array: the body itself, or the array under "content" / "data" of an object body. */
    private static String toArrayText(String body) {
        // Text not starting with "{", such as a bare "[...]" array, passes through unchanged. An
        // object with neither a "content" nor a "data" array gives "", which PluginTaskManager
        // then fails to parse and matches no plugin; object text that does not parse is returned
        // as is.
        if (body.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(body);
                JSONArray array = obj.optJSONArray("content");
                if (array == null) {
                    array = obj.optJSONArray("data");
                }
                return array == null ? "" : array.toString();
            } catch (Exception ignored) {
                return body;
            }
        }
        return body;
    }
}
