/*
 * Sends the bytes of an input stream as an HTTP POST with caller-supplied headers and returns the
 * response status code, or -1 when no code was obtained. A timeout leads to one more attempt, and
 * any other failure ends the call at once. The body is read into memory on the first attempt and
 * reused on the retry, because each attempt closes the caller's stream in its finally block.
 */
package com.ixrovo.android.base.monitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.apache.http.conn.ConnectTimeoutException;

public class JKLogHelper {

    public static int doPostRequestCode(final String url, InputStream inputData, Map<String, String> headerMap) {
        // Only ever set to a real response code just before returning it, so a failed attempt
        // never leaks a stale value.
        int httpReqResultCode = -1;
        HttpURLConnection connection = null;
        OutputStream output = null;
        InputStream input = null;
        int bytesRead = 0;
        byte[] buffer = new byte[2048];
        int responseCode = -1;
        // Allows at most two attempts. For example, a timeout makes it 1, a second timeout makes
        // it 0, and the loop ends with -1.
        int retryCount = 2;
        byte[] body = null;
        while (retryCount > 0) {
            try {
                URL uri = new URL(url);
                connection = (HttpURLConnection) uri.openConnection();
                Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
                for (Map.Entry<String, String> tempEntry : entrySet) {
                    connection.addRequestProperty(tempEntry.getKey(), tempEntry.getValue());
                }
                // Read timeout is 10 seconds and connect timeout is 5 seconds. Either one surfaces
                // as a timeout exception that is retried below.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");

                // The body is cached here because inputData is closed after the first attempt, so
                // a retry could not read it again.
                if (body == null) {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    while ((bytesRead = inputData.read(buffer)) != -1) {
                        data.write(buffer, 0, bytesRead);
                    }
                    body = data.toByteArray();
                }
                output = connection.getOutputStream();
                output.write(body);
                output.flush();
                responseCode = connection.getResponseCode();

                // Any status other than 200 is still returned as-is and is never retried.
                if (responseCode == 200) {
                    // the response body is drained but not used
                    ByteArrayOutputStream back = new ByteArrayOutputStream();
                    input = connection.getInputStream();
                    while ((bytesRead = input.read(buffer)) != -1) {
                        back.write(buffer, 0, bytesRead);
                    }
                    back.toByteArray();
                }
                httpReqResultCode = responseCode;
                return httpReqResultCode;
            } catch (ConnectTimeoutException err) {
                // only timeouts are retried
                retryCount--;
            } catch (SocketTimeoutException err) {
                retryCount--;
            } catch (ProtocolException err) {
                retryCount = 0;
            } catch (MalformedURLException err) {
                retryCount = 0;
            } catch (Exception ioe) {
                retryCount = 0;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputData != null) {
                    try {
                        inputData.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The connection is cleared so that a retry starts from a newly opened connection.
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }
        return -1;
    }
}
