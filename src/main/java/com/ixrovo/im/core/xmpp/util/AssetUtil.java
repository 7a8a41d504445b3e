package com.ixrovo.im.core.xmpp.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads text assets.
 */
public class AssetUtil {

    /**
     * The asset's text (UTF-8), or null when it is missing or unreadable.
     */
    public static String loadJson(AssetManager assetManager, String fileName) {
        try (InputStream in = assetManager.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
