/*
 * Queries the media store's external images table for files with a size above zero, sorted by
 * modification time with the newest first. Each row whose file still exists on disk becomes a
 * MediaBean marked assetType 0. An exception from the query or from reading a row ends the scan,
 * and the beans collected up to that point are returned, which may be an empty list.
 */
package com.ixrovo.selectpic.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixrovo.selectpic.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the device's pictures from the media store, newest first.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        // The application context is kept so that the loader holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    public ArrayList<MediaBean> load() {
        ArrayList<MediaBean> list = new ArrayList<>();
        // The cursor is read by position below, so these indexes follow this order; moving or
        // adding a column means shifting those reads.
        String[] projection = {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE
        };
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (c == null) {
                return list;
            }
            while (c.moveToNext()) {
                String path = c.getString(1);
                // Rows that are still listed but whose file is gone are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.mediaId = c.getLong(0);
                bean.path = path;
                bean.imagePath = path;
                bean.mime = c.getString(2);
                // DATE_MODIFIED is in seconds, so multiplying gives milliseconds: 120 becomes
                // 120000.
                bean.dateToken = c.getLong(3) * 1000L;
                bean.folderId = c.getString(4);
                bean.folderName = c.getString(5);
                bean.width = c.getInt(6);
                bean.height = c.getInt(7);
                // For pictures, the file size in bytes is stored in videoSize as well.
                bean.videoSize = c.getLong(8);
                bean.assetType = 0;
                list.add(bean);
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
