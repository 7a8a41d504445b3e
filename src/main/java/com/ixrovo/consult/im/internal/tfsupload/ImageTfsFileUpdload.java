/*
 * Uploads an image by passing its file and message to the client's registered upload provider
 * through the zip-compressing image call. When no provider is registered, it emits a single
 * NOT_ADD_UPLOAD_FUNCTION response, so the caller gets a response item rather than an error
 * signal.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.ixrovo.consult.im.UploadFileResponse;
import com.ixrovo.consult.im.internal.store.UpLoadErrorCode;

import io.reactivex.Observable;

public class ImageTfsFileUpdload extends TfsFileUpdload {

    @Override
    protected Observable<UploadFileResponse> doUpload(FileInfo fileInfo) {

        ImFileUploadProvider uploadFileService = ConsultImClient.get().getFileUploadService();
        if (uploadFileService != null) {
            return uploadFileService.uploadImageFileWithZip(fileInfo.obtainFile(), fileInfo.imMessage);
        }

        return Observable.just(new UploadFileResponse(UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getCode(), UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getReason()));
    }
}
