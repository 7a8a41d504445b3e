package com.ixrovo.selectpic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class MediaPathUtils {

    /** A file path for a "file://" or plain path. */
    public static String resolvePath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    /**
     * A JPEG frame of the video, cached under the app's cache dir by media id; null when no
     * frame can be taken.
     */
    public static String getVideoThumbnail(Context context, String videoPath, long mediaId, String folderId) {
        File dir = new File(context.getCacheDir(), "video_thumbs");
        File out = new File(dir, (folderId == null ? "0" : folderId) + "_" + mediaId + ".jpg");
        if (out.isFile() && out.length() > 0) {
            return out.getAbsolutePath();
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
