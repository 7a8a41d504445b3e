/*
 * Maps each key to one file in a file_cache directory. write stores the text by writing a .tmp
 * file and renaming it onto the target. read loads the bytes back as UTF-8 and returns them as a
 * String or parses them with Gson. Both methods synchronize on the instance, so two FileCache
 * objects over the same directory do not exclude each other.
 */
package com.ixrovo.component.cache;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Values kept as files under the app's files dir ("file_cache/&lt;key&gt;"). Strings are stored as
 * they are, other objects as Gson JSON.
 */
public class FileCache {
    private static final Gson GSON = new Gson();
    private final File dir;

    public FileCache(Context context) {
        dir = new File(context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir() : context.getFilesDir(), "file_cache");
    }

    private File fileOf(String key) {
        // '/' becomes '_' so a key can't name a subdirectory. As a result, the keys "a/b" and
        // "a_b" share one file.
        return new File(dir, key.replace('/', '_'));
    }

    public synchronized boolean write(String key, Object value) {
        if (key == null || value == null) {
            return false;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String text = value instanceof String ? (String) value : GSON.toJson(value);
        File tmp = new File(dir, key.replace('/', '_') + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        // Writing to the temp file first means the target never holds half-written text. The
        // boolean result is false when the rename fails.
        return tmp.renameTo(fileOf(key));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, Class<T> clazz) {
        if (key == null) {
            return null;
        }
        File f = fileOf(key);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized from the current length. If the file is shorter by the time it
            // is read, the loop stops at end of stream and only the bytes read are decoded.
            byte[] buf = new byte[(int) f.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            String text = new String(buf, 0, off, StandardCharsets.UTF_8);
            // String.class gets the text unparsed, matching how write stores Strings. Other
            // classes go through Gson, and any parse error gives null.
            if (clazz == String.class) {
                return (T) text;
            }
            return GSON.fromJson(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
