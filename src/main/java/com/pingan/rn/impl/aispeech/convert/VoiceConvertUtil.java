/*
 * Converts a recorded PCM file in three steps on an RxJava io thread: it halves the sample rate
 * into tempPath, encodes that into AMR at amrPath, then uploads amrPath through TFSUploadWrapper.
 * Any exception from those steps, such as a missing encoder class or an unreadable file, ends in
 * the failure callback with the error's toString.
 */
package com.pingan.rn.impl.aispeech.convert;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.Callback;
import com.pingan.rn.tfs.upload.TFSUploadWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns the 16 kHz 16 bit mono PCM of a recognition into AMR-NB (which takes 8 kHz) and uploads
 * it to TFS. The success callback gets the file key, the failure one the error text.
 */
public final class VoiceConvertUtil {
    private static final String AMR_INPUT_STREAM_CLASS = "android.media.AmrInputStream";
    /**
     * AMR file magic, written before the encoder's frames.
     */
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private VoiceConvertUtil() {
    }

    @SuppressLint("CheckResult")
    public static void uploadVoiceFile(final String pcmPath, final String amrPath, final String tempPath,
                                       final Callback success, final Callback failed) {
        Observable.fromCallable(() -> {
            downsample(pcmPath, tempPath);
            encodeAmr(tempPath, amrPath);
            return amrPath;
        }).subscribeOn(Schedulers.io())
                .flatMap(TFSUploadWrapper::uploadFileWithPath)
                .subscribe(key -> success.invoke(key), error -> failed.invoke(error.toString()));
    }

    /** 16 kHz to 8 kHz: each pair of samples becomes their mean. */
    private static void downsample(String from, String to) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(from));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(to))) {
            // Four bytes hold two little-endian 16-bit samples; a trailing part shorter than four
            // bytes makes readFully return false and is dropped.
            byte[] frame = new byte[4];
            while (readFully(in, frame)) {
                // The short cast restores the sign: bytes 0xFE, 0xFF give -2.
                int first = (short) ((frame[1] << 8) | (frame[0] & 0xff));
                int second = (short) ((frame[3] << 8) | (frame[2] & 0xff));
                // Integer division truncates toward zero: 16 and 48 give 32, written as 0x20 0x00,
                // while -2 and -5 give -3.
                int mean = (first + second) / 2;
                out.write(mean & 0xff);
                out.write((mean >> 8) & 0xff);
            }
        }
    }

    /**
     * Fills the whole buffer, looping over short reads; returns false when the stream ends first,
     * even partway through the buffer.
     */
    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return true;
    }

    /** The platform's AMR-NB encoder stream, which is not public API, is reached by reflection. */
    private static void encodeAmr(String pcmPath, String amrPath) throws Exception {
        Class<?> clazz = Class.forName(AMR_INPUT_STREAM_CLASS);
        // The encoder wraps the PCM input stream and yields encoded bytes when read.
        Constructor<?> constructor = clazz.getConstructor(InputStream.class);
        try (InputStream pcmIn = new FileInputStream(pcmPath);
             InputStream in = (InputStream) constructor.newInstance(pcmIn);
             OutputStream out = new FileOutputStream(amrPath)) {
            out.write(AMR_HEADER);
            byte[] buffer = new byte[1024];
            int n;
            // Copies until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
