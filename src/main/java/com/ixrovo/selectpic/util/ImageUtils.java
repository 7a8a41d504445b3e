/*
 * Reads an image file's pixel size by decoding only its header, so no bitmap is allocated; a null
 * or unreadable path gives 0.
 */
package com.ixrovo.selectpic.util;

import android.graphics.BitmapFactory;

public class ImageUtils {

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return options;
    }

    /** Pixel width of the image file, 0 when it can't be read. */
    public static int getImageWidth(String path) {
        // A header that fails to decode leaves outWidth at -1, and Math.max turns that into 0.
        return Math.max(0, bounds(path).outWidth);
    }

    public static int getImageHeight(String path) {
        return Math.max(0, bounds(path).outHeight);
    }
}
