/*
 * Declares only a Quality enum with the LOW, HIGH and DRAFT values.
 */
package com.garlenia.libvideo.cut.video.encoder;

public interface VideoEncoder {

    /**
     * Recording quality 录制品质
     */
    enum Quality {
        LOW, HIGH, DRAFT
    }

}
