package com.ixrovo.bricksandroid.basicsupport.MobileApi;

/**
 * Result of one gateway call. onRawResponse sees the whole reply first; returning true means it
 * was handled there, otherwise onComplete gets the API code and the first content entry as a
 * JSONObject (null when there is none).
 */
public interface JkCallback<T> {
    boolean onRawResponse(JkResponse response);

    void onComplete(int responseCode, T data);
}
