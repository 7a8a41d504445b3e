/*
 * Holds audio recording parameters: sample rate, channel mask, quality and sample encoding. The
 * defaults are 8000 Hz, mono input, quality 0 and 16-bit PCM.
 */
package com.ixrovo.consult.im.internal.amr;

import android.media.AudioFormat;

public class RecordConfig {
    /**
     * The fields are package-private, so code in this package can change them without the setters.
     */
    int sampleRate = 8000;//采样率
    int channels = AudioFormat.CHANNEL_IN_MONO;//声道数量
    int quality = 0;//质量
    int format = AudioFormat.ENCODING_PCM_16BIT;//采样的位数
    /**
     * Keeps the default 8000 Hz sample rate and quality 0, replacing only channels and format.
     */
    public RecordConfig(int channels, int format) {
        this.channels = channels;
        this.format = format;
    }
    /**
     * Leaves all four defaults in place.
     */
    public RecordConfig() {
    }
    public RecordConfig(int sampleRate, int channels, int quality, int format) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.quality = quality;
        this.format = format;
    }

    public int getChannels() {
        return channels;
    }

    public int getFormat() {
        return format;
    }

    public int getQuality() {
        return quality;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
