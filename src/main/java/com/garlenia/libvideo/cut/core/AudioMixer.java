/*
 * Declares an audio mixer that combines timed tracks into one output, with pause, resume, flush
 * and conversion between samples and time. Frame holds interleaved stereo shorts: start and
 * duration count sample frames, while offset counts shorts into data. Track holds at most one
 * pending Frame at a time. Before a frame is queued, Track can resample it to the track's speed
 * and give it a continuous presentation timeline.
 */
package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.cut.video.audio.AbsResampler;
import com.garlenia.libvideo.cut.video.audio.ResamplerCubic;
import com.garlenia.libvideo.log.LogUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public interface AudioMixer {
	public void enableInputs();
	public void disableInputs();
	public void enableMixing();
	public void disableMixing();
	public Track createTrack(long startTicks, long endTicks, float volume, Ratio audioSpeed);
	public void addFrame(Track t, Frame frame);
	public void trackFinished(Track t);
	public void setTrackSpeed(Track t, Ratio speed);
	public void disableTrack(Track t);
	public void deleteTrack(Track t);
	public void setSpeed(int speedNum, int speedDen);
	public void clear();
	public void close();
	public void setMixLimit(long duration);

	public void resume();
	public void pause();
	public void flush(long time);
	public long getMixPosition();
	public long getPlayPosition();

	public long getSampleRate();
	public long samplesToTime(long samples);
	public long timeToSamples(long time);

	public boolean isAudioEnabled();

	public void waitUntilTime(long l);

	public final class Frame {
		private static final String TAG = "VideoFrame";
		public short[] data;
		public long start;
		public long duration;
		public int offset = 0;

		public Frame(long start, short[] data, int duration) {
			super();
			this.data = data;
			this.start = start;
			this.duration = duration;
		}

		/**
		 * For example, start 100, duration 50 and trimStartTime 120 give trimAmount 20, so start
		 * becomes 120, offset 40 shorts and duration 30. A trim point past the end caps trimAmount
		 * at duration, leaving 0.
		 */
		public void trimStart(final long trimStartTime) {
			if (start < trimStartTime) {
				LogUtils.d(TAG, "trimStart excuted");
				final long trimAmount = Math.min(duration, trimStartTime - start);
				start += trimAmount;
				offset += trimAmount * 2;
				duration -= trimAmount;
			}
		}

		/**
		 * For example, start 100, duration 50 and trimEndTime 130 give end 150, so 20 is cut and
		 * duration becomes 30. Duration never goes below zero.
		 */
		public void trimEnd(final long trimEndTime) {
			final long end = start + duration;
			if (end > trimEndTime) {
				LogUtils.d(TAG, "trimEnd excuted");
				final long trimAmount = end - trimEndTime;
				duration -= Math.min(duration, trimAmount);
			}
		}
	}

	public final class Track {
		public final BlockingQueue<Frame> mFrames;
		public final int mIndex;
		public final long mFirstPresentationSample;
		public final long mLastPresentationSample;
		public boolean mIsFinished;
		public boolean mIsEnabled;
		public float mVolume;
		public long mAvailTime;
		public Ratio mSpeed;
		final AbsResampler mResampler;
		long mPresentationSample;
		public Track(final int index, final long startTicks, final long endTicks, Ratio audioSpeed) {
			super();
			// A capacity of one makes push block until the consumer has popped the previous frame.
			mFrames = new ArrayBlockingQueue<Frame>(1);
			mIsEnabled = true;
			mVolume = 1.0f;
			mSpeed = new Ratio(1, 1);
			mResampler = new ResamplerCubic();
			mIndex = index;
			mFirstPresentationSample = startTicks;
			// Long.MAX_VALUE marks that no frame has been resampled yet. The first resampled frame
			// replaces it with its own start.
			mPresentationSample = Long.MAX_VALUE;
			mLastPresentationSample = endTicks;
			mAvailTime = startTicks;
			mSpeed = audioSpeed.clone();
			// The ratio's den and num are passed to the resampler in that order.
			mResampler.configure(mSpeed.den, mSpeed.num);
		}

		public void setSpeed(Ratio speed) {
			mSpeed = speed.clone();
			mResampler.configure(mSpeed.den, mSpeed.num);
		}

		/**
		 * Frames are left untouched at speed one.
		 */
		public void resample(Frame frame) {
			if (!mSpeed.isOne()) {
				// Sizes the output in shorts as the scaled frame count plus 20 spare frames, times
				// two channels. With output rate 1 and input rate 2, a 1024-sample frame gets (20
				// + 512) * 2 = 1064 shorts.
				final short[] d2 = new short[(20 + ((int) frame.duration * mResampler.getOutputRate()) / mResampler.getInputRate()) * 2];
				final int out = mResampler.resampleStereo(d2, frame.data, ((int) frame.duration) * 2);
				if (mPresentationSample == Long.MAX_VALUE) {
					mPresentationSample = frame.start;
				}
				frame.data = d2;
				// The result is halved to get sample frames, so out counts shorts.
				frame.duration = out / 2;
				// Resampled frames are laid end to end from mPresentationSample. The timeline
				// follows the resampled length, not the source start times, and the offset
				// restarts because data is a new array.
				frame.start = mPresentationSample;
				frame.offset = 0;
				mPresentationSample += frame.duration;
			}
		}

		public void push(Frame frame) {
			try {
				// Blocks while a frame is already queued. On interrupt, the interrupt flag is
				// restored and mAvailTime is left unchanged.
				mFrames.put(frame);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
			mAvailTime = frame.start + frame.duration;
		}

		public Frame peek() {
			return mFrames.peek();
		}

		public void pop() {
			mFrames.poll();
		}

		/**
		 * Drops queued frames that lie wholly before time and cuts the first one that reaches past
		 * it. It stops at the first frame with any duration left, or when the queue is empty.
		 */
		void trimStart(final long time) {
			for (; ; ) {
				final Frame st = peek();
				if (st == null) {
					break;
				}
				st.trimStart(time);
				if (st.duration > 0) {
					break;
				}
				pop();
			}
		}

		public int getFrameCount() {
			return mFrames.size();
		}
	}
}
