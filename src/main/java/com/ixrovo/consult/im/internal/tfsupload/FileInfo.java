/*
 * Wraps a message and the local path of its file for upload, takes the message's uuid, and reads
 * and writes the message's fileUploadProgress field, so upload progress is stored on the message
 * itself.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import android.net.Uri;

import com.ixrovo.consult.im.msg.ImMessage;

import java.io.File;

public class FileInfo {
    public String uuid;
    public ImMessage imMessage;
    public String url;

    public FileInfo(ImMessage imMessage, String url) {
        this.imMessage = imMessage;
        this.uuid = imMessage.uuid;
        this.url = url;
    }

    public static FileInfo newOne(ImMessage imMessage, String url) {
        return new FileInfo(imMessage, url);
    }

    public int getOldProgress() {
        return imMessage.fileUploadProgress;
    }

    public File obtainFile() {
        String paramUrl = url;
        if (paramUrl != null && paramUrl.startsWith("file:///")) {
            url = Uri.parse(url).getPath();
        }
        return new File(url);
    }

    public void updateProgress(int progress) {
        imMessage.fileUploadProgress = progress;
    }
}
