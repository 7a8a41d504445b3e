package com.garnonia.pavc.crm.sdk.speech.library.utils;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * PCM helpers: 16-bit little-endian bytes to samples, and raw PCM files to WAV.
 */
public class AudioUtils {

    public static short[] toShortArray(byte[] src) {
        short[] dst = new short[src.length / 2];
        for (int i = 0; i < dst.length; i++) {
            dst[i] = (short) ((src[2 * i] & 0xFF) | (src[2 * i + 1] << 8));
        }
        return dst;
    }

    /**
     * Waits until writePool has run the file writes queued before this call, so that the PCM file
     * is whole before it is converted. A null pool (after release) has nothing to wait for.
     */
    public static void waitForFileWrites(ExecutorService writePool) {
        if (writePool == null) {
            return;
        }
        try {
            writePool.submit(() -> { }).get();
        } catch (Exception e) {
            PaicLog.e("AudioUtils", e.toString());
        }
    }

    /**
     * Writes the 16-bit PCM file inFilename as a WAV file outFilename with a 44-byte header.
     * bufferSize scales the copy buffer (in KB). Returns false when the PCM file cannot be read
     * or the WAV file cannot be written in full.
     */
    public static boolean convertPcmToWav(String inFilename, String outFilename, int sampleRate, int channels, int bufferSize) {
        int bitsPerSample = 16;
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        byte[] data = new byte[Math.max(1, bufferSize) * 1024];
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {
            long audioLen = in.getChannel().size();
            writeWaveHeader(out, audioLen, audioLen + 36, sampleRate, channels, byteRate, bitsPerSample);
            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void writeWaveHeader(FileOutputStream out, long audioLen, long dataLen, int sampleRate,
                                        int channels, long byteRate, int bitsPerSample) throws IOException {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, dataLen);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * bitsPerSample / 8);
        h[34] = (byte) bitsPerSample;
        putAscii(h, 36, "data");
        putInt(h, 40, audioLen);
        out.write(h, 0, 44);
    }

    private static void putAscii(byte[] h, int off, String s) {
        for (int i = 0; i < 4; i++) {
            h[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int off, long v) {
        for (int i = 0; i < 4; i++) {
            h[off + i] = (byte) ((v >> (8 * i)) & 0xFF);
        }
    }
}
