package network.gateway.api.client.core;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file on the calling thread through the gateway's OkHttp client.
 */
public class FileDownloader {

    /**
     * GETs url (with the given headers, may be null) into target; returns the bytes written, or
     * -1 when the download failed.
     */
    public static long download(String url, Map<String, String> headers, File target) {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = OKHttpManager.getInstant().getClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return -1;
            }
            long total = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            return total;
        } catch (Exception e) {
            return -1;
        }
    }
}
