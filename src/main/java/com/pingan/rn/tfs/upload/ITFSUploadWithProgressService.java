package com.pingan.rn.tfs.upload;

import android.text.TextUtils;

import io.reactivex.Observable;

/**
 * R is bound to an Observable of progress items, so callers can follow each update.
 */
public interface ITFSUploadWithProgressService<T,R extends Observable<? extends ITFSUploadWithProgressService.ApiProgressInfo>> {
    /**
     * 上传文件到 TFS
     * @param t 文件地址
     */
    R uploadWithProgress(T  t);

    /**
     * Mutable progress item, filled in through chained setters.
     */
    class ApiProgressInfo {
        /**
         * Negative, so it cannot be read as a percentage.
         */
        public static final int CODE_ERROR =-100;

        public static final int CODE_FINISH =100;
        /**
         * 上传原文件路径
         */
        public String originalUrl;
        /**
         * ## tfs 上传后的结果
         * <p><b>非上传完成时, {@link #resultTfs} 内容为空</b></p>
         */
        public String resultTfs;
        /**
         * 文件上传进度, 单位是百分比. 100 表示完成, -100 表示失败
         */
        public int progress;
        public static ApiProgressInfo newOne(){
            return new ApiProgressInfo();
        }

        public boolean isFileUploadFinish(){
            // Finished when a result key is present or progress is CODE_ERROR. A progress of 100
            // with no key does not count as finished.
            return !TextUtils.isEmpty(resultTfs)||progress==CODE_ERROR;
        }

        public ApiProgressInfo originalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
            return this;
        }

        public ApiProgressInfo progress(int progress) {
            this.progress = progress;
            return this;
        }

        public ApiProgressInfo resultTfs(String resultTfs) {
            this.resultTfs = resultTfs;
            return this;
        }

        @Override
        public String toString() {
            return "ApiProgressInfo{" +
                    "originalUrl='" + originalUrl + '\'' +
                    ", resultTfs='" + resultTfs + '\'' +
                    ", progress=" + progress +
                    '}';
        }
    }
}
