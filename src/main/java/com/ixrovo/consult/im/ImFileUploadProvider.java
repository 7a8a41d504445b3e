/*
 * Declares how attachments of IM messages are uploaded: a plain upload, an image upload with
 * compression, and an upload that reports progress, each returned as an RxJava Observable.
 * ProgressInfo is a mutable progress record filled by chaining its setters after newOne().
 */
package com.ixrovo.consult.im;

import android.text.TextUtils;

import com.ixrovo.consult.im.msg.ImMessage;

import io.reactivex.Observable;

import java.io.File;

public interface ImFileUploadProvider {

    Observable<UploadFileResponse> uploadFile(File originFile, ImMessage imMessage);

    Observable<UploadFileResponse> uploadImageFileWithZip(File originFile, ImMessage imMessage);

    Observable<ProgressInfo> uploadFileWithProgress(File file, ImMessage imMessage);


    class ProgressInfo {

        public static final int CODE_FINISH = 100;
        public static final int CODE_ERROR = -100;

        public String originalUrl;
        public String resultTfs;
        public int progress;

        public static ProgressInfo newOne(){
            return new ProgressInfo();
        }

        public boolean isFileUploadFinish(){
            // An upload counts as finished only once resultTfs is non-empty or progress equals
            // CODE_ERROR. For example, progress 100 (CODE_FINISH) with no resultTfs still reports
            // unfinished, while progress -100 reports finished.
            return !TextUtils.isEmpty(resultTfs) || (progress == CODE_ERROR);
        }

        public ProgressInfo originalUrl(String url){
            this.originalUrl = url;
            return this;
        }
        public ProgressInfo progress(int progress){
            this.progress = progress;
            return this;
        }
        public ProgressInfo resultTfs(String resultTfs){
            this.resultTfs = resultTfs;
            return this;
        }

    }

}
