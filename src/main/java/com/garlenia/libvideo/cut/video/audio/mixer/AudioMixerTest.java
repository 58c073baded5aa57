/*
 * Forwards queued audio frames from each track to one AudioOutput on a background thread. addFrame
 * puts frames into a bounded queue per track, and the thread started in the constructor polls
 * every queue in turn, writing any frame it finds and advancing a shared mix position. close stops
 * that loop; sample rate and play position come from the output.
 */
package com.garlenia.libvideo.cut.video.audio.mixer;

import com.garlenia.libvideo.cut.core.AudioMixer;
import com.garlenia.libvideo.cut.core.Ratio;
import com.garlenia.libvideo.cut.video.audio.AudioOutput;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioMixerTest implements AudioMixer{

    private final AudioOutput output;
    /**
     * One queue per track, created by addFrame on first use; the concurrent map lets the mix
     * thread iterate while producers add entries.
     */
    private Map<Track, LinkedBlockingQueue<Frame>> tracks = new ConcurrentHashMap<>();

    private Thread workThread;
    private volatile long currentMixedPosition;
    private volatile boolean closed;

    public AudioMixerTest(AudioOutput output){
        this.output = output;
        workThread = new Thread(){
            @Override
            public void run(){
                super.run();
                mixLoop();
            }
        };
        // The thread starts in the constructor. Its loop runs until close() is called.
        workThread.start();

    }

    // Polls every track queue without blocking and writes frames straight to the output.
    private void mixLoop(){
        while (!closed){
            Set<Map.Entry<Track, LinkedBlockingQueue<Frame>>> set = tracks.entrySet();
            for(Map.Entry<Track, LinkedBlockingQueue<Frame>> itemMap :set){
                LinkedBlockingQueue<Frame> frameLinkedBlockingQueue = itemMap.getValue();
                // poll returns null on an empty queue, so an idle track never holds up the others
                // in the same pass.
                Frame frame = frameLinkedBlockingQueue.poll();
                if(frame != null && frame.data != null){
                    // Passes twice frame.duration as the short count and the counter before this
                    // frame as the position: a frame of duration 1024 at position 0 writes 2048
                    // shorts at 0 and leaves the counter at 1024.
                    output.writeAudio(currentMixedPosition, frame.data, 0, (int) (frame.duration * 2));
                    currentMixedPosition += frame.duration;
                }
            }
        }
    }

    @Override
    public void addFrame(Track track, Frame frame) {
        LinkedBlockingQueue<Frame> frames = tracks.get(track);
        if(frames==null){
            // With room for five frames, put blocks the producer once the queue is full until the
            // mix thread polls.
            frames = new LinkedBlockingQueue<>(5);
            tracks.put(track, frames);
        }
        try {
            frames.put(frame);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The frame is dropped, and the interrupt flag is set again so the caller can see it.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void deleteTrack(Track track) {

    }

    @Override
    public void setTrackSpeed(Track track, Ratio speed) {

    }

    @Override
    public void flush(long position) {

    }

    @Override
    public void disableTrack(Track track) {

    }

    @Override
    public void disableMixing() {

    }

    @Override
    public void enableMixing() {

    }

    @Override
    public void waitUntilTime(long time) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void disableInputs() {

    }

    @Override
    public void enableInputs() {

    }

    @Override
    public void clear() {

    }

    @Override
    public long getPlayPosition() {
        return output.getPlayPosition();
    }

    @Override
    public void setSpeed(int numerator, int denominator) {
    }

    @Override
    public long getMixPosition() {
        return currentMixedPosition;
    }

    @Override
    public long timeToSamples(long time) {
        // Time is in microseconds; multiplying first keeps precision, e.g. 500000 at 48000 Hz
        // gives 24000 samples.
        return (time * getSampleRate()) / 1000000L;
    }

    @Override
    public long samplesToTime(long samples) {
        // Integer division truncates: one sample at 44100 Hz gives 22.
        return (samples * 1000000L) / getSampleRate();
    }

    @Override
    public void setMixLimit(long mixPosition) {

    }

    @Override
    public void close() {
        // The loop exits after its current pass; the thread is not joined.
        closed = true;
    }

    @Override
    public boolean isAudioEnabled() {
        return true;
    }

    @Override
    public long getSampleRate() {
        return output.getSampleRate();
    }

    @Override
    public Track createTrack(long position, long length, float volume, Ratio speed) {
        // Volume is not passed on, and every track gets 1 as its first argument.
        return new Track(1, position, length, speed);
    }

    @Override
    public void trackFinished(Track track) {

    }
}
