/*
 * Uploads a video message's cover image and video file at the same time, each on its own new
 * thread, through the image and video uploaders of TfsFileUpdload. zip waits for both results.
 * When both succeeded with keys, the keys are written into the message's VideoContent and saved as
 * the stored send record's msgText. The stream then emits one UploadFileResponse: either the
 * combined code with the copyContentMessage JSON, or an error code with its reason. getInstance is
 * synchronized, so all callers share one instance.
 */
package com.ixrovo.consult.im.internal.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.consult.im.UploadFileResponse;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.entity.VideoContent;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.tfsupload.FileInfo;
import com.ixrovo.consult.im.internal.tfsupload.TfsFileUpdload;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
public class TFSVideoUpload {

    private static final String TAG = TFSVideoUpload.class.getSimpleName();

    private static TFSVideoUpload instance;

    private TFSVideoUpload() {
    }

    public static final TFSVideoUpload getInstance() {
        synchronized (TFSVideoUpload.class) {
            if (instance == null) {
                instance = new TFSVideoUpload();
            }
            return instance;
        }
    }

    /**
     * An upload error becomes an UNKNOW_ERROR item instead of an error signal, so zip still gets
     * one result from each side. subscribeOn(newThread) lets the two uploads run in parallel.
     */
    private Observable<UploadFileResponse> imageUpload(FileInfo fileInfo) {
        return TfsFileUpdload.Providers.imageUploader().upload(fileInfo)
                .onErrorReturnItem(new UploadFileResponse(UpLoadErrorCode.UNKNOW_ERROR.getCode(), UpLoadErrorCode.UNKNOW_ERROR.getReason()))
                .subscribeOn(Schedulers.newThread());
    }

    private Observable<UploadFileResponse> videoUpload(FileInfo fileInfo) {
        return TfsFileUpdload.Providers.videoUploader().upload(fileInfo)
                .onErrorReturnItem(new UploadFileResponse(UpLoadErrorCode.UNKNOW_ERROR.getCode(), UpLoadErrorCode.UNKNOW_ERROR.getReason()))
                .subscribeOn(Schedulers.newThread());
    }

    private String parserContentResult(Video video) {
        return JsonUtil.objectToJson(video.content.copyContentMessage());
    }

    /**
     * Keys are written only when both uploads returned code 0 with a non-empty key. A single
     * success leaves the content as it was parsed from msgText.
     */
    private void updateResult(Video video, UploadFileResponse imageResult, UploadFileResponse videoResult) {
        if (imageResult.code == 0 && !TextUtils.isEmpty(imageResult.content)
                && videoResult.code == 0 && !TextUtils.isEmpty(videoResult.content)) {
            video.content.coverKey = imageResult.content;
            video.content.videoKey = videoResult.content;
            updateDbInfo(video);
        }
    }

    /**
     * Saves the Gson JSON of the full content, not the copyContentMessage form. A database
     * exception is only logged, so the stream carries on.
     */
    private void updateDbInfo(Video video) {
        try {
            MessageSend message = RoomDatabase.getMessageSendDaoFact().getMessageImByUUid(video.uuid);
            message.msgText = new Gson().toJson(video.content);
            RoomDatabase.getMessageSendDaoFact().update(message);
            LogUtils.log2File(TAG, "Upload video file result with info:" + video.content);
        } catch (Exception e) {
            LogUtils.log2File(TAG, "Updata db with video file result error:" + e.getMessage());
        }
    }

    public Observable<UploadFileResponse> uploadVideo(final ImMessage imMessage) {
        // Content that cannot be parsed, giving null, ends with UNKNOW_ERROR before any upload
        // starts.
        VideoContent videoContent = JsonWrapper.json2Obj(imMessage.msgText, VideoContent.class);
        LogUtils.log2File(TAG, "Upload video file with info:" + videoContent);
        if (videoContent == null) {
            return Observable.just(new UploadFileResponse(UpLoadErrorCode.UNKNOW_ERROR.getCode(), UpLoadErrorCode.UNKNOW_ERROR.getReason()));
        }

        return Observable.zip(
                Observable.just(new Video(imMessage.uuid, videoContent)),
                imageUpload(FileInfo.newOne(imMessage, videoContent.getImageFilename())),
                videoUpload(FileInfo.newOne(imMessage, videoContent.getVideoFilename())),
                new Function3<Video, UploadFileResponse, UploadFileResponse, Video>() {
                    @Override
                    public Video apply(Video video, UploadFileResponse imageResult, UploadFileResponse videoResult) throws Exception {
                        updateResult(video, imageResult, videoResult);
                        // The video code is checked last, so it wins when both fail: image -4 and
                        // video -5 give -5. Two successes leave the default 0.
                        if (imageResult.code != UpLoadErrorCode.SUCCESS.getCode()) {
                            video.code = imageResult.code;
                        }
                        if (videoResult.code != UpLoadErrorCode.SUCCESS.getCode()) {
                            video.code = videoResult.code;
                        }
                        return video;
                    }
                }
                ).flatMap(new Function<Video, ObservableSource<UploadFileResponse>>() {
            // A missing key reports the combined code with its reason, or an unknown error when
            // both parts reported success; otherwise the content is
            // the JSON from copyContentMessage.
            @Override
            public ObservableSource<UploadFileResponse> apply(final Video video) throws Exception {
                        // Keys parsed from msgText count here as well, not only keys set by
                        // updateResult.
                        if (video.isUploadFailed()) {
                            // getInstance turns the code back into a reason. An uploader code
                            // outside this enum, such as -3, is kept as -3 but carries the
                            // UNKNOW_ERROR reason.
                            int code = video.code == UpLoadErrorCode.SUCCESS.getCode() ? UpLoadErrorCode.UNKNOW_ERROR.getCode() : video.code;
                            return Observable.just(new UploadFileResponse(code, UpLoadErrorCode.getInstance(code).getReason()));
                        } else {
                            return Observable.just(new UploadFileResponse(video.code, parserContentResult(video)));
                        }

                    }
                }
        );
    }

    /**
     * Carries one upload's uuid and parsed content through the zip. code starts at 0 (SUCCESS) and
     * is overwritten by a failing side.
     */
    class Video {
        String uuid;
        VideoContent content;
        public int code;

        public Video(String uuid, VideoContent content) {
            this.uuid = uuid;
            this.content = content;
        }

        public boolean isUploadFailed() {
            return content == null || TextUtils.isEmpty(content.coverKey)
                    || TextUtils.isEmpty(content.videoKey);
        }
    }
}
