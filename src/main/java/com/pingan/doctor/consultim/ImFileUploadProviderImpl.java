/*
 * Uploads IM attachments to TFS for the consult IM library and turns the reply into the library's
 * response types. Every public method funnels into the private uploadFile(String), a blocking
 * SyncApiRequest call whose JSON reply becomes a map from file name to TFS key, pre-filled with an
 * empty key. uploadFile(File) picks the key for its own file name, and both library-facing mappers
 * read an empty key as failure. Nothing is scheduled here: the request runs when, and on the
 * thread where, the returned Observable is subscribed.
 */
package com.pingan.doctor.consultim;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.google.gson.Gson;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.ixrovo.consult.im.UploadFileResponse;
import com.ixrovo.consult.im.internal.store.UpLoadErrorCode;
import com.ixrovo.consult.im.msg.ImMessage;
import com.pingan.api.exception.ResponseException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImFileUploadProviderImpl implements ImFileUploadProvider {
    private static final String TAG = ImFileUploadProviderImpl.class.getSimpleName();

    /**
     * Uploads to TFS; the response carries the file's TFS key, or UPLOAD_FAILED when the server
     * gave none.
     */
    @Override
    public Observable<UploadFileResponse> uploadFile(File originFile, ImMessage imMessage) {
        // A non-zero TFS code raises a ResponseException, which reaches subscribers as onError
        // rather than as UPLOAD_FAILED.
        return uploadFile(originFile).map(new Function<String, UploadFileResponse>() {
            @Override
            public UploadFileResponse apply(String tfsKey) {
                if (TextUtils.isEmpty(tfsKey)) {
                    return new UploadFileResponse(UpLoadErrorCode.UPLOAD_FAILED.getCode(), UpLoadErrorCode.UPLOAD_FAILED.getReason());
                }
                return new UploadFileResponse(UpLoadErrorCode.SUCCESS.getCode(), tfsKey);
            }
        });
    }

    /**
     * Images go up as they are; the TFS image interface scales them on its side.
     */
    @Override
    public Observable<UploadFileResponse> uploadImageFileWithZip(File originFile, ImMessage imMessage) {
        return uploadFile(originFile, imMessage);
    }

    /**
     * The TFS call gives no partial progress: one item when it ends, finished with the key or
     * failed.
     */
    @Override
    public Observable<ProgressInfo> uploadFileWithProgress(final File file, ImMessage imMessage) {
        return uploadFile(file).map(new Function<String, ProgressInfo>() {
            @Override
            public ProgressInfo apply(String tfsKey) {
                ProgressInfo info = ProgressInfo.newOne().originalUrl(file.getAbsolutePath());
                if (TextUtils.isEmpty(tfsKey)) {
                    return info.progress(ProgressInfo.CODE_ERROR);
                }
                return info.progress(ProgressInfo.CODE_FINISH).resultTfs(tfsKey);
            }
        }).onErrorReturnItem(ProgressInfo.newOne().originalUrl(file.getAbsolutePath()).progress(ProgressInfo.CODE_ERROR));
    }

    public Observable<String> uploadFile(final File file) {
        return upload(file.getAbsolutePath())
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> stringStringMap) throws Exception {
                        String fileName = file.getName();
                        // The reply is matched by bare file name: uploading /x/a.jpg looks up
                        // "a.jpg", and a name absent from the server's map yields "".
                        String tfsKey = stringStringMap.get(fileName);
                        Log.d(TAG, "uploadFile()--->apply: fileName=" + fileName + ", tfsKey=" + tfsKey);
                        return tfsKey == null ? "" : tfsKey;
                    }
                });
    }

    private Observable<Map<String, String>> upload(@NonNull String filePath) {
        Log.d(TAG, "upload: filePath=" + filePath);
        // The request is made inside map, so building the Observable sends nothing; each
        // subscription uploads the file again.
        return Observable.just(filePath).map(new Function<String, Map<String, String>>() {
            @Override
            public Map<String, String> apply(String s) throws Exception {
                Map<String, String> map = uploadFile(s);
                Log.d(TAG, "apply: map=" + new Gson().toJson(map));
                return map;
            }
        });
    }

    private Map<String, String> uploadFile(@NonNull String filePath) throws ResponseException {
        String responseJson = SyncApiRequest.uploadImImage(filePath);
        File file = new File(filePath);
        Log.d(TAG, "uploadFile: tfs upload response:" + responseJson + ", fileName=" + file.getName());
        Map<String, String> map = new HashMap<>();
        // The placeholder makes a null or blank reply, or a reply that Gson maps to null, come
        // back as an empty key, which callers treat as failure.
        map.put(file.getName(), "");
        if (responseJson != null && !TextUtils.isEmpty(responseJson.trim())) {
            UploadResponse response = new Gson().fromJson(responseJson, UploadResponse.class);
            if (response != null) {
                if (response.code == 0) {
                    // Code 0 with no content keeps the placeholder, so it also counts as a failed
                    // upload.
                    map = response.content != null ? response.content : map;
                } else {
                    // The exception carries the server's code, and the message text is fixed.
                    throw new ResponseException("TFS 文件接口调用异常!", response.code);
                }
            }
        }
        return map;
    }

    /**
     * Gson target for the TFS reply: code 0 means success, and content is looked up by file name
     * for the key.
     */
    public class UploadResponse {
        public int code;
        public Map<String, String> content;
    }
}
