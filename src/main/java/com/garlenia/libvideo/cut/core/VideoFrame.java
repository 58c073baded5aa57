package com.garlenia.libvideo.cut.core;

/**
 * Fields other than tag stay public and mutable after construction; tag is fixed once the frame is
 * built.
 */
public final class VideoFrame {
	/**
	 * Timestamp.
	 */
	public long mTimestampUs;

	/**
	 * The identifier for the draw buffer texture.
	 */
	public int mTextureId;

	/**
	 * The width of video frame.
	 */
	public int mWidth;

	/**
	 * The height of video frame.
	 */
	public int mHeight;

	/**
	 * A tag object which can be used to carry some extra information of the
	 * frame.
	 */
	public final Object tag;

	public VideoFrame(long timestampUs, int texId, int width, int height, Object tag) {
		this.mTimestampUs = timestampUs;
		this.mTextureId = texId;
		this.mWidth = width;
		this.mHeight = height;
		this.tag = tag;
	}

}
