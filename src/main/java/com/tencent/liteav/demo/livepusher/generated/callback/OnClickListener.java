/*
 * Routes a view click to a shared listener, tagged with the source id given at construction, so
 * one listener can serve many views and tell them apart.
 */
package com.tencent.liteav.demo.livepusher.generated.callback;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(@NonNull Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
        // The click is reported to analytics only after the listener returns, so it is not tracked
        // if the listener throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // callbacks
    public static interface Listener {
        public void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
