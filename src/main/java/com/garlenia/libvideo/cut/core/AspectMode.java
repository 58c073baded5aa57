/*
 * Lists how source content is fitted into its output area.
 */
package com.garlenia.libvideo.cut.core;

public enum AspectMode {
    FIT_XY,
    CENTER_INSIDE,
    CENTER_CROP,
    NO_LIMIT
}
