package com.norderix.elinklaw.util.audioconverterutil;

import android.media.AudioFormat;

/**
 * PCM sample formats of the recorder, with the bytes each sample takes.
 */
public enum PCMFormat {
	PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
	PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

	private final int bytesPerFrame;
	private final int audioFormat;

	PCMFormat(int bytesPerFrame, int audioFormat) {
		this.bytesPerFrame = bytesPerFrame;
		this.audioFormat = audioFormat;
	}

	public int getBytesPerFrame() {
		return bytesPerFrame;
	}

	public int getAudioFormat() {
		return audioFormat;
	}
}
