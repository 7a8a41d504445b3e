/*
 * Static helpers for local files: resolving a file or content URI to a path, spotting CJK
 * characters in text, emptying a directory of its plain files, and copying a file into a directory
 * through a byte buffer.
 */
package com.pingan.doctor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File-system paths of picked files, and the copies made of them for upload.
 */
public final class RealFilePathUtil {

    private RealFilePathUtil() {
    }

    /**
     * The file path behind a file: or content: URI; null when the provider does not give one.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A content URI is asked for the MediaStore DATA column. Try-with-resources closes the
            // cursor, and any failure, including a missing column, gives null.
            try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    return c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        // Any other scheme, or none, falls back to the URI's path part.
        return uri.getPath();
    }

    /**
     * True when the text holds a Chinese (CJK) character.
     */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Each char is checked on its own, so characters outside the BMP, stored as surrogate
            // pairs, never match these blocks.
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the files directly inside dir.
     */
    public static void deleteAllPics(Context context, String dir) {
        // listFiles gives null when dir is missing or not a directory, which ends the call.
        // Subdirectories are left untouched.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Copies the file at sourcePath to targetDir/targetName, creating targetDir when needed.
     */
    public static void fileCopy(String sourcePath, String targetDir, String targetName) throws IOException {
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Both streams close even when a read or write throws, and the IOException still reaches
        // the caller. An existing target file is overwritten.
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(new File(dir, targetName))) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks, writing only the n bytes each read returned.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
