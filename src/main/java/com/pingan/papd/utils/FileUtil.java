package com.pingan.papd.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * File helpers for the app's work directories, pictures and uploads.
 */
public class FileUtil {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * Creates the directory and any missing parents; true when it exists afterwards.
     */
    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The file at path, created empty (with its directory) when it does not exist yet.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirs(parent.getPath());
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

    /**
     * Deletes the file; true when it is gone afterwards.
     */
    public static boolean delFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * The last part of a path: "/a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileName(String path) {
        return getFilePathContentByCharacter(path, File.separator);
    }

    /**
     * What follows the last occurrence of character in path; the whole path when it has none.
     */
    public static String getFilePathContentByCharacter(String path, String character) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(character);
        return index < 0 ? path : path.substring(index + character.length());
    }

    public static boolean isContainChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * Copies the file to one in the same folder whose name has no Chinese characters (the time
     * and the original extension) and returns the copy's path; "" when it cannot be copied.
     */
    public static String reNameFile(String path) {
        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot);
        File target = new File(source.getParentFile(), System.currentTimeMillis() + extension);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return target.getPath();
    }

    /**
     * The file's content; null when it cannot be read.
     */
    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
