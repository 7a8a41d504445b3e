/*
 * Reports whether two paths are regular files with identical bytes, rejecting nulls, non-files and
 * unequal lengths before it reads both files through buffered streams.
 */
package utils.file.compare;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Byte-for-byte file comparison.
 */
public class FileCompareUtils {

    /**
     * True when both files exist and hold the same bytes.
     */
    public static boolean isSameFile(File first, File second) {
        if (first == null || second == null || !first.isFile() || !second.isFile()) {
            return false;
        }
        if (first.length() != second.length()) {
            return false;
        }
        try (InputStream a = new BufferedInputStream(new FileInputStream(first));
             InputStream b = new BufferedInputStream(new FileInputStream(second))) {
            // The lengths already match, so both streams reach the end together; the loop compares
            // each byte and stops after the matching final -1.
            int x;
            do {
                x = a.read();
                if (x != b.read()) {
                    return false;
                }
            } while (x != -1);
            return true;
        } catch (Exception e) {
            // Any failure to open or read either file yields false.
            return false;
        }
    }
}
