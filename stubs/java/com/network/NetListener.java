// Stand-in for the com.network HTTP helper library (not served by Maven Central): result callback
// of a request, on the main thread.
package com.network;

public interface NetListener<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
