package com.ixrovo.videocore.log.NetWork;

import f.m.a.a.a;
import f.m.a.a.b.b;
import f.m.a.a.b.c;

public class JKHttpUtils {
    public static final String DATA_TAG = "data";
    public static final String url = "https://logs.example/log-collector/log/batch/put";

    /**
     * Both senders put the payload, already Base64- and URL-encoded by the caller, under the
     * "data" field for the fixed url. Replies go to ResonseCallBack.
     */
    public static void requestWithGet(String base64str) {
        b requestBuilder = a.b();
        requestBuilder.b(url);
        f.m.a.a.b.a getBuilder = (f.m.a.a.b.a) requestBuilder;
        getBuilder.a("Content-Encoding", "gzip");
        getBuilder.c(DATA_TAG, base64str);
        getBuilder.e().b(new ResonseCallBack());
    }

    public static void requestWithPost(String base64str) {
        b requestBuilder = a.g();
        requestBuilder.b(url);
        c postBuilder = (c) requestBuilder;
        postBuilder.a("Content-Encoding", "gzip");
        postBuilder.c(DATA_TAG, base64str);
        postBuilder.d().b(new ResonseCallBack());
    }
}
