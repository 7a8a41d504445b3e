/*
 * Serializable description of a video: key-based names, older filename fields used as fallbacks,
 * plus duration, dimensions and file size. The getters return the key when it is non-empty and
 * otherwise the older filename.
 */
package com.ixrovo.consult.im.internal.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoContent implements Serializable {
    public String filename;  //兼容之前
    public String coverFilename;  //兼容之前

    public String videoKey;
    public String coverKey;
    public float duration;
    public float height;
    public float width;

    public long fileSize;       //文件大小

    /**
     * Leaves filename and coverFilename null, so copying content that has only the older names
     * makes both getters of the copy return null.
     */
    public VideoContent copyContentMessage(){
        VideoContent videoContent = new VideoContent();
        videoContent.videoKey = this.videoKey;
        videoContent.coverKey = this.coverKey;
        videoContent.duration = this.duration;
        videoContent.height = this.height;
        videoContent.width = this.width;
        videoContent.fileSize = this.fileSize;
        return videoContent;
    }

    public String getImageFilename(){
        // For example, with coverKey null or "" and coverFilename "a.jpg", this returns "a.jpg".
        return TextUtils.isEmpty(coverKey)?coverFilename:coverKey;
    }

    public String getVideoFilename(){
        return TextUtils.isEmpty(videoKey)?filename:videoKey;
    }


    @Override
    public String toString() {
        return "VideoContent{" +
                "filename='" + filename + '\'' +
                ", coverFilename='" + coverFilename + '\'' +
                ", videoKey='" + videoKey + '\'' +
                ", coverKey='" + coverKey + '\'' +
                ", duration=" + duration +
                ", height=" + height +
                ", width=" + width +
                ", fileSize=" + fileSize +
                '}';
    }
}
