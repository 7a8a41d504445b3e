package com.ixrovo.videosdk.utils;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.util.ImageUtils;

/**
 * Addresses of images on the public image server: a size "WxH" asks for a copy bounded to that
 * size, an empty size for the image itself.
 */
public class ImageUrlUtil {
    public static String getResizedUrl(String url, String size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return TextUtils.isEmpty(size) ? ImageUtils.getPublicImageFullUrl(url)
                : ImageUtils.getPublicThumbnailFullPath(url, size);
    }
}
