package com.pingan.rn.tfs;

import android.text.TextUtils;

public class BigImageViewUtils {

    public static String getFullImImgPathWithToten(String url) {
        if (isTfsPath(url)){
            url= url.substring(6);
        }
        int index = url.lastIndexOf(".gif");
        // A ".gif" found at index 0 is ignored; otherwise the key is cut there, e.g. "ab.gif"
        // becomes "ab".
        if (index > 0) {
            url = url.substring(0, index);
            return TFSToPathManager.get().getLargeImagePath(url);
        }
        // Other keys keep at most their first 18 characters.
        url = (url.length() > 18) ? url.substring(0, 18) : url;
        return TFSToPathManager.get().getLargeImagePath(url);
    }

    public static boolean isTfsPath(String url){
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tfs://");
    }
}
