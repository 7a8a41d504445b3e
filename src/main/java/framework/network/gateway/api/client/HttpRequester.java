/*
 * Sends one form-encoded POST over java.net and returns the status code together with the body,
 * decoded as UTF-8. An error status still produces a Response. Any exception along the way, from a
 * malformed URL to a timeout or a failed read, returns null rather than a partial Response.
 */
package framework.network.gateway.api.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP form POST. Returns null when the request can't be made at all.
 */
public class HttpRequester {

    public static class Response {
        public int statusCode;
        public String body;
    }

    public static Response post(String url, String formBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Connecting and reading may each wait up to 15 seconds; a timeout makes the whole
            // call return null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // A null body is sent as an empty one. The fixed length is the UTF-8 byte count, not
            // the character count, so each non-ASCII character counts as several bytes.
            byte[] bytes = (formBody == null ? "" : formBody).getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            Response response = new Response();
            response.statusCode = conn.getResponseCode();
            // For status 400 and above the body is on the error stream, and getInputStream would
            // throw there. The error stream can itself be null, which leaves body null.
            InputStream in = response.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                try (InputStream is = in) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = is.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    response.body = buf.toString("UTF-8");
                }
            }
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the null return.
                conn.disconnect();
            }
        }
    }
}
