/*
 * Lists the reference point used to place an output rectangle.
 */
package com.garlenia.libvideo.cut.core;

public enum Anchor {
	CENTER,
	LEFT_BOTTOM,
	RIGHT_BOTTOM,
	LEFT_TOP,
	RIGHT_TOP
}
