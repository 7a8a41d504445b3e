/*
 * Holds audio capture settings (sample rate, channel count, bits per sample, buffer size and an
 * AEC flag), defaulting to 16000 Hz, one channel and 16 bits with AEC on. Setters other than
 * setBufferSize return this, so calls can be chained.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.utils;

/**
 *	录音机属性
 */
public class RecorderProperty {

	private int sampleRate;
	private int channels;
	private int bitsPerSample;
	/**
	 * The constructor does not set this, so it stays 0 until setBufferSize is called.
	 */
	private int bufferSize;
	private boolean isOpenAEC = true;

	public RecorderProperty() {
		setSampleRate(16000);
		setChannels(1);
		setBitsPerSample(16);
	}

	public boolean getAEC() {
		return isOpenAEC;
	}

	public int getBitsPerSample() {
		return bitsPerSample;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public int getChannels() {
		return channels;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public RecorderProperty setAEC(boolean isOpenAEC) {
		this.isOpenAEC = isOpenAEC;
		return this;
	}

	public RecorderProperty setBitsPerSample(int bitsPerSample) {
		this.bitsPerSample = bitsPerSample;
		return this;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot end a chain of calls.
	 */
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public RecorderProperty setChannels(int channels) {
		this.channels = channels;
		return this;
	}

	public RecorderProperty setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
		return this;
	}
}
