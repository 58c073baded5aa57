/*
 * Callback contract for reporting an error message with its throwable.
 */
package com.garlenia.libvideo.log;

public interface Reporter {
    void loge(String msg, Throwable throwable);
}
