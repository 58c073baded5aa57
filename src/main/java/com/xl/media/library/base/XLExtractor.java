/*
 * Wraps one native extractor instance behind a Java API: the constructor obtains the native
 * handle, and init opens a URL with an optional time range. start, pause, resume, stop and the
 * seek methods control extraction, while getPacket pulls encoded packets into a caller-supplied
 * EncodedPacket. Native code calls back into onExtractStatusChanged and onExtractError, which turn
 * raw status numbers and error codes into listener calls. Width, height, rotation, SPS/PPS data
 * and a MIME type from getCodecName are all read through the same handle.
 */
package com.xl.media.library.base;

import android.os.Build;

import java.io.Serializable;

public class XLExtractor implements Serializable {
    /**
     * The opaque native handle is assigned only in the constructor and passed to every native
     * call.
     */
    private long pointer;
    private String url;
    private OnErrorCodeListener onErrorCodeListener;
    private OnExtractorStatusChangeListener onExtractorStatusChangeListener;
    /**
     * -1 means no status has arrived yet, which lets the first IDEL callback be reported as
     * onPrepared rather than onStop.
     */
    private int oldStatus = -1;
    private long startTimeUs;
    private long durationUs;
    /**
     * These are codec IDs as returned by the native getCodecId, matched against in getCodecName.
     */
    private final int AV_CODEC_ID_HEVC = 174;
    private final int AV_CODEC_ID_MPEG4 = 13;
    private final int AV_CODEC_ID_VP8 = 140;
    private final int AV_CODEC_ID_VP9 = 168;
    private final int AV_CODEC_ID_H263 = 5;
    private final int AV_CODEC_ID_H264 = 28;

    private final int IDEL = 0;
    private final int PLAYING = 1;

    public XLExtractor() {
        // Passing this lets native code invoke the callback methods on this object.
        pointer = BaseNativeInterface.extractor(this, Build.VERSION.SDK_INT);
    }

    public void init(String url, float startTimeUs, float endTimeUs) {
        this.url = url;
        // The value is scaled by 1,000,000 before it is stored, so 1.5 is stored as 1500000. The
        // native init still receives the unscaled float.
        this.startTimeUs = (long) (startTimeUs * 1000000f);
        int result = BaseNativeInterface.init(pointer, url, startTimeUs, endTimeUs);
        // A non-zero native result goes to the error listener only if one is already set. Set it
        // before calling init, or this code is lost.
        if (result != 0) {
            if (onErrorCodeListener != null) {
                onErrorCodeListener.onGetErrorCode(result);
            }
        }
    }

    public void setStartTimeUs(long startTimeUs) {
    }

    public void init(String path) {
        init(path, 0, 0);
    }

    /**
     * seekTo and seekTime differ only in the isStartTask flag given to the native seek: true here,
     * false in seekTime.
     */
    public void seekTo(float timeUs) {
        BaseNativeInterface.seek(pointer, timeUs, true);
    }

    public void seekTime(float us) {
        BaseNativeInterface.seek(pointer, us, false);
    }

    public void setEndTime(float endTime) {
        BaseNativeInterface.setEndTime(pointer, endTime);
    }

    public void pause() {
        BaseNativeInterface.pause(pointer);
    }

    public void resume() {
        BaseNativeInterface.resume(pointer);
    }

    public int start() {
        return BaseNativeInterface.start(pointer);
    }

    /**
     * The native int result is discarded here, unlike in start.
     */
    public void stop() {
        BaseNativeInterface.stop(pointer);
    }

    public int getPacket(EncodedPacket encodedPacket) {
        return BaseNativeInterface.getPacket(pointer, encodedPacket);
    }


    public void rotate(boolean is90) {
        BaseNativeInterface.rotate(pointer, is90);
    }

    public float getTotalTime(){
        return BaseNativeInterface.getTotalTime(pointer);
    }

    public float getCurrentTime(){
        return BaseNativeInterface.getCurrentTime(pointer);
    }

    public int getWidth() {
        return BaseNativeInterface.getWidth(pointer);
    }
    public int getHeight() {
        return BaseNativeInterface.getHeight(pointer);
    }
    public int getRotation() {
        return BaseNativeInterface.getRotation(pointer);
    }

