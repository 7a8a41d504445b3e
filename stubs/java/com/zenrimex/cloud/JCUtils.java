package com.zenrimex.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the RTC SDK's file helpers (the SDK is not available here): small file operations
 * on the paths the Java layer passes.
 */
class JCUtils {
    static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    static byte[] getBytes(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    static String getSdkInfoDir(Context context) {
        File dir = new File(context.getFilesDir(), "jc");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** A new file name in dir: prefix, time and a counter, so two calls never clash. */
    static synchronized String genFilePath(String dir, String prefix) {
        new File(dir).mkdirs();
        return dir + File.separator + prefix + "_" + System.currentTimeMillis() + "_" + (++sCount);
    }

    private static int sCount;

    static boolean writeToFile(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
