/*
 * Uploads files to TFS in two ways. upload wraps a blocking request in an Observable and yields a
 * map from file name to remote key. uploadWithProgress wraps FileUploader: it emits one event per
 * progress callback, then one final event carrying the remote key or an error code, then
 * completes. Each call and each subscription starts its own upload; no state is shared between
 * them.
 */
package com.pingan.rn.tfs.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload;
import com.ixrovo.component.log.AppLogger;
import com.ixrovo.mobileapi.api.exception.ResponseException;
import com.ixrovo.support.util.JsonUtils;

import file.io.gateway.api.upload.FileUploader;
import file.io.gateway.api.upload.UploadProgressListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IMTFSUploadService implements ITFSUploadService<String, Observable<Map<String, String>>>
        ,ITFSUploadWithProgressService<String,Observable<ITFSUploadWithProgressService.ApiProgressInfo>> {
    private static final String TAG = "IMTFSUploadService";

    /**
     * Business code passed to FileUploader for progress uploads only.
     */
    private static final String VIDEO_FILE_UPLOAD_BIZ_CODE ="pmd";

    @Override
    public Observable<Map<String, String>> upload(@NonNull String t) {
        // The upload runs inside map, so it happens on the subscribing thread at subscription
        // time, not when upload is called. Observable.just rejects a null path.
        return Observable.just(t).map(new Function<String, Map<String, String>>() {
            @Override
            public Map<String, String> apply(String filePath) throws Exception {
                return uploadFile(filePath);
            }
        });
    }

    /**
     * Drives one progress upload and pushes its events into the emitter supplied by
     * uploadWithProgress.
     */
    private void uploadFileWithProgress(final String filePath, final ObservableEmitter<ApiProgressInfo> emitter){
        final AppLogger appLogger = AppLogger.create(TAG);
        appLogger.message("uploadSmallVideo---->>");
        appLogger.print();
        FileUploader.upload(VIDEO_FILE_UPLOAD_BIZ_CODE,filePath, new UploadProgressListener() {
            @Override
            public void onFinish(String remoteName) {
                AppLogger logger = AppLogger.create(TAG);
                logger.message("uploadSmallVideo--onFinish-->>"+remoteName);
                logger.print();
            }

            @Override
            public void onProgress(int percent) {
                AppLogger logger = AppLogger.create(TAG);
                logger.message("uploadSmallVideo--onProgress-->>"+percent);
                logger.print();
                // Progress events carry no resultTfs, so isFileUploadFinish is false for them.
                emitter.onNext(ApiProgressInfo.newOne().progress(percent).originalUrl(filePath));
            }
        }, new JkCallback<Model_FileGW_Upload>() {
            @Override
            public void onComplete(int code, Model_FileGW_Upload model_fileGW_upload) {
                AppLogger logger = AppLogger.create(IMTFSUploadService.TAG);
                logger.message("uploadSmallVideo--onComplete-->>"+code+",result=" +
                               (model_fileGW_upload==null?null:model_fileGW_upload.remoteName));
                logger.print();
                // Final event. With a model, resultTfs is the remote name and originalUrl is the
                // source name. An empty remote name or a null model yields progress CODE_ERROR
                // (-100), otherwise CODE_FINISH (100). A failure is therefore delivered as a value
                // followed by onComplete, never through onError.
                ApiProgressInfo progressInfo = ApiProgressInfo.newOne();
                if (model_fileGW_upload!=null) {
                    progressInfo.resultTfs(model_fileGW_upload.remoteName)
                                .originalUrl(model_fileGW_upload.sourceName);
                }
                if (!TextUtils.isEmpty(progressInfo.resultTfs)){
                    progressInfo.progress(ApiProgressInfo.CODE_FINISH);
                }else{
                    progressInfo.progress(ApiProgressInfo.CODE_ERROR);
                }
                emitter.onNext(progressInfo);
                emitter.onComplete();
            }

            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }
        });
    }

    /**
     * Blocking request. The returned map depends on the response.
     */
    private Map<String,String> uploadFile(@NonNull String filePath) throws ResponseException {
        String responseJson = SyncApiRequest.uploadImImage(filePath);
        File srcFile = new File(filePath);

        // Fallback map with the file name mapped to "". It is returned for an empty or unparsable
        // response, so a lookup by name gives "" rather than null.
        Map<String, String> mapResult = new HashMap<>();
        mapResult.put(srcFile.getName(),"");
        if (responseJson == null || TextUtils.isEmpty(responseJson.trim())) {
            return mapResult;
        }
        UploadResponse response = JsonUtils.fromJson(responseJson, UploadResponse.class);
        if (response == null) {
            return mapResult;
        }
        // A non-zero code throws. Inside upload's map, this becomes onError.
        if (response.code != 0) {
            throw new ResponseException("TFS 文件接口调用异常!", response.code);
        }
        // The parsed content is returned without the fallback entry, so it may lack the file name
        // or be null.
        return response.content;
    }

    @Override
    public Observable<ApiProgressInfo> uploadWithProgress(final String filePath) {
        // Observable.create starts a fresh upload for each subscriber.
        return Observable.create(new ObservableOnSubscribe<ApiProgressInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ApiProgressInfo> emitter) throws Exception {
                uploadFileWithProgress(filePath,emitter);
            }
        });
    }
}
