/*
 * Mixes two constant-valued stereo tracks that overlap on the timeline and checks each stretch of
 * the output. A Recorder stands in for the encoder: it keeps every written sample and requires
 * writes to follow on without gaps. constant builds the input frames.
 */
package com.garlenia.libvideo.cut.core;

import static org.junit.Assert.assertEquals;

import com.garlenia.libvideo.cut.video.audio.AudioOutput;

import org.junit.Test;

import java.util.Arrays;

/** Music, effects and voice are summed at their timeline places with their volumes. */
public class AudioMixingTest {

    /** An encoder-like output that keeps what it is given. */
    private static final class Recorder implements AudioOutput {
        /**
         * Interleaved left and right shorts, grown on every write.
         */
        short[] data = new short[0];
        long nextSample;

        @Override
        public void writeAudio(long presentationSample, short[] samples, int offset, int numShorts) {
            // Each write must start where the previous one ended, counted in frames.
            assertEquals(nextSample, presentationSample);
            int old = data.length;
            data = Arrays.copyOf(data, old + numShorts);
            System.arraycopy(samples, offset, data, old, numShorts);
            // Two shorts per frame, so a write of 2048 shorts advances 1024 frames.
            nextSample += numShorts / 2;
        }

        @Override
        public void flush() {
        }

        @Override
        public void clear() {
        }

        @Override
        public void finished() {
        }

        @Override
        public void close() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public int getChannelCount() {
            return 2;
        }

        @Override
        public int getSampleRate() {
            return 44100;
        }

        @Override
        public int getRecommendedBufferSize() {
            return 4096;
        }

        @Override
        public long getPlayPosition() {
            return nextSample;
        }
    }

    /**
     * Builds a stereo frame at start with every short equal to value; for example, 2048 frames of
     * 1000 make 4096 shorts.
     */
    private static AudioMixer.Frame constant(long start, int frames, short value) {
        short[] data = new short[frames * 2];
        Arrays.fill(data, value);
        return new AudioMixer.Frame(start, data, frames);
    }

    @Test
    public void tracksAddUpWithTheirVolumesAtTheirPlaces() {
        Recorder output = new Recorder();
        AudioMixer mixer = new AudioMixerImpl(output, null);
        // Music spans frames 0 to 2048 at half volume and voice 1024 to 3072 at full volume, both
        // at speed 1/1.
        AudioMixer.Track music = mixer.createTrack(0, 2048, 0.5f, new Ratio(1, 1));
        AudioMixer.Track voice = mixer.createTrack(1024, 3072, 1f, new Ratio(1, 1));
        mixer.addFrame(music, constant(0, 2048, (short) 1000));
        mixer.addFrame(voice, constant(1024, 2048, (short) 200));
        mixer.trackFinished(music);
        mixer.trackFinished(voice);

        mixer.waitUntilTime(4096);

        // Music alone gives 1000 × 0.5 = 500 up to frame 1023, and the overlap gives 500 + 200 =
        // 700 for frames 1024 to 2047. Voice alone gives 200 from 2048, and there is silence from
        // 3072 on; 4096 frames make 8192 shorts.
        assertEquals(4096 * 2, output.data.length);
        assertEquals(500, output.data[0]);
        assertEquals(500, output.data[1023 * 2 + 1]);
        assertEquals(700, output.data[1024 * 2]);
        assertEquals(700, output.data[2047 * 2]);
        assertEquals(200, output.data[2048 * 2]);
        assertEquals(0, output.data[3072 * 2]);
    }
}
