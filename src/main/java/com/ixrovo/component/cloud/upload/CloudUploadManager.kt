/*
 * Wraps the callback-based FileUploader.upload in Rx streams. Each path becomes an Observable that
 * starts a fresh upload on every subscription. It emits one FileGWResponse built from the
 * callback's source and remote names and then completes, or it fails with a ResponseException. The
 * Image and File variants behave the same; only the isPublic flag differs. The batch methods
 * upload the paths one after another in array order and gather the results into a single list.
 */
package com.ixrovo.component.cloud.upload

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode
import com.ixrovo.mobileapi.api.exception.ResponseException
import com.ixrovo.mobileapi.api.response.FileGWResponse
import file.io.gateway.api.upload.FileUploader
import io.reactivex.Observable

/**
 * Uploads local files to the file gateway (private or public store) as Rx streams. Each file
 * gives one FileGWResponse (local name, stored name); a failed file fails the stream with its code.
 */
object CloudUploadManager {

    fun uploadPrivateImage(path: String): Observable<FileGWResponse> = upload(path, false)

    fun uploadPrivateFile(path: String): Observable<FileGWResponse> = upload(path, false)

    fun uploadPublicImage(path: String): Observable<FileGWResponse> = upload(path, true)

    fun uploadPublicFile(path: String): Observable<FileGWResponse> = upload(path, true)

    fun uploadPrivateImages(paths: Array<String>): Observable<List<FileGWResponse>> = uploadAll(paths, false)

    fun uploadPrivateFiles(paths: Array<String>): Observable<List<FileGWResponse>> = uploadAll(paths, false)

    fun uploadPublicImages(paths: Array<String>): Observable<List<FileGWResponse>> = uploadAll(paths, true)

    fun uploadPublicFiles(paths: Array<String>): Observable<List<FileGWResponse>> = uploadAll(paths, true)

    private fun uploadAll(paths: Array<String>, isPublic: Boolean): Observable<List<FileGWResponse>> {
        // concatMap subscribes to the next upload only after the previous one completes, so
        // uploads run one at a time and the list keeps the input order. The first failure errors
        // the whole batch and drops the results gathered so far. An empty array yields an empty
        // list.
        return Observable.fromArray(*paths)
            .concatMap { upload(it, isPublic) }
            .toList()
            .toObservable()
    }

    private fun upload(path: String, isPublic: Boolean): Observable<FileGWResponse> {
        // Disposal is not passed to FileUploader; the isDisposed check in the callback drops a
        // late reply instead.
        return Observable.create { emitter ->
            FileUploader.upload(path, null, isPublic, object : JkCallback<Model_FileGW_Upload> {
                override fun onRawResponse(response: JkResponse?): Boolean = false

                override fun onComplete(responseCode: Int, data: Model_FileGW_Upload?) {
                    // A subscriber that disposed before the reply arrived gets no events.
                    if (emitter.isDisposed) return
                    // Success needs both code 0 and non-null data; code 0 with null data takes the
                    // error branch.
                    if (responseCode == 0 && data != null) {
                        val resp = FileGWResponse()
                        resp.sourceFileName = data.sourceName
                        resp.remoteFileName = data.remoteName
                        emitter.onNext(resp)
                        emitter.onComplete()
                    } else {
                        // Code 0 with null data is reported as ApiErrorCode.UNKNOWN, so the
                        // exception never carries 0. Any nonzero code is passed through unchanged,
                        // with its text from getErrorString.
                        val code = if (responseCode == 0) ApiErrorCode.UNKNOWN else responseCode
                        emitter.onError(ResponseException(ApiErrorCode.getErrorString(code), code))
                    }
                }
            })
        }
    }
}
