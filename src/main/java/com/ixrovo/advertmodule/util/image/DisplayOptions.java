package com.ixrovo.advertmodule.util.image;

import android.graphics.Bitmap;

/**
 * How an ad image is decoded: pixel format, and the largest size kept (0 = no limit).
 */
public class DisplayOptions {
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public int maxWidth;
    public int maxHeight;
}
