package com.ixrovo.hm.sdk.android.util;

import android.text.TextUtils;

import com.framework.bricks.forbusiness.HttpsUrlTools;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.helper.ApiContextHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ImageUtils {
    private static final String TYPE_UTF_8 = "UTF-8";

    public static String getPublicImageFullUrl(String ekey) {
        String url = HttpsUrlTools.httpChangeHttps(ekey);
        if(TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))){
            // A null url gives null. An empty url gives the bare public base. Example: "a.jpg"
            // becomes getPublicImageUrl() + "a.jpg".
            return url == null ? null : ApiContextHelper.getPublicImageUrl() + url;
        }
        else{
            return url;
        }
    }

    public static String getPrivateFileFullUrl(String ekey) {
        String url = HttpsUrlTools.httpChangeHttps(ekey);
        if(TextUtils.isEmpty(url) || (!url.startsWith("https://") && !url.startsWith("http://"))){
            String result = null;
            try {
                // Both the current user token and the key are URL-encoded as UTF-8 before they are
                // appended, so characters such as "&" or "=" in them cannot split the query. For
                // key "k 1" the output ends in "&token=k+1".
                result = url == null ? null : ApiContextHelper.getPrivateImageUrl() + "_tk=" + URLEncoder.encode(MobileApiConfig.GetInstant().getUserToken(), TYPE_UTF_8) + "&token=" + URLEncoder.encode(url, TYPE_UTF_8);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this branch should not
                // run. If it did, result would stay null and be returned.
                e.printStackTrace();
            }

            return result;
        }
        else{
            return url;
        }
    }

    /**
     * @param ekey 图片名或完整地址
     * @param type 缩略图的规格
     * @return 缩略图的完整地址
     */
    public static String getPublicThumbnailFullPath(String ekey, String type) {
        return (!TextUtils.isEmpty(ekey) && (ekey.startsWith("http://") || ekey.startsWith("https://"))) ?
                (ekey + "_" + type + ".png") : ApiContextHelper.getPublicImageUrl() + ekey + "_" + type + ".png";
    }
}
