/*
 * Estimates a loudness level in decibels from a block of 16-bit little-endian PCM by comparing its
 * largest and smallest sample magnitudes.
 */
package com.garnonia.pavc.crm.sdk.speech.library.processing;

import androidx.annotation.NonNull;

/**
 * 音量可视化
 */
public class DetectionSignalRatio {


    /**
     * The buffer length must be even, since each step reads a byte pair; an empty buffer leaves
     * localMax negative, so 0 is returned.
     */
    public int process(@NonNull byte[] buffer) {
        float localMax = Short.MIN_VALUE;
        float localMin = Short.MAX_VALUE;
        float max = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            int lowByte = buffer[i] & 0xFF;
            int highByte = buffer[i + 1] & 0xFF;
            int temp = (short) (lowByte | (highByte << 8));
            if (temp < 0) {
                temp *= -1;
            }
            float num = (float) temp;
            if (num > localMax) {
                localMax = num;
            }
            if (num < localMin) {
                localMin = num;
            }
        }
        // A zero magnitude becomes 1 so the division cannot be by zero.
        if (localMin == 0) {
            localMin = 1;
        }
        max = localMax / localMin;
        //参考值 80
        float r = max / 80;
        int vol = 0;
        if (r < 1) {
            return vol;
        } else {
            // Example: peak 8000 over minimum 1 gives r = 100 and 20·log10(100) = 40; any ratio
            // below 80 returns 0.
            vol = (int) Math.round(20 * Math.log10(r));
            return vol;
        }
    }
}
