/*
 * Downloads images over HTTP(S) into Bitmaps and wraps them as an Html.ImageGetter, so that img
 * tags in Html-parsed text can be drawn. getDrawable calls loadAttachImage on the calling thread,
 * so the whole download runs wherever the HTML is parsed.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.framework.bricks.forbusiness.HttpsUrlTools;
import com.framework.bricks.forbusiness.NLHttpRestClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PictureUtils {

    public static Html.ImageGetter getImageGetter(final Context context) {
        Html.ImageGetter imgGetter =new Html.ImageGetter(){

            // These fields belong to the getter instance and are overwritten on every getDrawable
            // call. Each call returns a new drawable.
            BitmapDrawable tempbd = null;
            Bitmap loadImg = null;
            @Override
            public Drawable getDrawable(String source) {
                try {
                    loadImg = loadAttachImage(source);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, not only IOException, leaves a null bitmap, so a drawable is
                    // still returned.
                    loadImg = null;
                }
                tempbd = new BitmapDrawable(context.getResources(), loadImg);
                // Bounds are scaled to 90% of the intrinsic size and truncated to int. Example: a
                // 200x101 image gets bounds 0,0,180,90.
                tempbd.setBounds(0, 0, (int)(tempbd.getIntrinsicWidth()*0.9),(int)(tempbd.getIntrinsicHeight()*0.9));
                return tempbd;
            }};
        return imgGetter;
    }

    public static Bitmap loadAttachImage(String imgUrl) {
        URL fileURL = null;
        Bitmap bitmap = null;
        HttpURLConnection httpConn = null;
        InputStream is = null;
        try {
            // The address is rewritten by httpChangeHttps before the URL is built. A malformed
            // result throws MalformedURLException, which the IOException catch handles.
            String httpsUrl = HttpsUrlTools.httpChangeHttps(imgUrl);
            fileURL = new URL(httpsUrl);
            httpConn = (HttpURLConnection) fileURL.openConnection();
            NLHttpRestClient.supportHttps(httpConn);
            httpConn.setDoInput(true);
            httpConn.connect();
            is = httpConn.getInputStream();
            int length = httpConn.getContentLength();
            // The image is only read when the server reports a Content-Length. With an unknown
            // length (-1), null is returned.
            if (length != -1) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] temp = new byte[512];
                int readLen = 0;
                int destPos = 0;
                // Each read asks for at most the bytes still missing. Example: length 1200 reads
                // 512, 512, then 176. The loop also stops early if read returns 0 or -1.
                while (destPos < length
                        && (readLen = is.read(temp, 0, Math.min(temp.length, length - destPos))) > 0) {
                    buffer.write(temp, 0, readLen);
                    destPos += readLen;
                }
                byte[] imgData = buffer.toByteArray();
                // decodeByteArray returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeByteArray(imgData, 0,
                        imgData.length);
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the early return, so the stream is
            // closed and the connection disconnected after each attempt.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return bitmap;
    }
}
