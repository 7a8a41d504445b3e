package com.garnonia.pavc.crm.sdk.speech.library.asr.util;

import android.content.Context;

import java.io.File;

/**
 * Helpers for the ASR environment.
 */
public class CommonUtils {

    /**
     * True when the app ships the native ASR library (libpaic_asr_new.so) in its native library
     * directory. Nothing is loaded here.
     */
    public static boolean checkSo(Context context) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        return dir != null && new File(dir, "libpaic_asr_new.so").exists();
    }
}
