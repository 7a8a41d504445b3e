package com.pingan.papd.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers for the app's work directories.
 */
public class FileUtil {

    /**
     * Creates the directory and any missing parents; true when it exists afterwards.
     */
    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file (and its missing parent directories) when absent; returns it either way.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** The last path segment, e.g. "a/b/c.jpg" gives "c.jpg"; null stays null. */
    public static String getFileName(String path) {
        return getFilePathContentByCharacter(path, File.separator);
    }

    /** The text after the last occurrence of separator, or the whole text when it has none. */
    public static String getFilePathContentByCharacter(String path, String separator) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(separator);
        return index < 0 ? path : path.substring(index + separator.length());
    }

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** The whole file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** True when the text holds a CJK ideograph. */
    public static boolean isContainChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }

    /**
     * Renames the file on disk to a time-based name in the same directory, keeping its
     * extension; returns the new path, or "" when the rename fails.
     */
    public static String reNameFile(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot);
        File target = new File(file.getParentFile(), System.currentTimeMillis() + ext);
        return file.renameTo(target) ? target.getPath() : "";
    }
}
