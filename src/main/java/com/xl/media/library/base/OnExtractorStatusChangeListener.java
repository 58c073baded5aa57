/*
 * Provides empty status hooks that XLExtractor invokes on state changes. Subclasses override only
 * the events they care about.
 */
package com.xl.media.library.base;

public class OnExtractorStatusChangeListener {
    public void onPrepared() {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onBufferEmpty() {
    }

    public void onBufferFull() {
    }
}
