/*
 * Adapts a Kotlin one-argument function to a shared listener: invoke passes its argument along
 * with the source id fixed at construction, so one listener can tell its callers apart by id.
 */
package com.tencent.liteav.demo.livepusher.generated.callback;

import androidx.annotation.NonNull;

public final class Function1 implements kotlin.jvm.functions.Function1<Object, Object>{
    final Listener mListener;
    final int mSourceId;
    public Function1(@NonNull Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Object invoke(Object arg1) {
        return mListener._internalCallbackInvoke(mSourceId, arg1);
    }

    // callbacks
    public static interface Listener {
        public Object _internalCallbackInvoke(int sourceId, Object arg1);
    }
}
