// Stand-in for the APM agent's OkHttp hook: the rewriter routes OkHttpClient.newCall through it.
package com.ixreza.agent.android.instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpInstrumentation {
    public static Call newCall3(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
