package com.garlenia.libvideo.cut.video.decoder;

import android.media.MediaFormat;

import com.garlenia.libvideo.cut.common.BlockingBufferQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads encoded video packets on its own thread (extractorThreadEntry, written by the subclass)
 * into a fixed set of reusable packets; the consumer takes them with takeOutput and gives them back
 * with recycle. The end is marked by a packet with eos set.
 */
public abstract class VideoExtractor {
    private static final int PACKET_COUNT = 8;
    private static final int PACKET_CAPACITY = 1024 * 1024;

    protected final String mUrl;
    protected long selectStartTimeUs;
    protected long selectDurationUs;
    private final BlockingBufferQueue<Packet> mQueue = new BlockingBufferQueue<>();
    private volatile boolean mStopped;
    private Thread mThread;

    public VideoExtractor(String url) {
        mUrl = url;
        List<Packet> packets = new ArrayList<>();
        for (int i = 0; i < PACKET_COUNT; i++) {
            packets.add(new Packet(PACKET_CAPACITY));
        }
        mQueue.initPacketBuffers(packets);
    }

    protected abstract void extractorThreadEntry();

    public abstract MediaFormat getInputFormat();

    public void start() {
        mStopped = false;
        mThread = new Thread(this::extractorThreadEntry, "VideoExtractor");
        mThread.start();
    }

    public void stop() {
        mStopped = true;
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    public boolean isStopped() {
        return mStopped;
    }

    /** A free packet for the extractor thread to fill; null when interrupted. */
    protected Packet getBuffer() {
        return mQueue.getFromBuffer();
    }

    protected void enqueueOutput(Packet packet) {
        mQueue.putOutput(packet);
    }

    /** Queues the end-of-stream packet. */
    protected void notifyEnd() {
        Packet end = new Packet(0);
        end.eos = true;
        mQueue.putOutput(end);
    }

    /** The next filled packet (blocks); null when interrupted. */
    public Packet takeOutput() {
        return mQueue.getOutput();
    }

    public void recycle(Packet packet) {
        if (!packet.eos) {
            mQueue.recycle(packet);
        }
    }

    public void setStartTimeUs(long timeUs) {
        selectStartTimeUs = timeUs;
    }

    public void setDurationUs(long durationUs) {
        selectDurationUs = durationUs;
    }

    public void release() {
        stop();
    }
}
