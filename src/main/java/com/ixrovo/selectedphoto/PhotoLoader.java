package com.ixrovo.selectedphoto;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixrovo.cameraphontopop.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares picked pictures before they are handed back: fills each one's thumbnail from the
 * media store where it has one, off the main thread, then reports the list on the main thread.
 */
public class PhotoLoader {

    public interface LoadCallback {
        void onLoaded(List<ImageItem> images);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ContentResolver resolver;
    private LoadCallback callback;
    private Thread worker;

    public PhotoLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public void setResolver(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void loadImages(final List<ImageItem> images) {
        final List<ImageItem> list = new ArrayList<>(images);
        worker = new Thread(() -> {
            for (ImageItem item : list) {
                if (TextUtils.isEmpty(item.thumbnailPath) && !TextUtils.isEmpty(item.imageId)) {
                    item.thumbnailPath = thumbnailOf(item.imageId);
                }
            }
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onLoaded(list);
                }
            });
        }, "photo-loader");
        worker.start();
    }

    private String thumbnailOf(String imageId) {
        try (Cursor c = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.DATA},
                MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{imageId}, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Stops reporting: a load still running finishes without calling back. */
    public void release() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
        worker = null;
    }
}
