// Stand-in for okhttputils' RequestCall: runs the request on OkHttp's dispatcher and hands the
// result to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback != null) {
                    utils.deliver(() -> callback.onError(call, e, id));
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                try {
                    // Unlike okhttputils, this stub does not check for a cancelled call, which
                    // okhttputils reports as an error. It also never calls onBefore or onAfter
                    // around the request.
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("request failed, response's code is : " + response.code());
                        utils.deliver(() -> callback.onError(call, e, id));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    utils.deliver(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    utils.deliver(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