    public int getSpspps(Sps_pps_buffer sps_pps_buffer) {
        return BaseNativeInterface.getSpspps(pointer, sps_pps_buffer);
    }

    /**
     * Maps the native codec ID to a MIME string in the form used by Android's MediaFormat.
     */
    public String getCodecName() {
        int codecId = BaseNativeInterface.getCodecId(pointer);
        switch (codecId) {
            case AV_CODEC_ID_HEVC:
                return "video/hevc";
            case AV_CODEC_ID_MPEG4:
                return "video/mp4v-es";
            case AV_CODEC_ID_VP9:
                return "video/x-vnd.on2.vp9";
            case AV_CODEC_ID_VP8:
                return "video/x-vnd.on2.vp8";
            case AV_CODEC_ID_H263:
                return "video/3gpp";
            case AV_CODEC_ID_H264:
            // H.264 and every unlisted ID fall through to here, so an unknown codec is reported as
            // "video/avc".
            default:
                return "video/avc";
        }
    }

    public void release() {
        BaseNativeInterface.release(pointer);
    }

    //native call back method
    void onExtractStatusChanged(int status) {
        // Status 0 is idle, 1 playing, 2 pause, 3 buffer empty and 4 buffer full; any other value
        // fires no callback but still updates oldStatus. For idle, the previous status decides the
        // event: after -1 it reports onPrepared, after any positive status onStop, and after idle
        // nothing.
        switch (status) {
            case IDEL:
                if (oldStatus == -1) {
                    if (onExtractorStatusChangeListener != null) {
                        onExtractorStatusChangeListener.onPrepared();
                    }
                } else if (oldStatus > IDEL) {
                    if (onExtractorStatusChangeListener != null) {
                        onExtractorStatusChangeListener.onStop();
                    }
                }
                break;
            case PLAYING:
                if (onExtractorStatusChangeListener != null) {
                    // Playing reports onStart only when the previous status was IDEL; any other
                    // previous status, including -1 or 2, reports onResume. For example, 0 then 1
                    // gives onStart, while 2 then 1 gives onResume.
                    if (oldStatus == IDEL) {
                        onExtractorStatusChangeListener.onStart();
                    } else {
                        onExtractorStatusChangeListener.onResume();
                    }
                }
                break;
            case 2:
                if (onExtractorStatusChangeListener != null) {
                    onExtractorStatusChangeListener.onPause();
                }
                break;
            case 3:
                if (onExtractorStatusChangeListener != null) {
                    onExtractorStatusChangeListener.onBufferEmpty();
                }
                break;
            case 4:
                if (onExtractorStatusChangeListener != null) {
                    onExtractorStatusChangeListener.onBufferFull();
                }
                break;
        }
        // oldStatus is updated even when no listener is set, so transitions stay consistent once a
        // listener is attached.
        oldStatus = status;
    }

    //native call back method
    void onExtractError(int code) {
        if (onErrorCodeListener != null) {
            onErrorCodeListener.onGetErrorCode(code);
        }
    }

    public void setOnExtractorStatusChangeListener(OnExtractorStatusChangeListener onExtractorStatusChangeListener) {
        this.onExtractorStatusChangeListener = onExtractorStatusChangeListener;
    }

    public void setOnErrorCodeListener(OnErrorCodeListener onErrorCodeListener) {
        this.onErrorCodeListener = onErrorCodeListener;
    }

    public int getStatus() {
        return BaseNativeInterface.getStatus(pointer);
    }

    public void onPause() {
        // The pause happens only when the native status is above IDEL, so an idle extractor is
        // left untouched; onResume applies the same check.
        if (BaseNativeInterface.getStatus(pointer) > IDEL) {
            pause();
        }
    }

    public void onResume() {
        if (BaseNativeInterface.getStatus(pointer) > IDEL) {
            resume();
        }
    }

    public void setBufferTime(float time) {
        BaseNativeInterface.setBufferTime(pointer, time);
    }

    public void setBufferSize(int bufferSize) {
        BaseNativeInterface.setBufferSize(pointer, bufferSize);
    }
}
