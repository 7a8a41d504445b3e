package com.ixrovo.selectedphoto;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixrovo.cameraphontopop.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from the media store and groups them by folder. Throws
 * SecurityException when storage may not be read.
 */
public class AlbumHelper {
    private static final AlbumHelper INSTANCE = new AlbumHelper();
    private Context context;
    private List<AlbumBucket> cached;

    public static AlbumHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param refresh read the media store again instead of returning the last result
     */
    public synchronized List<AlbumBucket> fetchBuckets(boolean refresh) {
        if (!refresh && cached != null) {
            return cached;
        }
        List<AlbumBucket> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        AlbumBucket all = new AlbumBucket("所有图片");
        LinkedHashMap<String, AlbumBucket> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(1);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.imageId = c.getString(0);
                item.imagePath = path;
                item.imageCreateTime = c.getLong(2) * 1000L;
                all.images.add(item);
                String folder = c.getString(3) == null ? "" : c.getString(3);
                AlbumBucket bucket = folders.get(folder);
                if (bucket == null) {
                    bucket = new AlbumBucket(folder);
                    folders.put(folder, bucket);
                }
                bucket.images.add(item);
            }
        }
        result.add(all);
        result.addAll(folders.values());
        cached = result;
        return result;
    }

    /** Drops the cached folders. */
    public synchronized void release() {
        cached = null;
    }
}
