/*
 * Both upload overloads funnel into send, which checks the address and file, builds a
 * token-carrying address and a one-part multipart POST, and enqueues it on the shared OkHttp
 * client. The reply JSON is read in the enqueue callback: a zero code with an entry for the file's
 * name becomes the result, anything else leaves it null. The optional listener sees percent steps
 * while the body is written and onFinish with the stored name just before the callback. Problems
 * found before sending are reported to the callback at once, on the caller's thread.
 */
package file.io.gateway.api.upload;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a file to the file gateway on OkHttp's threads, as SyncApiRequest.uploadImImage does
 * (multipart part "file", user token as _tk), and hands the callback's onComplete the code and
 * the stored file (sourceName, remoteName). There is no gateway reply, so onRawResponse is not
 * called.
 */
public class FileUploader {
    /**
     * Every file goes up as generic binary, whatever its extension.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public static void upload(String bizCode, String filePath, UploadProgressListener listener,
                              JkCallback<Model_FileGW_Upload> callback) {
        // This overload always targets the private address, sends the business code as a query
        // parameter and can report progress.
        send(JkConfigManager.GetInstant().getPrivateUploadUrl(), "bizCode", bizCode, filePath, listener, callback);
    }

    /**
     * @param isPublic to the public upload address instead of the private one
     */
    public static void upload(String filePath, String extParams, boolean isPublic,
                              JkCallback<Model_FileGW_Upload> callback) {
        JkConfigManager config = JkConfigManager.GetInstant();
        // No listener is passed here, so this overload reports no progress.
        send(isPublic ? config.getPublicUploadUrl() : config.getPrivateUploadUrl(), "ext", extParams,
                filePath, null, callback);
    }

    private static void send(String url, String extraName, String extraValue, String filePath,
                             final UploadProgressListener listener, final JkCallback<Model_FileGW_Upload> callback) {
        // An empty URL, or one HttpUrl.parse cannot read, gives null and is then treated as a
        // failure.
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        final File file = new File(filePath);
        if (httpUrl == null || !file.isFile()) {
            // This failure answer comes synchronously on the caller's thread, unlike the network
            // answers below.
            callback.onComplete(ApiErrorCode.UNKNOWN, null);
            return;
        }
        HttpUrl.Builder address = httpUrl.newBuilder()
                .addQueryParameter("_tk", MobileApiConfig.getInstance().getUserToken())
                .addQueryParameter("_aid", JkConfigManager.GetInstant().getAppId());
        // A null extra leaves the parameter out of the address entirely.
        if (extraValue != null) {
            address.addQueryParameter(extraName, extraValue);
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), progress(RequestBody.create(OCTET, file), listener))
                .build();
        Request request = new Request.Builder().url(address.build()).post(body).build();
        OKHttpManager.getInstant().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure, such as no connection or a timeout, reaches the callback
                // as NETWORK_ERROR with no result.
                callback.onComplete(ApiErrorCode.NETWORK_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = ApiErrorCode.UNKNOWN;
                Model_FileGW_Upload result = null;
                try {
                    // Every HTTP status is parsed the same way; a body that is not JSON throws and
                    // ends as UNKNOWN.
                    JSONObject json = new JSONObject(response.body().string());
                    code = json.optInt("code", ApiErrorCode.UNKNOWN);
                    JSONObject content = json.optJSONObject("content");
                    // Stored names are keyed by the sent file name: for a.jpg,
                    // {"code":0,"content":{"a.jpg":"k1"}} gives remoteName k1, while code 0
                    // without that key leaves the result null.
                    if (code == 0 && content != null && content.has(file.getName())) {
                        result = new Model_FileGW_Upload();
                        result.sourceName = file.getName();
                        result.remoteName = content.getString(file.getName());
                    }
                } catch (Exception e) {
                    code = ApiErrorCode.UNKNOWN;
                } finally {
                    // Closing in finally frees the connection even when parsing fails.
                    response.close();
                }
                if (listener != null && result != null) {
                    // onFinish comes only for a stored file, and always before the callback.
                    listener.onFinish(result.remoteName);
                }
                callback.onComplete(code, result);
            }
        });
    }

    /** The body, telling the listener the percent written as it goes. */
    private static RequestBody progress(final RequestBody body, final UploadProgressListener listener) {
        if (listener == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;
                    int lastPercent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // total is the file length; for example 2000 bytes written in 500-byte
                        // chunks reports 25, 50, 75, 100. When the length is unknown (-1) or zero,
                        // every write counts as 100, so 100 is reported at most once.
                        int percent = total > 0 ? (int) (written * 100 / total) : 100;
                        // Chunks that leave the percent unchanged are not reported, so each value
                        // reaches the listener at most once per write pass.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                });
                body.writeTo(counting);
                // The counting sink buffers, so flushing pushes the last bytes, and their percent,
                // through to the real sink before writeTo returns.
                counting.flush();
            }
        };
    }
}
