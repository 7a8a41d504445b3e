/*
 * Stores acknowledgement text in a plain file and reads it back. appendAck creates the file and
 * any missing parent directories, then appends the string; getAckStr returns the whole file as one
 * string. Both methods are static and keep no state. They rethrow any failure and ignore only
 * errors raised while closing.
 */
package com.ixrovo.consult.im.internal.acklog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class AckFileProvider {
    /**
     * The writer opens in append mode, so each call adds to the end; writing "a," and then "b,"
     * leaves "a,b,".
     */
    public static void appendAck(String ackFilePath, String ackStr) throws Exception {
        FileWriter fw = null;
        try {
            File file = new File(ackFilePath);
            fileCheck(file);
            fw = new FileWriter(file, true);
            fw.write(ackStr);
        } catch (Exception e) {
            throw e;
        } finally {
            if (null != fw) {
                try {
                    fw.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Parent directories are made before the file because createNewFile fails when its directory
     * is absent; an existing file is left as it is.
     */
    private static void fileCheck(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }

    public static String getAckStr(String ackFilePath) throws Exception {
        InputStreamReader reader = null;
        String ackStr = null;
        try {
            StringBuffer sb = new StringBuffer(500);
            File file = new File(ackFilePath);
            reader = new InputStreamReader(new FileInputStream(ackFilePath));
                int length = 0;
                char[] cbuf = new char[1024];
                // Reads chunks of up to 1024 chars until read returns -1, decoding with the
                // platform default charset because the reader is given none.
                while ((length = reader.read(cbuf)) != -1) {
                    sb.append(new String(cbuf, 0, length));
                }
            ackStr = sb.toString();
        } catch (Exception e) {
            throw e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

        return ackStr;
    }
}
