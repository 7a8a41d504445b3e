package com.garnonia.pavc.crm.sdk.speech.library.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File and system helpers.
 */
public class SystemUtil {

    /**
     * Lower-case hex MD5 of the file at path, or "" when it cannot be read.
     */
    public static String getMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True once the token server's device state has been stored for this app (see
     * PaicTokenHttp.askAwake).
     */
    public static boolean isDeviceAuth(Context context) {
        SpfUtil.init(context);
        return !TextUtils.isEmpty(SpfUtil.getDeviceAuth());
    }

    /**
     * The device's ANDROID_ID, or "" when there is none.
     */
    public static String getAndroidUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
