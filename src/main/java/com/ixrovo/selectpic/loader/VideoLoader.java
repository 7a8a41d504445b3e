/*
 * Queries the media store's external video table for files with a size above zero, newest
 * modification first. Each row whose file still exists becomes a MediaBean marked assetType 1,
 * with videoPath, size and duration filled in. An exception ends the scan and returns the beans
 * read so far, which may be an empty list.
 */
package com.ixrovo.selectpic.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixrovo.selectpic.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the device's videos from the media store, newest first.
 */
public class VideoLoader {
    private final Context context;

    public VideoLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public ArrayList<MediaBean> load() {
        ArrayList<MediaBean> list = new ArrayList<>();
        // The cursor reads below use positions 0 to 9 in this order, so a new column must go where
        // those indexes still match.
        String[] projection = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION
        };
        try (Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.SIZE + ">0", null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            if (c == null) {
                return list;
            }
            while (c.moveToNext()) {
                String path = c.getString(1);
                // Entries whose file has been deleted but is still listed are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.mediaId = c.getLong(0);
                bean.path = path;
                bean.videoPath = path;
                bean.mime = c.getString(2);
                // Seconds are turned into milliseconds, so 90 becomes 90000.
                bean.dateToken = c.getLong(3) * 1000L;
                bean.folderId = c.getString(4);
                bean.folderName = c.getString(5);
                bean.width = c.getInt(6);
                bean.height = c.getInt(7);
                // The size is in bytes, the same unit as the sizeBytes argument of videoRejectTip.
                bean.videoSize = c.getLong(8);
                // The media store gives duration in milliseconds, the same unit as the durationMs
                // argument of videoRejectTip.
                bean.videoDuration = c.getLong(9);
                bean.assetType = 1;
                list.add(bean);
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
