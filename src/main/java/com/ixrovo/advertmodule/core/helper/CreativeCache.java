package com.ixrovo.advertmodule.core.helper;

import android.content.Context;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Local files of downloaded ad creatives: one file per material URL under the app's files dir.
 */
public class CreativeCache {

    public static File getDir(Context context) {
        File dir = new File(context.getFilesDir(), "ad_creatives");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The cache file for a material URL (whether it exists or not); null for an empty URL. */
    public static File fileFor(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(getDir(context), String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The first material's URL of the creative, or null. */
    public static String materialUrl(ADNewModel.Api_ADROUTER_Creative creative) {
        if (creative == null || creative.materials == null || creative.materials.isEmpty()
                || creative.materials.get(0) == null) {
            return null;
        }
        return creative.materials.get(0).url;
    }

    /** The downloaded file of the creative's first material, or null when it is not cached. */
    public static File getCreativeFile(Context context, ADNewModel.Api_ADROUTER_Creative creative) {
        File file = fileFor(context, materialUrl(creative));
        return file != null && file.isFile() && file.length() > 0 ? file : null;
    }
}
