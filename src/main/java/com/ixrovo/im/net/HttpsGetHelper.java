/*
 * Opens an HttpURLConnection with fixed timeouts and checks the status before reading. It then
 * copies the body through a 4 KB buffer and decodes it as UTF-8.
 */
package com.ixrovo.im.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET for the native IM library's HTTP callback: returns the response body as UTF-8 text,
 * or "" when the request fails or the status is not 2xx.
 */
public class HttpsGetHelper {

    /**
     * Used for both the connect and the read timeout. The read limit applies to each wait for
     * data, not to the whole body.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    public static String get(String requestUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // Checked before getInputStream is touched. For example, 200 and 299 pass, while 199
            // and 300 return "".
            if (code < 200 || code >= 300) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a bad URL or a timeout, is logged and mapped to "", so the
            // caller cannot tell an error from an empty body.
            com.ixrovo.im.ImLog.error("https get failed: " + e.getMessage());
            return "";
        } finally {
            if (connection != null) {
                // Runs in finally so the connection is released on every return path.
                connection.disconnect();
            }
        }
    }
}
