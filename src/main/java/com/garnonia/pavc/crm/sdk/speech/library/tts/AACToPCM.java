/*
 * Turns a byte array of ADTS-framed AAC into raw PCM with a MediaCodec decoder. decode2Pcm finds
 * the first frame and reads the profile, sampling index and channel count from its header to
 * configure the decoder. It then feeds frames one at a time without their headers and collects the
 * decoded output until the end-of-stream flag comes back. getPcmFile has a result only after
 * decode2Pcm; it stays null when no frame is found or the sampling index is out of range.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Decodes one chunk of ADTS AAC (as the synthesis server sends it) to 16-bit PCM with the
 * platform AAC decoder. getPcmFile returns the PCM bytes after decode2Pcm, or null when nothing
 * could be decoded.
 */
class AACToPCM {

    private static final String TAG = "AACToPCM";
    /**
     * Indexed by the ADTS sampling frequency index; index 8 gives 16000 Hz.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    private final byte[] mAac;
    /**
     * Null until decode2Pcm has produced output.
     */
    private byte[] mPcm;

    AACToPCM(byte[] aac) {
        mAac = aac;
    }

    byte[] getPcmFile() {
        return mPcm;
    }

    void decode2Pcm() {
        int first = nextFrame(0);
        if (first < 0) {
            PaicLog.e(TAG, "no ADTS frame");
            return;
        }
        // ADTS stores the audio object type minus one, so header profile 1 becomes object type 2
        // (AAC LC).
        int profile = ((mAac[first + 2] & 0xC0) >> 6) + 1;
        int srIndex = (mAac[first + 2] & 0x3C) >> 2;
        int channels = ((mAac[first + 2] & 0x01) << 2) | ((mAac[first + 3] & 0xC0) >> 6);
        // Indexes 13 to 15 have no rate in the table, so decoding stops with mPcm still null.
        if (srIndex >= SAMPLE_RATES.length) {
            return;
        }
        MediaCodec codec = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATES[srIndex], channels);
            // AudioSpecificConfig: object type, sampling index, channel configuration.
            byte[] csd = {(byte) ((profile << 3) | (srIndex >> 1)), (byte) (((srIndex & 1) << 7) | (channels << 3))};
            // For AAC LC at index 8 with one channel, the two bytes are (2 << 3) | 4 = 0x14 and 1
            // << 3 = 0x08.
            format.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int pos = first;
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    // Waits up to 10 ms for an input slot, since the timeout is in microseconds;
                    // on a timeout the loop goes on to drain output.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        // Frames are located by sync word, so any bytes between frames are
                        // skipped.
                        pos = nextFrame(pos);
                        if (pos < 0) {
                            // When no frame is left, an empty buffer with the end flag tells the
                            // decoder to flush.
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // The 13-bit frame length, header included, is spread over bytes 3 to
                            // 5.
                            int frameLength = ((mAac[pos + 3] & 0x03) << 11) | ((mAac[pos + 4] & 0xFF) << 3) | ((mAac[pos + 5] & 0xE0) >> 5);
                            // protection_absent is 0 when a 2-byte CRC follows, which makes the
                            // header 9 bytes instead of 7.
                            int header = (mAac[pos + 1] & 0x01) == 0 ? 9 : 7;
                            // Clamped to the bytes left, so a truncated last frame is fed as far
                            // as it goes.
                            int size = Math.min(frameLength, mAac.length - pos) - header;
                            buffer.clear();
                            buffer.put(mAac, pos + header, Math.max(size, 0));
                            codec.queueInputBuffer(in, 0, Math.max(size, 0), 0, 0);
                            // Advances by at least the header length, so a frame length of zero
                            // cannot stall the loop.
                            pos += Math.max(frameLength, header);
                        }
                    }
                }
                // Output is drained on every pass, so decoded data does not hold up new input.
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                    byte[] chunk = new byte[info.size];
                    // Copies only the valid range, from info.offset for info.size bytes.
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    out.write(chunk, 0, chunk.length);
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
            mPcm = out.toByteArray();
        } catch (Exception e) {
            PaicLog.e(TAG, "decode error " + e, e);
            // Output decoded before the failure is kept.
            if (out.size() > 0) {
                mPcm = out.toByteArray();
            }
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
        }
    }

    /** Index of the next ADTS sync word at or after from, or -1. */
    private int nextFrame(int from) {
        // Requires a full 7-byte header to remain, so the header reads up to pos + 5 stay in
        // bounds.
        for (int i = from; i + 7 <= mAac.length; i++) {
            // Matches the 12 sync bits and a layer of 00; the ID and protection bits are ignored.
            if ((mAac[i] & 0xFF) == 0xFF && (mAac[i + 1] & 0xF6) == 0xF0) {
                return i;
            }
        }
        return -1;
    }
}
