/*
 * Uploads a video through the provider's progress-reporting call and reduces its stream of
 * ProgressInfo items to one UploadFileResponse. Each item is checked against the progress stored
 * on the message so progress never goes backwards, reported through VideoProgressManager, and
 * dropped unless it marks the upload finished. The finishing item unregisters the uuid and maps to
 * SUCCESS with resultTfs, or to UPLOAD_FAILED. An upload error is turned into a ProgressInfo with
 * progress -100 instead of an error signal.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.ixrovo.consult.im.UploadFileResponse;
import com.ixrovo.consult.im.internal.store.UpLoadErrorCode;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public class VideoTfsFileUpdload extends TfsFileUpdload {

    /**
     * Keeps the reported progress from going backwards. With 40 stored, an item of 35 returns 40
     * and leaves the message unchanged, while an item of 60 stores and returns 60.
     */
    private int processProgress(final FileInfo fileInfo, ImFileUploadProvider.ProgressInfo progressInfo) {
        int oldProgress = fileInfo.getOldProgress();
        int newProgress = progressInfo.progress;
        if (oldProgress < newProgress) {
            fileInfo.updateProgress(progressInfo.progress);
            return progressInfo.progress;
        }
        return oldProgress;
    }

    @Override
    protected Observable<UploadFileResponse> doUpload(final FileInfo fileInfo) {

        ImFileUploadProvider uploadFileService = ConsultImClient.get().getFileUploadService();
        if (uploadFileService != null) {

            // Registration happens while the stream is being built, so the sender already exists
            // when the first progress item arrives.
            VideoProgressManager.get().addProgressSender(fileInfo.uuid);

            return uploadFileService.uploadFileWithProgress(fileInfo.obtainFile(), fileInfo.imMessage)
                    .onErrorReturn(new Function<Throwable, ImFileUploadProvider.ProgressInfo>() {
                        @Override
                        public ImFileUploadProvider.ProgressInfo apply(Throwable throwable) throws Exception {
                            String s = "VideoTfsFileUpdload.onErrorReturn=" + throwable;
                            // The substitute item keeps the failure on the normal path. Its -100
                            // is below any stored progress of 0 or more, so it leaves the message
                            // unchanged, and whether it reaches the map step depends on
                            // isFileUploadFinish.
                            return ImFileUploadProvider.ProgressInfo.newOne().progress(-100);
                        }
                    })
                    .filter(new Predicate<ImFileUploadProvider.ProgressInfo>() {
                        @Override
                        public boolean test(ImFileUploadProvider.ProgressInfo progressInfo) throws Exception {
                            boolean ret = false;
                            // Once the message is flagged as stopped, every later item is dropped
                            // without updating or reporting progress, so no response is emitted
                            // for those items.
                            if (fileInfo.imMessage.isStopFileSending()) {
                                return ret;
                            }
                            int fireProgress = processProgress(fileInfo, progressInfo);
                            VideoProgressManager.get().fireProgress(fileInfo.uuid, fireProgress);
                            String s = "VideoTfsFileUpdload.filter.test=" + progressInfo + ",isFileUploadFinish=" + progressInfo.isFileUploadFinish();
                            return progressInfo.isFileUploadFinish();
                        }
                    })
                    .map(new Function<ImFileUploadProvider.ProgressInfo, UploadFileResponse>() {
                        @Override
                        public UploadFileResponse apply(ImFileUploadProvider.ProgressInfo progressInfo) throws Exception {
                            //上传结束,移除进度通知
                            VideoProgressManager.get().removeProgressSender(fileInfo.uuid);
                            // A null resultTfs means failure, and the UPLOAD_FAILED reason text is
                            // then used as the response content.
                            String resultTtfs = progressInfo.resultTfs;

                            if (resultTtfs == null) {
                                resultTtfs = UpLoadErrorCode.UPLOAD_FAILED.getReason();
                            }
                            String s = "VideoTfsFileUpdload.finish end=" + progressInfo + ",resultKey=" + resultTtfs;
                            return new UploadFileResponse(progressInfo.resultTfs == null ? UpLoadErrorCode.UPLOAD_FAILED.getCode() : UpLoadErrorCode.SUCCESS.getCode(), resultTtfs);
                        }
                    });
        }

        return Observable.just(new UploadFileResponse(UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getCode(), UpLoadErrorCode.NOT_ADD_UPLOAD_FUNCTION.getReason()));
    }
}
