/*
 * Decodes base64 image data into a Bitmap and writes it either into the shared MediaStore gallery
 * or as a PNG under the app's external DCIM directory. Callers chain newOne(), withImageData(), an
 * optional toMediaStore() or toLocalStore(), and finally save(). save() returns a content URI
 * string, an absolute file path, or null on failure. A MediaStore save is followed by an
 * ImageScanner pass over the returned URI.
 */
package com.pingan.rn.impl.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixrovo.component.log.AppLogger;
import com.ixreza.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    private static final int SAVE_POS_MEDIA_STORE = 0;
    private static final int SAVE_POS_LOCAL = 1;

    private final Context mContext;
    /**
     * Must be set through withImageData() before save() is called.
     */
    private String mBase64Data;
    /**
     * Defaults to MediaStore, so save() targets the gallery unless toLocalStore() was called.
     */
    private int mSavePos = SAVE_POS_MEDIA_STORE;

    public ImageSaver(Context context) {
        mContext = context;
    }

    private Bitmap decodeImage(String data) {
        byte[] bytes = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        return BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
    }

    public static ImageSaver newOne(Context context) {
        return new ImageSaver(context);
    }

    private String saveImage2Local(Bitmap b) {
        FileOutputStream out = null;
        // This is an app-specific external directory, so files written here are removed when the
        // app is uninstalled.
        File localPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        try {
            if (!localPath.exists()) {
                localPath.mkdirs();
            }
            // The name carries the current millisecond count, e.g. consult-img-<millis>.png. The
            // leading slash still resolves inside localPath.
            File file = new File(localPath, "/consult-img-" + System.currentTimeMillis() + ".png");
            if (!file.exists()) {
                file.createNewFile();
            }
            AppLogger.tag("consult.share").e("share img:file path->" + file.getAbsolutePath());
            out = new FileOutputStream(file.getAbsolutePath());
            // PNG is lossless, so the quality value of 100 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Throwable tr) {
            AppLogger.tag("consult.share").e("share img:file path error->" + tr.getMessage());
        } finally {
            // Runs after both the success return and the error path, so the stream is always
            // closed once opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private String saveImage2MediaStore(Bitmap b) {
        // insertImage returns the new item's content URI as a string, or null when the insert
        // fails.
        return MediaStore.Images.Media.insertImage(mContext.getContentResolver(), b, "", "");
    }

    private void sendImageScanBroadcast(String path) {
        Uri uri = Uri.parse(path);
        ImageScanner.newOne().scan(mContext, uri);
    }

    public String save() {
        Bitmap bitmap = decodeImage(mBase64Data);
        String ret;
        if(mSavePos == SAVE_POS_MEDIA_STORE) {
            ret = saveImage2MediaStore(bitmap);
            // If the insert returned null, there is nothing to scan and save() returns null.
            if (ret != null) {
                this.sendImageScanBroadcast(ret);
            }
            AppLogger.tag("consult.share").e("share img:file Url->" + ret + ",thread="+Thread.currentThread());
        } else {
            ret = saveImage2Local(bitmap);
            AppLogger.tag("consult.share").e("share img:file fileUrL->" + ret + ",thread="+Thread.currentThread());
        }
        return ret;
    }

    public ImageSaver toLocalStore() {
        mSavePos = SAVE_POS_LOCAL;
        return this;
    }

    public ImageSaver toMediaStore() {
        mSavePos = SAVE_POS_MEDIA_STORE;
        return this;
    }

    public ImageSaver withImageData(String data) {
        mBase64Data = data;
        return this;
    }
}
