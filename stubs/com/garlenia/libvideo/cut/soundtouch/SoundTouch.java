package com.garlenia.libvideo.cut.soundtouch;

/**
 * Stand-in for the SoundTouch-Android JNI wrapper (libsoundtouch.so, native code that cannot be
 * had here). Plain Java: it changes the tempo of 16-bit interleaved PCM by dropping or repeating
 * whole sample frames (nearest neighbour, so the pitch moves with the tempo, unlike SoundTouch's
 * time-stretch). Output length is input length / tempo.
 */
public class SoundTouch {
    private final int channels;
    private final int bytesPerSample;
    private float tempo;
    private byte[] pending = new byte[Constants.BUFFER_SIZE_TRACK];
    private int pendingBytes;
    /** Position of the next output frame in input frames, relative to the stream start. */
    private double readPosition;
    private long consumedFrames;

    public SoundTouch(int track, int channels, int sampleRate, int bytesPerSample, float tempo, int pitchSemi) {
        this.channels = channels;
        this.bytesPerSample = bytesPerSample;
        this.tempo = tempo;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo > 0 ? tempo : 1f;
    }

    private int frameBytes() {
        return channels * bytesPerSample;
    }

    public synchronized void putBytes(byte[] input, int length) {
        if (pendingBytes + length > pending.length) {
            byte[] grown = new byte[Math.max(pending.length * 2, pendingBytes + length)];
            System.arraycopy(pending, 0, grown, 0, pendingBytes);
            pending = grown;
        }
        System.arraycopy(input, 0, pending, pendingBytes, length);
        pendingBytes += length;
    }

    /** Copies up to length bytes of tempo-changed audio into output; returns the bytes written. */
    public synchronized int getBytes(byte[] output, int length) {
        int frameBytes = frameBytes();
        int availableFrames = pendingBytes / frameBytes;
        int written = 0;
        while (written + frameBytes <= length) {
            long source = (long) Math.floor(readPosition) - consumedFrames;
            if (source >= availableFrames) {
                break;
            }
            System.arraycopy(pending, (int) source * frameBytes, output, written, frameBytes);
            written += frameBytes;
            readPosition += tempo;
        }
        // drop the input frames no later output can reach
        long used = Math.min(availableFrames, (long) Math.floor(readPosition) - consumedFrames);
        if (used > 0) {
            int usedBytes = (int) used * frameBytes;
            System.arraycopy(pending, usedBytes, pending, 0, pendingBytes - usedBytes);
            pendingBytes -= usedBytes;
            consumedFrames += used;
        }
        return written;
    }

    /** Nothing is held back between calls, so finishing has nothing to push out. */
    public void finish() {
    }

    public synchronized void clearBuffer(int track) {
        pendingBytes = 0;
        consumedFrames = 0;
        readPosition = 0;
    }
}
