/*
 * Collects a sample rate and a channel count through chainable setters, and build() hands them to
 * AudioRecorderImpl; the setters check no values.
 */
package com.garlenia.libvideo.audiorecord;

/**
 * Builds the microphone recorder (AAC in MPEG-4); defaults: 44100 Hz, mono.
 */
public class AudioRecorderBuilder {
    private int sampleRate = 44100;
    private int channels = 1;

    public AudioRecorderBuilder setChannels(int channels) {
        this.channels = channels;
        return this;
    }

    public AudioRecorderBuilder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AudioRecorder build() {
        // Each call creates a new recorder with the current settings.
        return new AudioRecorderImpl(sampleRate, channels);
    }
}
