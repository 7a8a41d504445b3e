/*
 * Fetches one URL into a directory under a given name and reports progress and the final path to
 * an optional listener. It checks its inputs, creates the directory, and upgrades the URL with
 * HttpsUrlTools. On HTTP 200 it either reuses an existing file whose size equals the
 * Content-Length, or streams the body into name + "_dw" and renames that into place. An exception
 * deletes the temporary file and ends without a callback; a non-200 reply ends silently.
 */
package com.pingan.papd.download;

import android.net.Uri;
import android.text.TextUtils;

import com.framework.bricks.forbusiness.HttpsUrlTools;
import com.framework.bricks.forbusiness.NLHttpRestClient;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.helper.ApiContextHelper;
import com.pingan.doctor.utils.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Desc:
 * 下载任务
 */
public class DownloadTask implements Runnable{

    private static final String TAG = DownloadTask.class.getSimpleName();

    private String mFileUrl;
    private String mPath;
    private String mName;

    private IOnDownloadLisenter mOnDownloadLisenter;


    /**
     * 构造方法
     */
    public DownloadTask(String fileUrl, String path, String name, IOnDownloadLisenter onDownloadLisenter){

        mFileUrl = fileUrl;
        mPath = path;
        mName = name;
        mOnDownloadLisenter = onDownloadLisenter;
    }

    @Override
    public void run() {

        download();
    }

    private void download(){


        if(TextUtils.isEmpty(mFileUrl)){

            PLog.w(TAG, "文件下载地址不能为空!");
            return;
        }

        if(TextUtils.isEmpty(mPath)){

            PLog.w(TAG, "文件保存路径不能为空!");
            return;
        }

        if(TextUtils.isEmpty(mName)){

            PLog.w(TAG, "文件保存名称不能为空!");
            return;
        }

        // The directory is created if missing; if the path still names a plain file afterwards,
        // the download stops.
        File file = new File(mPath);

        if(!file.exists()){

            file.mkdirs();
        }

        if(file.exists() && !file.isDirectory()){

            PLog.w(TAG, "指定路径为文件,不是文件夹!");
            return;
        }


        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection conn = null;

        File saveFile = null;
        String savePath = "";
        int fileLen = 0;
        File saveTempFile = null;

        try {

            mFileUrl = HttpsUrlTools.httpChangeHttps(mFileUrl);
            URL url = new URL(mFileUrl);
            conn = (HttpURLConnection) url.openConnection();
            NLHttpRestClient.supportHttps(conn);
            // The session token goes only to the app's own file host.
            if (url.getHost().equalsIgnoreCase(Uri.parse(String.valueOf(ApiContextHelper.getPrivateImageUrl())).getHost())) {
                conn.setRequestProperty("Referer", MobileApiConfig.GetInstant().getUserToken());
            }
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                fileLen = conn.getContentLength();

                // The path and name are joined without a separator, so mPath must end with one,
                // e.g. "/a/b/" + "x.amr" gives "/a/b/x.amr".
                savePath = mPath + mName;

                saveFile = new File(savePath);

                // 已下载完整的文件不再重复下载
                if(saveFile.exists()){

                    // getContentLength returns -1 when the size is unknown, so an existing file is
                    // reused only when the server reports a size that matches exactly.
                    if(saveFile.length() == fileLen){

                        if(mOnDownloadLisenter != null){

                            mOnDownloadLisenter.onFinish(saveFile.getAbsolutePath());
                        }
                        return;
                    }
                }

                // Writing to a "_dw" file means a half-written download never sits under the final
                // name; saveFile still points at the final name.
                savePath += "_dw";

                saveTempFile = new File(savePath);

                input = conn.getInputStream();
                output = new FileOutputStream(savePath);
                byte data[] = new byte[1024 * 4];
                long lengthOfFile = 0;
                int count;

                while ((count = input.read(data)) != -1) {

                    lengthOfFile += count;

                    if(fileLen > 0 && mOnDownloadLisenter != null){

                        // The long arithmetic keeps lengthOfFile*100 from overflowing int, and the
                        // fileLen > 0 check avoids dividing by zero or by -1. For example, 2048 of
                        // 8192 bytes reports 25.
                        mOnDownloadLisenter.onProgress((int)(lengthOfFile*100/fileLen));
                    }

                    output.write(data, 0, count);
                }
            } else {

                // No callback is made for a non-200 response, but the finally block still
                // disconnects.
                return;
            }

        } catch (Exception e) {

            PLog.w(TAG, "文件下载失败: " + e);
            // saveTempFile is set only after a 200 response, so a failure during connect leaves
            // nothing to delete.
            if(saveTempFile != null){

                saveTempFile.delete();
            }
            return;

        } finally {

            // Errors while closing are ignored so that the connection is still disconnected.
            try {
                if (output != null) {

                    output.close();
                }
                if (input != null) {

                    input.close();
                }

            } catch (IOException ex) {
            }

            if (conn != null) {

                conn.disconnect();
            }
        }


        // This is reached only after a complete stream, and onFinish then receives the final name,
        // not the "_dw" one.
        if(saveTempFile != null){

            saveTempFile.renameTo(saveFile);
        }

        if(mOnDownloadLisenter != null){

            mOnDownloadLisenter.onFinish(saveFile.getAbsolutePath());
        }

    }
}
