/*
 * Stands in for the video reverser's progress callback (com.hw.videoprocessor, not served by a
 * Maven repository). Called members only.
 */
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** progress: 0..1 */
    void onProgress(float progress);
}
