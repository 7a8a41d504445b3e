/*
 * Reads a UTF-8 stream into a list of trimmed, non-blank lines.
 */
package cn.jiguang.utils;

import cn.jiguang.log.Logger;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileUtil {
    public static ArrayList<String> readLines(InputStream is) {
        ArrayList<String> data = new ArrayList();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(reader, 2048);
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // Trimming happens before the blank check, so lines holding only whitespace are
                // dropped too.
                line = line.trim();
                if (!"".equals(line)) {
                    data.add(line);
                }
            }
            if (br != null) {
                br.close();
            }
            return data;
        } catch (Exception e) {
            Logger.e("FileUtil", e.getMessage());
            return data;
        } finally {
            // Closing the reader also closes the caller's stream, so that stream cannot be reused
            // after this call.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
