/*
 * Feeds synthetic stereo sine waves through ResamplerCubic in chunks. It checks output length,
 * pitch by counting zero crossings, and exact passthrough at equal rates. The last test checks how
 * an AudioMixer.Track at double speed restamps the frames it resamples. sine, crossings and
 * resample build the inputs and measure the outputs, and small tolerances of a few frames or
 * crossings are allowed.
 */
package com.garlenia.libvideo.cut.video.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlenia.libvideo.cut.core.AudioMixer;
import com.garlenia.libvideo.cut.core.Ratio;

import org.junit.Test;

/** Resampling keeps the audio's length and its tone at the new rate; a track's speed shortens it. */
public class ResamplingTest {

    /**
     * Both channels get the same value, with amplitude 12000, rounded. i / rate is the time of
     * frame i, so 1 kHz at 48 kHz gives about 2000 sign changes per second.
     */
    private static short[] sine(int frames, double hz, int rate) {
        short[] data = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            short v = (short) Math.round(Math.sin(2 * Math.PI * hz * i / rate) * 12000);
            data[i * 2] = v;
            data[i * 2 + 1] = v;
        }
        return data;
    }

    /** Sign changes of the left channel over the first frames. */
    private static int crossings(short[] data, int frames) {
        int count = 0;
        for (int i = 1; i < frames; i++) {
            // Only the left channel is compared; zero counts as non-negative.
            if ((data[(i - 1) * 2] < 0) != (data[i * 2] < 0)) {
                count++;
            }
        }
        return count;
    }

    /** Feeds the input in chunks, as the decoders do, and returns the whole output. */
    private static short[] resample(AbsResampler resampler, short[] in, int chunkFrames) {
        // Room for twice the input plus 64 shorts, larger than any output these tests expect; each
        // chunk's part buffer is sized the same way.
        short[] out = new short[in.length * 2 + 64];
        int written = 0;
        for (int start = 0; start < in.length; start += chunkFrames * 2) {
            // chunkFrames * 2 shorts per chunk; the last chunk takes whatever remains.
            int shorts = Math.min(chunkFrames * 2, in.length - start);
            short[] chunk = new short[shorts];
            System.arraycopy(in, start, chunk, 0, shorts);
            short[] part = new short[shorts * 2 + 64];
            // Returns the number of shorts written, which are appended to out in order.
            int n = resampler.resampleStereo(part, chunk, shorts);
            System.arraycopy(part, 0, out, written, n);
            written += n;
        }
        short[] result = new short[written];
        System.arraycopy(out, 0, result, 0, written);
        return result;
    }

    @Test
    public void convertingTheRateKeepsTheLengthAndTheTone() {
        // one second of 1 kHz at 48 kHz becomes one second of 1 kHz at 44.1 kHz
        ResamplerCubic resampler = new ResamplerCubic();
        // Output rate first, then input, as the expected lengths show. 48000 input frames become
        // 44100 ± 3 output frames, and the 2000 crossings of 1 kHz stay within 2.
        resampler.configure(44100, 48000);
        short[] out = resample(resampler, sine(48000, 1000, 48000), 1024);
        int frames = out.length / 2;
        assertTrue("frames " + frames, Math.abs(frames - 44100) <= 3);
        assertTrue(Math.abs(crossings(out, frames) - 2000) <= 2);
    }

    @Test
    public void doubleSpeedHalvesTheLengthAndKeepsEveryCycle() {
        // a speed num/den is configured as (den, num)
        ResamplerCubic resampler = new ResamplerCubic();
        // 44100 frames of 441 Hz become about 22050. The crossing count, about 882, matches the
        // input's within 2, so every cycle is kept in half the time.
        resampler.configure(1, 2);
        short[] in = sine(44100, 441, 44100);
        short[] out = resample(resampler, in, 1000);
        int frames = out.length / 2;
        assertTrue("frames " + frames, Math.abs(frames - 22050) <= 2);
        assertTrue(Math.abs(crossings(out, frames) - crossings(in, 44100)) <= 2);
    }

    @Test
    public void theSameRateChangesNothing() {
        ResamplerCubic resampler = new ResamplerCubic();
        resampler.configure(44100, 44100);
        short[] in = sine(4410, 441, 44100);
        // Equal rates must give back the input exactly, sample for sample.
        assertArrayEquals(in, resample(resampler, in, 512));
    }

    @Test
    public void aTrackAtDoubleSpeedPlaysItsFramesBackToBackInHalfTheTime() {
        // Speed 200/100 is 2; the frames below are timestamped from 1000 in steps of 1024.
        AudioMixer.Track track = new AudioMixer.Track(0, 1000, 100000, new Ratio(200, 100));
        long end = 0;
        for (int i = 0; i < 10; i++) {
            AudioMixer.Frame frame = new AudioMixer.Frame(1000 + i * 1024L, sine(1024, 441, 44100), 1024);
            track.resample(frame);
            if (i == 0) {
                // After resampling, the first frame keeps its start and each later one starts
                // where the previous one ended, so the frames join without gaps.
                assertEquals(1000, frame.start);
            } else {
                assertEquals(end, frame.start);
            }
            end = frame.start + frame.duration;
        }
        // Ten frames of 1024 at double speed cover 10240 ÷ 2 = 5120 after the start of 1000.
        assertTrue("end " + end, Math.abs((end - 1000) - 5120) <= 2);
    }
}
