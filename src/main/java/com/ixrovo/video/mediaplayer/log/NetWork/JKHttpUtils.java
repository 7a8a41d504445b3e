package com.ixrovo.video.mediaplayer.log.NetWork;

import f.m.a.a.a;
import f.m.a.a.b.b;
import f.m.a.a.b.c;

/**
 * 请求网络数据，向服务端上报日志
 */
public class JKHttpUtils {
    public static final String DATA_TAG = "data";
    public static final String url = "https://logs.example/log-collector/log/batch/put";

    public static void requestWithGet(String data) {
        b builder = a.b();
        builder.b(url);
        builder.a("Content-Encoding", "gzip");
        f.m.a.a.b.a getBuilder = (f.m.a.a.b.a) builder;
        getBuilder.c(DATA_TAG, data);
        getBuilder.e().b(new ResonseCallBack());
    }

    public static void requestWithPost(String data) {
        b builder = a.g();
        builder.b(url);
        builder.a("Content-Encoding", "gzip");
        c postBuilder = (c) builder;
        postBuilder.c(DATA_TAG, data);
        postBuilder.d().b(new ResonseCallBack());
    }
}
