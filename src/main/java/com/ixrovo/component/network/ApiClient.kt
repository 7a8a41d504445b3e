package com.ixrovo.component.network

import com.google.gson.Gson
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode
import com.ixrovo.mobileapi.api.exception.ResponseException
import com.ixrovo.mobileapi.api.response.ApiResponse
import com.ixrovo.mobileapi.api.response.ApiStatus
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.json.JSONObject

/**
 * Gateway calls as Rx streams, over ASyncApiRequest. Each subscription sends the call once; the
 * stream gets the reply's content mapped to the given class, or a ResponseException carrying the
 * gateway or API code.
 */
object ApiClient {
    private val gson = Gson()

    /** The reply's content as a T. */
    fun <T> request(request: JkRequest, clazz: Class<T>): Observable<T> {
        return Observable.create { emitter ->
            enqueue(request, emitter) { response -> gson.fromJson(response.content, clazz) }
        }
    }

    /** The whole reply: status (stat) and content as a T. */
    fun <T> send(request: JkRequest, clazz: Class<T>): Observable<ApiResponse<T>> {
        return Observable.create { emitter ->
            enqueue(request, emitter) { response ->
                val apiResponse = ApiResponse<T>()
                apiResponse.status = gson.fromJson(
                    JSONObject(response.responseString).getJSONObject("stat").toString(), ApiStatus::class.java)
                apiResponse.content = gson.fromJson(response.content, clazz)
                apiResponse
            }
        }
    }

    private fun <R> enqueue(request: JkRequest, emitter: ObservableEmitter<R>, map: (JkResponse) -> R?) {
        ASyncApiRequest.enqueueGateWayRequest(request, object : JkCallback<Any> {
            override fun onRawResponse(response: JkResponse): Boolean {
                if (emitter.isDisposed) return true
                val code = response.apiCode
                if (code != 0) {
                    val message = response.apiMessage ?: ApiErrorCode.getErrorString(code)
                    emitter.onError(ResponseException(message, code))
                    return true
                }
                val result = try {
                    map(response)
                } catch (e: Exception) {
                    null
                }
                if (result == null) {
                    emitter.onError(ResponseException(ApiErrorCode.getErrorString(ApiErrorCode.UNKNOWN), ApiErrorCode.UNKNOWN))
                } else {
                    emitter.onNext(result)
                    emitter.onComplete()
                }
                return true
            }

            override fun onComplete(responseCode: Int, data: Any?) {}
        })
    }
}
