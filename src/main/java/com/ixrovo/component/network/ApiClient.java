/*
 * Turns the callback-based ASyncApiRequest gateway call into an Observable. create() enqueues the
 * request again on each subscription, and the raw-response callback decides the whole outcome. A
 * nonzero API code becomes a ResponseException. Otherwise a Mapper turns the reply into the
 * result: request() maps only the content, while send() also reads the stat object. A mapping
 * exception or a null result is reported as ApiErrorCode.UNKNOWN.
 */
package com.ixrovo.component.network;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.mobileapi.api.exception.ResponseException;
import com.ixrovo.mobileapi.api.response.ApiResponse;
import com.ixrovo.mobileapi.api.response.ApiStatus;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Gateway calls as Rx streams, over ASyncApiRequest. Each subscription sends the call once; the
 * stream gets the reply's content mapped to the given class, or a ResponseException carrying the
 * gateway or API code.
 */
public class ApiClient {
    private static final Gson GSON = new Gson();

    /**
     * A Mapper may throw; create() turns any thrown exception into a null result, which is then
     * reported as UNKNOWN.
     */
    private interface Mapper<R> {
        R map(JkResponse response) throws Exception;
    }

    /** The reply's content as a T. */
    public static <T> Observable<T> request(final JkRequest request, final Class<T> clazz) {
        return create(request, new Mapper<T>() {
            @Override
            public T map(JkResponse response) {
                // Gson returns null for null or empty content, and create() reports that null as
                // UNKNOWN.
                return GSON.fromJson(response.getContent(), clazz);
            }
        });
    }

    /** The whole reply: status (stat) and content as a T. */
    public static <T> Observable<ApiResponse<T>> send(final JkRequest request, final Class<T> clazz) {
        return create(request, new Mapper<ApiResponse<T>>() {
            @Override
            public ApiResponse<T> map(JkResponse response) throws Exception {
                ApiResponse<T> apiResponse = new ApiResponse<T>();
                // stat is read from the full response string, not the content; a missing "stat"
                // key throws a JSONException, which ends as UNKNOWN.
                apiResponse.status = GSON.fromJson(
                        new JSONObject(response.getResponseString()).getJSONObject("stat").toString(), ApiStatus.class);
                // apiResponse itself is never null here, so unlike request(), null content still
                // emits an ApiResponse whose content is null.
                apiResponse.content = GSON.fromJson(response.getContent(), clazz);
                return apiResponse;
            }
        });
    }

    private static <R> Observable<R> create(final JkRequest request, final Mapper<R> mapper) {
        return Observable.create(new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(final ObservableEmitter<R> emitter) {
                ASyncApiRequest.enqueueGateWayRequest(request, new JkCallback<Object>() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        // A disposed subscriber gets no events; the method returns true here as on
                        // every other path.
                        if (emitter.isDisposed()) {
                            return true;
                        }
                        int code = response.getApiCode();
                        // The API code is checked before any mapping, so the mapper only ever sees
                        // replies with code 0.
                        if (code != 0) {
                            // The server's own message is preferred; the generic text for the code
                            // is used only when it is null.
                            String message = response.getApiMessage() != null
                                    ? response.getApiMessage() : ApiErrorCode.getErrorString(code);
                            emitter.onError(new ResponseException(message, code));
                            return true;
                        }
                        R result;
                        try {
                            result = mapper.map(response);
                        } catch (Exception e) {
                            result = null;
                        }
                        if (result == null) {
                            emitter.onError(new ResponseException(
                                    ApiErrorCode.getErrorString(ApiErrorCode.UNKNOWN), ApiErrorCode.UNKNOWN));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                        return true;
                    }

                    // Left empty because every outcome is already emitted from onRawResponse.
                    @Override
                    public void onComplete(int responseCode, Object data) {
                    }
                });
            }
        });
    }
}
