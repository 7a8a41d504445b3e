/*
 * Base upload pipeline shared by the image and video uploaders. upload screens out missing and
 * already-uploaded files, tfsUploadImageFile checks that the file exists on disk, and the
 * subclass's doUpload does the transfer. The resulting stream is then normalised: a null response
 * becomes UNKNOW_ERROR, and successful content (code 0) is trimmed of surrounding whitespace.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import android.text.TextUtils;

import com.ixrovo.consult.im.UploadFileResponse;
import com.ixrovo.consult.im.exception.ParamsException;
import com.ixrovo.consult.im.internal.store.UpLoadErrorCode;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public abstract class TfsFileUpdload {

    /**
     * Each factory call returns a new uploader, so no instance is shared between uploads.
     */
    public static class Providers {
        public static TfsFileUpdload imageUploader() {
            return new ImageTfsFileUpdload();
        }

        public static TfsFileUpdload videoUploader() {
            return new VideoTfsFileUpdload();
        }
    }

    protected abstract Observable<UploadFileResponse> doUpload(FileInfo fileInfo);

    protected Observable<UploadFileResponse> tfsUploadImageFile(final FileInfo fileInfo) {
        if (!fileInfo.obtainFile().exists()) {
            return Observable.error(new ParamsException("文件路径为空!"));
        }
        return doUpload(fileInfo);
    }

    public Observable<UploadFileResponse> upload(final FileInfo fileInfo) {
        //文件不存在,若不存在直接返回失败
        if (fileInfo == null || TextUtils.isEmpty(fileInfo.url)) {
            return Observable.just(new UploadFileResponse(UpLoadErrorCode.NOT_FOUND_FILE.getCode(), UpLoadErrorCode.NOT_FOUND_FILE.getReason()));
        }
        //若已上传,直接返回结果
        if (fileInfo.url.startsWith("tfs://")) {
            return Observable.just(new UploadFileResponse(UpLoadErrorCode.SUCCESS.getCode(), fileInfo.url));
        }
        return tfsUploadImageFile(fileInfo).map(new Function<UploadFileResponse, UploadFileResponse>() {
            @Override
            public UploadFileResponse apply(UploadFileResponse uploadFileResponse) throws Exception {
                if (uploadFileResponse == null) {
                    uploadFileResponse = new UploadFileResponse(UpLoadErrorCode.UNKNOW_ERROR.getCode(), UpLoadErrorCode.UNKNOW_ERROR.getReason());
                } else if (uploadFileResponse.code == 0 && !TextUtils.isEmpty(uploadFileResponse.content)) {

                    uploadFileResponse.content = uploadFileResponse.content.trim();
                }
                return uploadFileResponse;
            }
        });
    }
}
