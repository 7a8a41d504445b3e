/*
 * Sends a blocking HTTP GET to the server stored by PluginTaskStore, adding platform and
 * appVersion query parameters. It reports through UpdateCallback: onError for a missing server, a
 * non-200 status or a thrown exception, and otherwise onSuccess with the body normalised to the
 * JSON array text.
 */
package com.ixrovo.reactnative.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * Asks the RN update server which plugins have new bundles. The answer is a JSON array of plugin
 * entries (pluginId, version, url, isPartialBundle), either as the body or as its "content".
 */
public class UpdateRequester {
    private static final UpdateRequester INSTANCE = new UpdateRequester();

    public interface UpdateCallback {
        void onError(String errMsg);

        /** content: the JSON array text, empty when nothing is to be updated. */
        void onSuccess(String content);
    }

    public static UpdateRequester getInstance() {
        return INSTANCE;
    }

    /** Runs on the calling thread. */
    public void requestUpdateInfo(Context context, UpdateCallback callback) {
        // When no server is stored, the stored default is empty and the method ends here without a
        // network call.
        String server = PluginTaskStore.getUpdateServer(context);
        if (TextUtils.isEmpty(server)) {
            callback.onError("no update server");
            return;
        }
        HttpURLConnection connection = null;
        try {
            Uri uri = Uri.parse(server).buildUpon()
                    .appendQueryParameter("platform", "android")
                    .appendQueryParameter("appVersion", CrossingBridgeNotifier.getAppVersion(context))
                    .build();
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            // Both timeouts are in milliseconds, so a stalled server fails after about 15 seconds
            // per phase instead of blocking the calling thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError("http " + code);
                return;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The body is trimmed so leading whitespace cannot hide the opening bracket that
                // toContent checks.
                body = out.toString("UTF-8").trim();
            }
            callback.onSuccess(toContent(body));
        } catch (Exception e) {
            callback.onError(e.toString());
        } finally {
            // This runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String toContent(String body) throws Exception {
        // A body starting with [ is already the array, and an empty body stays empty. Otherwise
        // the body must be a JSON object: a missing or non-array content gives an empty string,
        // and malformed JSON throws into the caller's onError.
        if (TextUtils.isEmpty(body) || body.startsWith("[")) {
            return body;
        }
        JSONArray content = new JSONObject(body).optJSONArray("content");
        return content == null ? "" : content.toString();
    }
}
