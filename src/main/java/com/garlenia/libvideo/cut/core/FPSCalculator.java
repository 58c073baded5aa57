/*
 * Tracks frame presentation times in nanoseconds: the first timestamp seen, a running frame count
 * and the last five timestamps. printFPS logs two averages of time per frame in nanoseconds,
 * measured from the first timestamp and from the oldest timestamp in the five-frame window. reset
 * clears all of this for a new run.
 */
package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.log.LogUtils;

import java.util.LinkedList;
import java.util.Queue;

public class FPSCalculator {

    private static final String TAG = "FPSCalculator";
    private static final int LAST_FRAME_TIME_COUNT_MAX = 5;

    private long startTime = 0;
    private int totalFrameCount = 0;
    private Queue<Long> lastTimes = new LinkedList<>();

    void addOneFrame(long eglPresentationTimeNano) {
        // Zero marks that no frame has been recorded yet, and reset returns to that state.
        if (startTime == 0) {
            startTime = eglPresentationTimeNano;
        }
        // The oldest timestamp is dropped before adding, so the window never holds more than five.
        if (lastTimes.size() == LAST_FRAME_TIME_COUNT_MAX) {
            lastTimes.remove();
        }
        lastTimes.add(eglPresentationTimeNano);
        totalFrameCount++;
    }

    void reset(){
        startTime = 0;
        totalFrameCount = 0;
        lastTimes.clear();
    }

    private void printFPS(long newFrameTimeNano) {
        LogUtils.e(TAG, "the averageFPS = " + getAverageFrameTimeNano(newFrameTimeNano, startTime, totalFrameCount));
        int lastFrameCount = lastTimes.size();
        LogUtils.e(TAG, "the instantaneousFPS = " + getAverageFrameTimeNano(newFrameTimeNano, lastTimes.element(), lastFrameCount));
    }

    public int getAverageFps(){
        return 0;
    }

    /**
     * Gives elapsed nanoseconds per frame, not frames per second. For example, new time
     * 200,000,000, start 0 and 10 frames give 20,000,000.
     */
    private long getAverageFrameTimeNano(long newFrameTimeNano, long startTimeNano, int frameCount) {
        return (newFrameTimeNano - startTimeNano) / frameCount;
    }

}
