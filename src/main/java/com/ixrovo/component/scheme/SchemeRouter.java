package com.ixrovo.component.scheme;

import android.net.Uri;
import android.util.Log;

import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher;
import com.pingan.doctor.manager.ExecuteSchemeUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes scheme requests (for example pajk://rn/open?content=...) to the dispatcher registered
 * for the URI's host, and http(s) addresses to the app's web container.
 */
public class SchemeRouter {

    private static final String TAG = "SchemeRouter";
    private static final SchemeRouter INSTANCE = new SchemeRouter();

    private final Map<String, HostDispatcher> mDispatchers = new ConcurrentHashMap<>();

    private SchemeRouter() {
    }

    public static SchemeRouter getInstance() {
        return INSTANCE;
    }

    /** A later dispatcher for the same host replaces the earlier one. */
    public void register(HostDispatcher dispatcher) {
        if (dispatcher != null) {
            mDispatchers.put(dispatcher.getHost(), dispatcher);
        }
    }

    /** Returns whether a dispatcher handled the request; an unhandled one is told to its callback. */
    public boolean dispatch(SchemeRequest request) {
        if (request == null) {
            return false;
        }
        Uri uri = request.getUri();
        // Web addresses open in the app's web container.
        if (uri != null && request.getContext() != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            ExecuteSchemeUtil.gotoLink(request.getContext(), uri.toString());
            return true;
        }
        HostDispatcher dispatcher = uri == null || uri.getHost() == null ? null : mDispatchers.get(uri.getHost());
        boolean handled = false;
        if (dispatcher != null) {
            handled = dispatcher.dispatcher(request);
        }
        if (!handled) {
            Log.w(TAG, "no handler for scheme " + uri);
            SchemeCallback callback = request.getSchemeCallback();
            if (callback != null) {
                callback.onError("unsupported scheme: " + uri);
            }
        }
        return handled;
    }

    public boolean route(SchemeRequest request) {
        return dispatch(request);
    }

    public boolean open(SchemeRequest request) {
        return dispatch(request);
    }

    public boolean operateScheme(SchemeRequest request) {
        return dispatch(request);
    }
}
