/*
 * Describes one clip placed on an editing timeline: the media it plays and where it starts on the
 * timeline and in the media. It also holds the input crop, rotation and flips, the output
 * rectangle and output crop, aspect mode, anchor, alpha, volume, speed, z-order, filter index and
 * optional interpolated zoom, volume, alpha and crop. Setters return this so they can be chained.
 * clone builds a new Entry from the media and three timing values and then calls copyValues for
 * the rest. Filter describes a timed shader effect, either between two entries or driven by a
 * sequence of frame images.
 */
package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Entry {
    /**
     * Neither copyValues nor clone carries this flag over.
     */
    public boolean isNeedFilter = false;
    public enum  Rotation {
        ROTATE_0,
        ROTATE_90,
        ROTATE_180,
        ROTATE_270,
    }
    private static final String TAG = "EntryWrapper";
    /**
     * Can be null, in which case getLabel returns "unknown".
     */
    public Media mMedia;
    int mMediaType = 0;
    Animatable mAnimatable;
    private boolean mVideoEnabled = true;
    private boolean mAudioEnabled = true;
    public float mAlpha = 1.0f;
    public float mVolume = 1.0f;
    /**
     * Crop fields default to X 0, Y 0, W 1, H 1, which is the full source if they are fractions.
     */
    public float mCropW = 1.0f;
    public float mCropX = 0.0f;

    public float mCropY = 0.0f;

    public float mCropH = 1.0f;

    public Rotation mInputRotation = Rotation.ROTATE_0;
    public boolean mInputFlipH = false;
    public boolean mInputFlipV = false;

    /**
     * 变换到的稿图上的位置
     */
    public float mOutViewW = 1.0f;
    public float mOutViewH = 1.0f;
    public float mOutViewX = 0.0f;
    public float mOutViewY = 0.0f;

    /**
     * 在稿图变换好的MV上再次裁切
     */
    public float mOutCropW = 1.0f;
    public float mOutCropH = 1.0f;
    public float mOutCropX = 0.0f;
    public float mOutCropY = 0.0f;


    public AspectMode mAspectMode = AspectMode.CENTER_INSIDE;

    float mOutputRotation = 0.0f;
    float mOutputScale = 1.0f;

    public long mMediaStartTimeUs; // microseconds
    /**
     * 100/100 is normal speed. setSpeed(float) stores hundredths, so 1.5 becomes 150/100.
     */
    public Ratio mSpeed = new Ratio(100,100);

    public long mTimelineStartTimeUs; // microseconds
    public int mZIndex = 0;
    public int mFilterIndex = 0;
    public long mFrameDurationUs = 0;
    public  Anchor mOutputAnchor = Anchor.LEFT_TOP;
    /**
     * getDurationUs and getEndTimeUs use this value as stored. Only getScaledDurationUs passes it
     * through mSpeed.multiplyInverse.
     */
    long mScaledDurationUs;
    InterpolatedFloat mInterpolatedZoom = null;
    public InterpolatedFloat mInterpolatedVolume = null;
    InterpolatedFloat mInterpolatedAlpha = null;
    InterpolatedFloat mInterpolatedCrop = null;
	private List<Filter> filters = new ArrayList<>();
    /**
     * -1 means no index is saved. For example, with mFilterIndex 3, copyIndex saves 3, and a later
     * copyIndex keeps 3 even after the index changes to 5. resetFilterIndex then restores 3 and
     * clears the saved value back to -1.
     */
    int mCopyFilterIndex=-1;
    int getAnimationIndex() {
        return mCopyFilterIndex;
    }
    void copyIndex(){
        if (mCopyFilterIndex==-1){
            mCopyFilterIndex=mFilterIndex;
        }
    }
    void resetFilterIndex(){
        if (mCopyFilterIndex!=-1){
            mFilterIndex=mCopyFilterIndex;
            mCopyFilterIndex=-1;
        }
    }
    /**
     * Leaves mMedia null and all timing values at zero.
     */
    Entry() {
    }

    public Entry(final Media media, final long startTime, final long mediaStart, final long scaledDurationUs) {
        super();
        mMedia = media;
        mTimelineStartTimeUs = startTime;
        mMediaStartTimeUs = mediaStart;
        mScaledDurationUs = scaledDurationUs;
    }

    public boolean isAudioEnabled() {
        return mAudioEnabled;
    }

    public void setAudioEnabled(final boolean enabled) {
        mAudioEnabled = enabled;
    }

    public boolean isVideoEnabled() {
        return mVideoEnabled;
    }

    public void setVideoEnabled(final boolean enabled) {
        mVideoEnabled = enabled;
    }

    public long getScaledDurationUs() {
        return mSpeed.multiplyInverse(mScaledDurationUs);
    }

    @Override
    public Entry clone() {
        // The new Entry refers to the same Media object. The timeline start, media start and
        // stored duration come through this constructor because copyValues does not copy them.
        final Entry w = new Entry(mMedia, mTimelineStartTimeUs, mMediaStartTimeUs, mScaledDurationUs);
        w.copyValues(this);
        return w;
    }

    /**
     * This does not copy mMedia, the timing fields, isNeedFilter, mCopyFilterIndex or the filters
     * list. mAnimatable is shared by reference.
     */
    public void copyValues(final Entry other) {
        mVideoEnabled = other.mVideoEnabled;
        mAudioEnabled = other.mAudioEnabled;
        mVolume = other.mVolume;
        mCropX = other.mCropX;
        mCropY = other.mCropY;
        mCropW = other.mCropW;
        mCropH = other.mCropH;

        // An interpolator is only overwritten when the source has one. Copying onto an existing
        // Entry keeps that Entry's own interpolator where the source's is null.
        if (other.mInterpolatedZoom != null) {
            mInterpolatedZoom = other.mInterpolatedZoom.clone();
        }
        if (other.mInterpolatedVolume != null) {
            mInterpolatedVolume = other.mInterpolatedVolume.clone();
        }
        if (other.mInterpolatedAlpha != null) {
            mInterpolatedAlpha = other.mInterpolatedAlpha.clone();
        }
        if (other.mInterpolatedCrop != null) {
            mInterpolatedCrop = other.mInterpolatedCrop.clone();
        }
        mSpeed = other.mSpeed.clone();

        mOutViewX = other.mOutViewX;
        mOutViewY = other.mOutViewY;
        mOutViewW = other.mOutViewW;
        mOutViewH = other.mOutViewH;

        mOutCropX = other.mOutCropX;
        mOutCropY = other.mOutCropY;
        mOutCropW = other.mOutCropW;
        mOutCropH = other.mOutCropH;

        mAspectMode = other.mAspectMode;
        mOutputAnchor = other.mOutputAnchor;

        mOutputRotation = other.mOutputRotation;
        mOutputScale = other.mOutputScale;

        mAlpha = other.mAlpha;

        mInputRotation = other.mInputRotation;
        mInputFlipH = other.mInputFlipH;
        mInputFlipV = other.mInputFlipV;

        mMediaType = other.mMediaType;

        mZIndex = other.mZIndex;
        mFilterIndex = other.mFilterIndex;

        mFrameDurationUs = other.mFrameDurationUs;

        mAnimatable = other.mAnimatable;
    }

    public interface Animatable {
        void animate(Instance instance);
    }

    public String getLabel() {
        return null != mMedia ? mMedia.getLabel() : "unknown";
    }

    public long getEndTimeUs() {
        return mTimelineStartTimeUs + getDurationUs();
    }

    public long getDurationUs() {
        return mScaledDurationUs;
    }

    /**
     * Unlike setEnableVideo, this can only turn video off.
     */
    public Entry disableVideo() {
        mVideoEnabled = false;
        return this;
    }

    public Entry setEnableVideo(boolean visibility){
        mVideoEnabled = visibility;
        return this;
    }

    Entry setAnimatable(final Animatable animatable) {
        mAnimatable = animatable;
        return this;
    }

    public Entry setMediaType(final int type) {
        mMediaType = type;
        return this;
    }

    /**
     * The argument is stored as mFrameDurationUs, so it is a per-frame duration, not a rate.
     */
    public Entry setFrameRate(final long duration) {
        mFrameDurationUs = duration;
        return this;
    }

    public Entry disableAudio() {
        mAudioEnabled = false;
        return this;
    }

    public Entry setFilterIndex(final int filterIndex) {
        mFilterIndex = filterIndex;
        return this;
    }

    /**
     * The float and InterpolatedFloat overloads set separate fields, and neither clears the other.
     * setAlpha works the same way.
     */
    public Entry setVolume(final float volume) {
        mVolume = volume;
        return this;
    }
    public Entry setVolume(final InterpolatedFloat volume) {
        mInterpolatedVolume = volume;
        return this;
    }
    public Entry setIsNeedFilter(boolean isNeedFilter){
        this.isNeedFilter=isNeedFilter;
        return this;
    }
    public Entry setAlpha(final float alpha) {
        mAlpha = alpha;
        return this;
    }
    public Entry setAlpha(final InterpolatedFloat alpha) {
        mInterpolatedAlpha = alpha;
        return this;
    }
    /**
     * Truncates to hundredths: 0.333 becomes 33/100, and anything below 0.01 becomes 0/100.
     */
    public Entry setSpeed(final float speed){
        mSpeed = new Ratio((int) (speed * 100),100);
        return this;
    }
    public Entry setSpeed(final Ratio speed){
        mSpeed = speed.clone();
        return this;
    }

    public Entry setZoom(final InterpolatedFloat zoom) {
        mInterpolatedZoom = zoom;
        return this;
    }

    public Entry setZIndex(final int zIndex) {
        mZIndex = zIndex;
        return this;
    }


    float getVolume() {
        return mVolume;
    }

    public Entry setInputCrop(final float cropX, final float cropY, final float cropW, final float cropH) {
        mCropX = cropX;
        mCropY = cropY;
        mCropW = cropW;
        mCropH = cropH;

        return this;
    }

    /**
     * Expects corners as {left, top, right, bottom} and stores width and height. For example,
     * {0.1, 0.2, 0.6, 0.9} gives X 0.1, Y 0.2, W 0.5, H 0.7.
     */
    Entry setInputCrop(final float[] crop) {
        mCropX = crop[0];
        mCropY = crop[1];
        mCropW = crop[2] - crop[0];
        mCropH = crop[3] - crop[1];

        return this;
    }

    /**
     * flip sets the horizontal flip and flipV the vertical one.
     */
    public Entry setInputOrientation(final Rotation rotation, final boolean flip, final boolean flipV) {
        mInputRotation = rotation;
        mInputFlipH = flip;
        mInputFlipV = flipV;

        return this;
    }
    public Entry setOutputRect(final float x, final float y, final float w, final float h) {
        mOutViewX = x;
        mOutViewY = y;
        mOutViewW = w;
        mOutViewH = h;
        LogUtils.i("EntryWrapper","("+x+", "+y+" -- "+w+", "+h);
        return this;
    }

    public Entry setAspectMode(final AspectMode mode) {
        mAspectMode = mode;

        return this;
    }
    public Entry setOutputAnchor(final Anchor anchor) {
        mOutputAnchor = anchor;

        return this;
    }
    public Entry setOutputRotation(final float rotation) {
        mOutputRotation = rotation;

        return this;
    }

    public Entry setOutputCrop(final float x, final float y, final float w, final float h) {
        mOutCropX = x;
        mOutCropY = y;
        mOutCropW = w;
        mOutCropH = h;

        return this;
    }

    public Entry addFilter(Filter filter){
        filters.add(filter);
        return this;
    }

    /**
     * Returns the Entry's own list, so changes made by the caller change this Entry's filters.
     */
    public List<Filter> getFilters() {
        return filters;
    }

    /**
     * The first constructor makes a transition filter between preVideo and nextVideo and leaves
     * bitmapQueue null. The second makes an image-sequence filter and leaves both entries null.
     */
    public static class Filter{
        public Filter(String fragmentShader, long startTimeUs, long durationUs, Entry preVideo, Entry nextVideo) {
            this.fragmentShader = fragmentShader;
            this.startTimeUs = startTimeUs;
            this.durationUs = durationUs;
            this.preVideo = preVideo;
            this.nextVideo = nextVideo;
        }

        public String fragmentShader;
        public long startTimeUs;
        public long durationUs;
		public Entry preVideo;
        public Entry nextVideo;

        public BitmapQueue bitmapQueue;

		public Filter(String fragmentShader, long startTimeUs, long durationUs, BitmapQueue bitmapQueue) {
			this.fragmentShader = fragmentShader;
			this.startTimeUs = startTimeUs;
			this.durationUs = durationUs;
            this.bitmapQueue = bitmapQueue;
		}

		public interface FramePathGetter{
			String getFramePath(int index);
		}

		/**
		 * Holds the settings of an image-sequence filter; framesGetter gives the image path for
		 * each frame index.
		 */
		public static class BitmapQueue{
			public int frameCount;
            public int showType;
			public float frameDuration;
			public long startTimeInFilter;
			public long endTimeInFilter;

			public FramePathGetter framesGetter;

		}
    }
}
