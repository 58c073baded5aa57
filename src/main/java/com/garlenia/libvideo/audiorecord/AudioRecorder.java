/*
 * Records audio to a file path and reports the elapsed time in microseconds to one listener.
 */
package com.garlenia.libvideo.audiorecord;

import java.io.IOException;

public interface AudioRecorder {

	void start(String outputPath) throws IOException;

	void stop();

	interface TimeUpdateListener {
		void onUpdate(long microsecondsElapsed);
	}

	void setOnTimeUpdateListener(TimeUpdateListener recorderListener);
}
