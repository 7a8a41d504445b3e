package com.garnonia.pavc.crm.sdk.speech.library.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes recorded PCM to a WAV file: init writes the header, write appends samples, close fills
 * in the sizes.
 */
public class AudioFileWrite {

    private final String path;
    private RandomAccessFile file;
    private long dataLength;

    public AudioFileWrite(String path) {
        this.path = path;
    }

    /**
     * Creates the file (and its folder) and writes the header; false when that fails.
     */
    public boolean init(int sampleRate, int channels, int bitsPerSample) {
        try {
            File f = new File(path);
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file = new RandomAccessFile(f, "rw");
            file.setLength(0);
            int blockAlign = channels * bitsPerSample / 8;
            file.writeBytes("RIFF");
            file.writeInt(0);
            file.writeBytes("WAVE");
            file.writeBytes("fmt ");
            file.writeInt(Integer.reverseBytes(16));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeShort(Short.reverseBytes((short) channels));
            file.writeInt(Integer.reverseBytes(sampleRate));
            file.writeInt(Integer.reverseBytes(sampleRate * blockAlign));
            file.writeShort(Short.reverseBytes((short) blockAlign));
            file.writeShort(Short.reverseBytes((short) bitsPerSample));
            file.writeBytes("data");
            file.writeInt(0);
            dataLength = 0;
            return true;
        } catch (IOException e) {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                    // already unusable
                }
            }
            file = null;
            return false;
        }
    }

    public void write(byte[] data, int length) throws IOException {
        if (file != null) {
            file.write(data, 0, length);
            dataLength += length;
        }
    }

    /** Fills in the header's sizes and closes the file; the engine calls it outside any try. */
    public void close() {
        if (file == null) {
            return;
        }
        try {
            file.seek(4);
            file.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
            file.seek(40);
            file.writeInt(Integer.reverseBytes((int) dataLength));
        } catch (IOException e) {
            // The file keeps the sizes it had; nothing more can be written to it.
        } finally {
            try {
                file.close();
            } catch (IOException e) {
                // already unusable
            }
            file = null;
        }
    }
}
