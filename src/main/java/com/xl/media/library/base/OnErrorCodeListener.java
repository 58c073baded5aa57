/*
 * Receives the error codes that XLExtractor reports, both from a failed init and from native error
 * callbacks.
 */
package com.xl.media.library.base;

public interface OnErrorCodeListener {
    void onGetErrorCode(int code);
}
