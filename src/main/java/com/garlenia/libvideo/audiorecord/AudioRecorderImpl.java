/*
 * Records microphone audio with MediaRecorder as AAC in an MPEG-4 container, using the sample rate
 * and channel count given at construction. While recording, an Rx interval ticks every 10 ms and
 * reports the elapsed time to the listener on the Android main thread. The stop method releases
 * the recorder, and the next start builds a new one.
 */
package com.garlenia.libvideo.audiorecord;

import android.media.MediaRecorder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioRecorderImpl implements AudioRecorder {

    private final int sampleRate;
    private final int channels;
    private boolean isRecording;
    private MediaRecorder mediaRecorder;
    private Disposable intervalDisposable;
    private AudioRecorder.TimeUpdateListener updateListener;

    public AudioRecorderImpl(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        mediaRecorder = new MediaRecorder();
    }

    @Override
    public void start(String outputPath) throws IOException {
        // An existing output file is refused rather than overwritten.
        if(new File(outputPath).exists()) {
            throw new IOException("File already exists");
        }
        // A previous stop released the recorder and set it to null, so a fresh instance is created
        // here.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        // The recorder is returned to its initial state before configuring it. The source, then
        // output format, then encoder must be set in this order before prepare.
        resetMediaRecord();
        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.prepare();
        mediaRecorder.start();
        isRecording = true;
        // Interval emits 0, 1, 2, and so on every 10 ms, so tick n reports n * 10 * 1000
        // microseconds; tick 5 reports 50,000. The callback calls updateListener directly, so
        // setOnTimeUpdateListener is expected before start.
        intervalDisposable = Observable.interval(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateListener.onUpdate(aLong * 10 * 1000));

    }

    private void resetMediaRecord() {
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioSamplingRate(sampleRate);
        mediaRecorder.setAudioChannels(channels);
    }

    @Override
    public void stop() {
        // Does nothing unless a recording is running, so repeated stop calls are harmless.
        if (isRecording) {
            intervalDisposable.dispose();
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
        }
    }

    @Override
    public void setOnTimeUpdateListener(AudioRecorder.TimeUpdateListener recorderListener) {
        this.updateListener = recorderListener;
    }

}
