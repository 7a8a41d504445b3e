/*
 * Delegates to CloudUploadManager's private single-file uploads, so images and files here both go
 * up with isPublic false.
 */
package com.ixrovo.component.cloud.upload

import com.ixrovo.mobileapi.api.response.FileGWResponse
import io.reactivex.Observable

/**
 * Single-file uploads to the private store; see CloudUploadManager.
 */
object CloudUploader {

    fun uploadImage(path: String): Observable<FileGWResponse> = CloudUploadManager.uploadPrivateImage(path)

    fun uploadFile(path: String): Observable<FileGWResponse> = CloudUploadManager.uploadPrivateFile(path)
}
