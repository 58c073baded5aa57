/*
 * Passes reusable objects between a producer and a consumer through two blocking queues. The
 * producer takes a free object with getFromBuffer, fills it and hands it on with putOutput. The
 * consumer takes it with getOutput and returns it to the free pool with recycle. initPacketBuffers
 * seeds the pool.
 */
package com.garlenia.libvideo.cut.common;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingBufferQueue<T> {
	private final LinkedBlockingQueue<T> mBuffers;
	private final LinkedBlockingQueue<T> mOutputs;

	public BlockingBufferQueue() {
		super();
		mBuffers = new LinkedBlockingQueue<T>();
		mOutputs = new LinkedBlockingQueue<T>();
	}

	public void initPacketBuffers(final List<T> buffers) {
		mBuffers.addAll(buffers);
	}

	/**
	 * Blocks until a free object is available, and returns null if the waiting thread is
	 * interrupted.
	 */
	public T getFromBuffer() {
		T buf = null;
		try {
			buf = mBuffers.take();
		} catch (final InterruptedException e) {
		}
		return buf;
	}

	public T getOutput() {
		T buf = null;
		try {
			buf = mOutputs.take();
		} catch (final InterruptedException e) {
		}
		return buf;
	}

	public void putOutput(final T buf) {
		mOutputs.add(buf);
	}

	public void recycle(final T buf) {
		mBuffers.offer(buf);
	}

	public boolean hasOutput() {
		return !mOutputs.isEmpty();
	}
}
