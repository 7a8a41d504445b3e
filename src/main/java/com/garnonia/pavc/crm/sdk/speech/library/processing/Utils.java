/*
 * Converts between little-endian 16-bit PCM bytes and samples, stopping at whichever array runs
 * out first; a trailing odd byte is ignored.
 */
package com.garnonia.pavc.crm.sdk.speech.library.processing;

/**
 * Conversions between 16-bit little-endian PCM bytes and samples.
 */
class Utils {

    static void bytesToShorts(byte[] bytes, short[] shorts) {
        bytesToShorts(bytes, shorts, bytes.length);
    }

    static void bytesToShorts(byte[] bytes, short[] shorts, int length) {
        int n = Math.min(length / 2, shorts.length);
        for (int i = 0; i < n; i++) {
            // The low byte is masked and the high byte keeps its sign, so bytes 0x34, 0x12 give
            // 0x1234.
            shorts[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
        }
    }

    static void shortsToBytes(short[] shorts, byte[] bytes) {
        int n = Math.min(shorts.length, bytes.length / 2);
        for (int i = 0; i < n; i++) {
            bytes[2 * i] = (byte) shorts[i];
            bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
        }
    }
}
