package com.melverio.game.utils;

/**
 * Smooths a signal of several channels: the mean per channel of the last samples put in.
 */
public class DataAverage {

	private float[][] samples = null;
	private int channels = 0;
	private int count = 0;
	private int next = 0;

	public DataAverage(int channels, int size) {
		samples = new float[size][channels];
		this.channels = channels;
	}

	/**
	 * One value per channel. The oldest sample gives way once size samples are held.
	 */
	public synchronized void putData(float... values) {
		System.arraycopy(values, 0, samples[next], 0, channels);
		next = (next + 1) % samples.length;
		if (count < samples.length) {
			count++;
		}
	}

	/**
	 * All zero before the first sample.
	 */
	public synchronized float[] getAverage() {
		float[] result = new float[channels];
		for (int i = 0; i < count; i++) {
			for (int c = 0; c < result.length; c++) {
				result[c] += samples[i][c] / count;
			}
		}
		return result;
	}
}
