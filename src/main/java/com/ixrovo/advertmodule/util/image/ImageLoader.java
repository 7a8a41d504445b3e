package com.ixrovo.advertmodule.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes ad images from local files.
 */
public class ImageLoader {

    /**
     * Decodes the file at path with the given options, scaled down by a power of two to fit
     * maxWidth x maxHeight. decodeOptions, when given, is used (and filled) instead of a new one.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, DisplayOptions options, BitmapFactory.Options decodeOptions) {
        BitmapFactory.Options opts = decodeOptions != null ? decodeOptions : new BitmapFactory.Options();
        if (options != null && (options.maxWidth > 0 || options.maxHeight > 0)) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int sample = 1;
            while ((options.maxWidth > 0 && opts.outWidth / (sample * 2) >= options.maxWidth)
                    || (options.maxHeight > 0 && opts.outHeight / (sample * 2) >= options.maxHeight)) {
                sample *= 2;
            }
            opts.inSampleSize = sample;
        }
        opts.inJustDecodeBounds = false;
        if (options != null && options.config != null) {
            opts.inPreferredConfig = options.config;
        }
        return BitmapFactory.decodeFile(path, opts);
    }
}
