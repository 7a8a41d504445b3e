/*
 * Static entry points around IMTFSUploadService. Each call creates a new service, reshapes its
 * result and posts an APM record for the upload. The image variants turn the name-to-key map into
 * a single key by looking up the file name. The progress variant passes events through and logs
 * only the final one.
 */
package com.pingan.rn.tfs.upload;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Map;

/**
 * <p>TFS 上传包装器</p>
 *
 */

public class TFSUploadWrapper {
    private static final String TAG = "TFSUploadWrapper";
    /**
     * Returns the map unchanged and logs map.toString(), or "" for a null map.
     */
    public static Observable<Map<String,String>>uploadFile(final String filePath){
        return new IMTFSUploadService().upload(filePath).map(new Function<Map<String, String>, Map<String, String>>() {
            @Override
            public Map<String, String> apply(Map<String, String> map) throws Exception {
                String resultKey = map==null?"":map.toString();
                apmLog(TfsFileUploadApmLog.EVENT_IMAGE_SEND_NAME,filePath,resultKey);
                return map;
            }
        });
    }

    /**
     * Looks up the key under the bare file name, so "/a/b/pic.jpg" is looked up as "pic.jpg". A
     * missing entry makes the mapper return null, which RxJava 2 turns into an error, and a null
     * map fails on get. An empty response yields "" through the service's fallback map.
     */
    public static Observable<String> uploadFile(final File file){
        final String filePath = file.getAbsolutePath();
        return new IMTFSUploadService().upload(filePath)
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> map){
                        String fileName = file.getName();
                        String resultKey = map.get(fileName);
                        apmLog(TfsFileUploadApmLog.EVENT_IMAGE_SEND_NAME,file,resultKey);
                        return resultKey;
                    }
                });
    }

    /**
     * Same as the File overload, with the file name taken from the path.
     */
    public static Observable<String> uploadFileWithPath(final String filePath){
        return new IMTFSUploadService().upload(filePath)
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> map){
                        File file = new File(filePath);
                        String fileName = file.getName();
                        String resultKey = map.get(fileName);
                        apmLog(TfsFileUploadApmLog.EVENT_IMAGE_SEND_NAME,file,resultKey);
                        return resultKey;
                    }
                });
    }

    /**
     * Fills originalUrl when it is missing, as on an error event without a model. It logs under
     * the video event only once, when isFileUploadFinish is true: a result key is present or
     * progress is CODE_ERROR.
     */
    public static Observable<ITFSUploadWithProgressService.ApiProgressInfo> uploadFileWithProgress(final File file){
        final String filePath = file.getAbsolutePath();
        return new IMTFSUploadService().uploadWithProgress(filePath)
                .map(new Function<ITFSUploadWithProgressService.ApiProgressInfo, ITFSUploadWithProgressService.ApiProgressInfo>() {
                    @Override
                    public ITFSUploadWithProgressService.ApiProgressInfo apply(ITFSUploadWithProgressService.ApiProgressInfo progressInfo) throws Exception {
                        if (TextUtils.isEmpty(progressInfo.originalUrl)){
                            progressInfo.originalUrl(filePath);
                        }

                        if (progressInfo.isFileUploadFinish()) {
                            apmLog(TfsFileUploadApmLog.EVENT_VIDEO_SEND_NAME, file, progressInfo.resultTfs);
                        }
                        return progressInfo;
                    }
                });
    }

    /**
     * Swallows any exception from building the File or logging. The File overload does not, so a
     * failure there reaches the stream as onError.
     */
    private static void apmLog(String eventName,String filePath,String resultKey){
        try {
            File file = new File(filePath);
            apmLog(eventName,file,resultKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message holds the absolute path, the size in bytes and the result key, with "null"
     * printed for a missing key.
     */
    private static void apmLog(String eventName,File file,String resultKey){
        long fileSize = file.length();
        StringBuilder builder = new StringBuilder(100);
        builder.append("TFSUploadWrapper upload ")
                .append("filePath=").append(file.getAbsolutePath())
                .append(",fileSize=").append(fileSize)
                .append(",tfsResultKey=").append(resultKey);

        TfsFileUploadApmLog.postApmLog(eventName,builder.toString());
    }
}
