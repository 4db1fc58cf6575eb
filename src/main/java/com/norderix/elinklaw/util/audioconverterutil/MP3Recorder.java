package com.norderix.elinklaw.util.audioconverterutil;

import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;

/**
 * The MP3 recorder under the names the recording screen uses; see Mp3Recorder.
 */
public class MP3Recorder extends Mp3Recorder {

	public MP3Recorder(File outputFile) {
		super(outputFile);
	}

	public void start() throws IOException {
		startRecording();
	}

	public void stop() {
		stopRecording();
	}

	/**
	 * The recorder reading the microphone, or null when not recording.
	 */
	public AudioRecord getMediaRecorder() {
		return getAudioRecord();
	}
}
